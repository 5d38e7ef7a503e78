package cn.com.dratavo.permission_proxy_lib;

/**
 * Mapper for this module. It has no data-binding layouts, so, as JetpackMvvm's, it maps nothing.
 */
public class DataBinderMapperImpl extends me.hgj.jetpackmvvm.DataBinderMapperImpl {
}

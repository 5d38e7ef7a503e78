package cn.com.dratavo.b_module_mine;

/**
 * Mapper for this module. It has no data-binding layouts, so, as JetpackMvvm's, it maps nothing.
 */
public class DataBinderMapperImpl extends me.hgj.jetpackmvvm.DataBinderMapperImpl {
}

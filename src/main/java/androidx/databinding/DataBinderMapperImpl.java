package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads: the app module's mapper and those it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.com.dratavo.smarthomework.DataBinderMapperImpl());
  }
}

// Stand-in for the data-binding mapper that the app's build generates for BaseRecyclerViewAdapterHelper
// (the AAR does not ship it). The library has no data-binding layouts, so, as JetpackMvvm's, it maps nothing.
package com.chad.library;

public class DataBinderMapperImpl extends me.hgj.jetpackmvvm.DataBinderMapperImpl {
}

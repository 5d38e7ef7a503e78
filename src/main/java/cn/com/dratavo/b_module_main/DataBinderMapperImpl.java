/*
 * Maps the module's single data-binding layout, activity_guide, to ActivityGuideBindingImpl.
 * getDataBinder accepts only that layout id and then requires the root view's tag to equal
 * TAG_ACTIVITY_GUIDE. getLayoutId maps that tag back to the layout and every other tag to 0.
 */
package cn.com.dratavo.b_module_main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.dratavo.b_module_main.databinding.ActivityGuideBindingImpl;

/**
 * Mapper for this module: its one data-binding layout is activity_guide.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String TAG_ACTIVITY_GUIDE = "layout/activity_guide_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.activity_guide) {
      return null;
    }
    final Object tag = view.getTag();
    // An untagged root can't be matched to a binding, so it fails at once.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (TAG_ACTIVITY_GUIDE.equals(tag)) {
      return new ActivityGuideBindingImpl(component, view);
    }
    // A tag that is present but different is rejected rather than bound.
    throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG_ACTIVITY_GUIDE.equals(tag) ? R.layout.activity_guide : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR id 0 is the catch-all _all; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }
}

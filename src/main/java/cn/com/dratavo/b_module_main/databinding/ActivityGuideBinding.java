/*
 * Abstract binding for activity_guide. The constructor hands the component, root view and local
 * field count to ViewDataBinding and keeps the layout's ViewPager2 in a final field for subclasses
 * and callers.
 */
package cn.com.dratavo.b_module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of activity_guide (the guide pages' pager); ActivityGuideBindingImpl fills it.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewpagerGuide;

  protected ActivityGuideBinding(Object bindingComponent, View root, int localFieldCount,
      ViewPager2 viewpagerGuide) {
    super(bindingComponent, root, localFieldCount);
    this.viewpagerGuide = viewpagerGuide;
  }
}

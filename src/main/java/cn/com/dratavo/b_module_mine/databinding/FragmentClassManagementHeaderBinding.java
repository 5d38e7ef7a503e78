/*
 * Wraps the class-management header layout, keeping only its root LinearLayout. No child ids are
 * looked up, so bind cannot fail on a missing view. It checks only that the root is non-null and
 * of the right type, and both inflate overloads end in that check.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class FragmentClassManagementHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentClassManagementHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassManagementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassManagementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent true needs it non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_class_management_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassManagementHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this is the only guard keeping a null root out of the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new FragmentClassManagementHeaderBinding((LinearLayout) rootView);
  }
}

/*
 * Binds fragment_homework_detail_wall_tab, whose root view is itself the only bound TextView, so
 * no child lookup by id takes place.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

public final class FragmentHomeworkDetailWallTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvValue;

  private FragmentHomeworkDetailWallTabBinding(@NonNull TextView rootView,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkDetailWallTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkDetailWallTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_homework_detail_wall_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkDetailWallTabBinding bind(@NonNull View rootView) {
    // With no lookups there is no id to report, so a null root is rejected by name instead of with
    // the missing-view message used elsewhere.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and tvValue end up as the same object; a root that is not a TextView fails on this
    // cast.
    TextView tvValue = (TextView) rootView;

    return new FragmentHomeworkDetailWallTabBinding((TextView) rootView, tvValue);
  }
}

/*
 * Binds the fragment_setting layout, a ConstraintLayout root, to five typed children: a TitleBar,
 * two RelativeLayouts and two TextViews. inflate produces the tree and passes it to bind. bind
 * finds every id, throws on the first absent one, and otherwise builds the holder with final,
 * non-null fields.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  /**
   * The view at ll_phone must be a RelativeLayout; a view of another class there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPhone;

  @NonNull
  public final RelativeLayout llPwd;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvPhone;

  private FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar includeTop,
      @NonNull RelativeLayout llPhone, @NonNull RelativeLayout llPwd, @NonNull TextView tvExit,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.llPhone = llPhone;
    this.llPwd = llPwd;
    this.tvExit = tvExit;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root; it is added to parent
    // afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still in "id".
    int id;
    // If the layout has no tv_exit, the break leaves id as R.id.tv_exit, and tv_phone is never
    // looked up.
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      RelativeLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      RelativeLayout llPwd = rootView.findViewById(id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSettingBinding((ConstraintLayout) rootView, includeTop, llPhone, llPwd,
          tvExit, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file view_dot_switch_btn.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ViewDotSwitchBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The data field for view with ID #root_switch.
   */
  @NonNull
  public final ConstraintLayout rootSwitch;

  /**
   * The data field for view with ID #tv_check.
   */
  @NonNull
  public final TextView tvCheck;

  /**
   * The data field for view with ID #tv_next.
   */
  @NonNull
  public final TextView tvNext;

  /**
   * The data field for view with ID #tv_pre.
   */
  @NonNull
  public final TextView tvPre;

  private ViewDotSwitchBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootSwitch, @NonNull TextView tvCheck, @NonNull TextView tvNext,
      @NonNull TextView tvPre) {
    this.rootView = rootView;
    this.rootSwitch = rootSwitch;
    this.tvCheck = tvCheck;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDotSwitchBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDotSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, with layout
    // params taken from parent.
    View root = inflater.inflate(R.layout.view_dot_switch_btn, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDotSwitchBtnBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself carries root_switch, so it is cast rather than looked up. This happens
      // before id is first assigned, which is allowed because every break below follows an
      // assignment. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout rootSwitch = (ConstraintLayout) rootView;

      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      // rootView and rootSwitch refer to the same view.
      return new ViewDotSwitchBtnBinding((ConstraintLayout) rootView, rootSwitch, tvCheck, tvNext,
          tvPre);
    }
    // Names the first missing ID in the order tv_check, tv_next, tv_pre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

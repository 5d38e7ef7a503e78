/*
 * Holds typed references to the recording screen's views under a ConstraintLayout root. Both
 * inflate overloads route into bind, which can also be called on an already inflated tree. bind
 * searches eleven children by ID in declaration order and stops at the first missing one with a
 * NullPointerException naming it. A returned binding therefore has every field set, and getRoot
 * yields the view bind received. The public rootView field is a child looked up under its own ID,
 * not the root.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.DotView;

public final class ActivityWeiRecordBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts the given view to ConstraintLayout only after all
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DotView dotView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivStop;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View llPower;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llStop;

  /**
   * A child RelativeLayout found by the ID rootView, separate from the ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  private ActivityWeiRecordBinding(@NonNull ConstraintLayout rootLayout, @NonNull DotView dotView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivStart, @NonNull ImageView ivStop,
      @NonNull View llPower, @NonNull LinearLayout llStart, @NonNull LinearLayout llStop,
      @NonNull RelativeLayout rootView, @NonNull TextView tvPower, @NonNull TextView tvStart,
      @NonNull TextView tvTime) {
    this.rootLayout = rootLayout;
    this.dotView = dotView;
    this.ivLeft = ivLeft;
    this.ivStart = ivStart;
    this.ivStop = ivStop;
    this.llPower = llPower;
    this.llStart = llStart;
    this.llStop = llStop;
    this.rootView = rootView;
    this.tvPower = tvPower;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWeiRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeiRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. Adding it to parent
    // afterwards requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wei_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeiRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null one leaves this block with id naming that
    // view. For example, a missing tv_power means dotView through rootView were found and id
    // equals R.id.tv_power.
    missingId: {
      id = R.id.dotView;
      DotView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = rootView.findViewById(id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_power;
      View llPower = rootView.findViewById(id);
      if (llPower == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.ll_stop;
      LinearLayout llStop = rootView.findViewById(id);
      if (llStop == null) {
        break missingId;
      }

      id = R.id.rootView;
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = rootView.findViewById(id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven lookups. A root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new ActivityWeiRecordBinding((ConstraintLayout) rootView, dotView, ivLeft, ivStart,
          ivStop, llPower, llStart, llStop, rootView_, tvPower, tvStart, tvTime);
    }
    // Turns the stored ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

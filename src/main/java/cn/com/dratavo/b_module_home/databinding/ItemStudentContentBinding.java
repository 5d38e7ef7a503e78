/*
 * Binds item_student_content, a RelativeLayout with a tip icon and four TextViews for number,
 * revision, status and student name, to typed fields. inflate creates the tree, and bind resolves
 * the five ids in order. bind throws with the resource name of the first id that is absent;
 * otherwise it returns a holder whose fields are never null.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

public final class ItemStudentContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRevised;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStuName;

  private ItemStudentContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTip,
      @NonNull TextView tvNumber, @NonNull TextView tvRevised, @NonNull TextView tvStatus,
      @NonNull TextView tvStuName) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tvNumber = tvNumber;
    this.tvRevised = tvRevised;
    this.tvStatus = tvStatus;
    this.tvStuName = tvStuName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type, narrower than ViewBinding's View, so callers can use
    // RelativeLayout methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemStudentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_student_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentContentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_revised;
      TextView tvRevised = rootView.findViewById(id);
      if (tvRevised == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_stu_name;
      // tv_stu_name is the last id checked, so a layout missing both it and tv_number reports
      // tv_number.
      TextView tvStuName = rootView.findViewById(id);
      if (tvStuName == null) {
        break missingId;
      }

      // The root cast needs the top element of item_student_content to be a RelativeLayout,
      // matching the return type of getRoot.
      return new ItemStudentContentBinding((RelativeLayout) rootView, ivTip, tvNumber, tvRevised,
          tvStatus, tvStuName);
    }
    // Only a break reaches here, so id always names one of the five lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_class_content layout, a LinearLayout root holding three TextViews (tvStatus,
 * tvStuName and tvStuNumber) plus the module's SignDrawingBoardView, stored as tvStuSign. The
 * inflate methods build the tree and bind checks each of the four ids in turn. bind either returns
 * a fully populated binding or throws, naming the first view it cannot find.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;
import cn.com.dratavo.b_module_mine.utils.widget.SignDrawingBoardView;

public final class ItemClassContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStuName;

  @NonNull
  public final TextView tvStuNumber;

  /**
   * findViewById's generic result is assigned to SignDrawingBoardView in bind. A view of a
   * different class under tv_stu_sign therefore fails there with a ClassCastException, not with
   * the missing-view exception.
   */
  @NonNull
  public final SignDrawingBoardView tvStuSign;

  private ItemClassContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus,
      @NonNull TextView tvStuName, @NonNull TextView tvStuNumber,
      @NonNull SignDrawingBoardView tvStuSign) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvStuName = tvStuName;
    this.tvStuNumber = tvStuNumber;
    this.tvStuSign = tvStuSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_class_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: the layout has tv_status and tv_stu_name but lacks tv_stu_number. id holds
    // R.id.tv_stu_number when the break runs, tv_stu_sign is never searched, and the exception
    // text ends with that resource's name.
    missingId: {
      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_stu_name;
      TextView tvStuName = rootView.findViewById(id);
      if (tvStuName == null) {
        break missingId;
      }

      id = R.id.tv_stu_number;
      TextView tvStuNumber = rootView.findViewById(id);
      if (tvStuNumber == null) {
        break missingId;
      }

      id = R.id.tv_stu_sign;
      SignDrawingBoardView tvStuSign = rootView.findViewById(id);
      if (tvStuSign == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be of that class.
      return new ItemClassContentBinding((LinearLayout) rootView, tvStatus, tvStuName, tvStuNumber,
          tvStuSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps typed references to the three text views of the class-management content layout, under a
 * RelativeLayout root. inflate builds the tree from that layout and hands it to bind. bind looks
 * up status, name and number in that order and passes all three to the private constructor. The
 * first id that is not found stops the lookup and is reported by name in a NullPointerException.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class FragmentClassManagementContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStuName;

  @NonNull
  public final TextView tvStuNumber;

  private FragmentClassManagementContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvStatus, @NonNull TextView tvStuName, @NonNull TextView tvStuNumber) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvStuName = tvStuName;
    this.tvStuNumber = tvStuNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassManagementContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller must place
    // getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassManagementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_class_management_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassManagementContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // When several views are missing, only the first in this order (status, name, number) is
      // named in the exception.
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

      // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FragmentClassManagementContentBinding((RelativeLayout) rootView, tvStatus,
          tvStuName, tvStuNumber);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file item_student_header.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ItemStudentHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The data field for view with ID #label_number.
   */
  @NonNull
  public final TextView labelNumber;

  /**
   * The data field for view with ID #label_status.
   */
  @NonNull
  public final TextView labelStatus;

  private ItemStudentHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelNumber, @NonNull TextView labelStatus) {
    this.rootView = rootView;
    this.labelNumber = labelNumber;
    this.labelStatus = labelStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. attachToRoot stays false
    // because inflate would then return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.item_student_header, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.label_number;
      TextView labelNumber = rootView.findViewById(id);
      if (labelNumber == null) {
        break missingId;
      }

      id = R.id.label_status;
      TextView labelStatus = rootView.findViewById(id);
      if (labelStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemStudentHeaderBinding((RelativeLayout) rootView, labelNumber, labelStatus);
    }
    // Only the first absent ID in lookup order is reported: if label_number is missing, nothing is
    // said about label_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file view_check_right_wrong.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ViewCheckRightWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The data field for view with ID #tv_right.
   */
  @NonNull
  public final TextView tvRight;

  /**
   * The data field for view with ID #tv_wrong.
   */
  @NonNull
  public final TextView tvWrong;

  private ViewCheckRightWrongBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRight,
      @NonNull TextView tvWrong) {
    this.rootView = rootView;
    this.tvRight = tvRight;
    this.tvWrong = tvWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckRightWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckRightWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.view_check_right_wrong, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckRightWrongBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // tv_right is checked before tv_wrong. If both are missing, the message names tv_right only.
    missingId: {
      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_wrong;
      TextView tvWrong = rootView.findViewById(id);
      if (tvWrong == null) {
        break missingId;
      }

      // The constructor takes two TextViews by position, so swapping tvRight and tvWrong compiles
      // but binds them reversed.
      return new ViewCheckRightWrongBinding((LinearLayout) rootView, tvRight, tvWrong);
    }
    // getResourceName gives the package-qualified name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

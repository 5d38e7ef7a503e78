/*
 * Binds the view_toolbar_classlist layout, a ConstraintLayout root holding a FrameLayout
 * (appCommonBack), an ImageView (imgBack) and a TextView (tvClassName). inflate passes the new
 * tree to bind, which resolves the three ids in that order. The result exposes all three views as
 * final non-null fields, plus the root through getRoot.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class ViewToolbarClasslistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout appCommonBack;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvClassName;

  private ViewToolbarClasslistBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout appCommonBack, @NonNull ImageView imgBack,
      @NonNull TextView tvClassName) {
    this.rootView = rootView;
    this.appCommonBack = appCommonBack;
    this.imgBack = imgBack;
    this.tvClassName = tvClassName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarClasslistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarClasslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toolbar_classlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarClasslistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If app_common_back is found but img_back is not, id holds R.id.img_back at the break,
    // tv_class_name is skipped, and the exception names img_back.
    missingId: {
      id = R.id.app_common_back;
      FrameLayout appCommonBack = rootView.findViewById(id);
      if (appCommonBack == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that is not a ConstraintLayout fails
      // at this cast.
      return new ViewToolbarClasslistBinding((ConstraintLayout) rootView, appCommonBack, imgBack,
          tvClassName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds the class-management screen's view tree and keeps typed references to six of its children
 * under a LinearLayout root. Both inflate overloads create the tree from the layout resource and
 * then call bind. bind looks up each required id in turn and calls the private constructor only
 * when all six are found. If one is absent, it throws an exception that names the id, so no partly
 * filled instance is ever returned.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class FragmentClassManagementBinding implements ViewBinding {
  /**
   * Stays private and is reached only through getRoot. The LinearLayout type holds because bind
   * casts the root to it before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout appCommonBack;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout includeTop;

  @NonNull
  public final RecyclerView rvStudent;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvClassName;

  /**
   * Private, so bind is the only caller. It stores the references without checking them and relies
   * on bind having found every one.
   */
  private FragmentClassManagementBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout appCommonBack, @NonNull ImageView imgBack,
      @NonNull ConstraintLayout includeTop, @NonNull RecyclerView rvStudent,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvClassName) {
    this.rootView = rootView;
    this.appCommonBack = appCommonBack;
    this.imgBack = imgBack;
    this.includeTop = includeTop;
    this.rvStudent = rvStudent;
    this.swipe = swipe;
    this.tvClassName = tvClassName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to turn into layout params, and
    // the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params because false is passed here.
    // Attaching happens on the next line, so attachToParent set to true needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_class_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassManagementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so a view with this id anywhere in
      // the tree satisfies the lookup.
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

      id = R.id.include_top;
      // The generic lookup casts at this assignment, so a view under include_top that is not a
      // ConstraintLayout throws ClassCastException here rather than yielding null.
      ConstraintLayout includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.rv_student;
      RecyclerView rvStudent = rootView.findViewById(id);
      if (rvStudent == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a LinearLayout, even if all
      // six children exist.
      return new FragmentClassManagementBinding((LinearLayout) rootView, appCommonBack, imgBack,
          includeTop, rvStudent, swipe, tvClassName);
    }
    // Turns the int id into its full resource name, in the form package:id/entry, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

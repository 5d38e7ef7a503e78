/*
 * Binds the view_pen_loading layout, a ConstraintLayout root with a LottieAnimationView,
 * ivScanLoading, and a TextView, textView5. Both inflate overloads lead to bind, which finds the
 * two views by id in that order. bind throws, naming the first view it cannot find.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ViewPenLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivScanLoading;

  @NonNull
  public final TextView textView5;

  private ViewPenLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ivScanLoading, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.ivScanLoading = ivScanLoading;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. The view is added to it below, and only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.view_pen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPenLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_scan_loading;
      // Assigned as LottieAnimationView, so a view of another class under iv_scan_loading fails
      // with a ClassCastException rather than the missing-view exception.
      LottieAnimationView ivScanLoading = rootView.findViewById(id);
      if (ivScanLoading == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must also be a ConstraintLayout for this cast to pass.
      return new ViewPenLoadingBinding((ConstraintLayout) rootView, ivScanLoading, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

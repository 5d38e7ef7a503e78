/*
 * Binds the activity_image_preview layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to a parent only when asked, and then hands it to bind. bind looks up each
 * required child by id and throws if any is absent. The root layout serves both as getRoot and as
 * rootAvatarDetail.
 */
package cn.com.dratavo.a_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.dratavo.a_common.R;
import cn.com.dratavo.a_common.app.widget.TitleBar;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final ConstraintLayout rootAvatarDetail;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull ConstraintLayout rootAvatarDetail,
      @NonNull TextView tvIndex, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.rootAvatarDetail = rootAvatarDetail;
    this.tvIndex = tvIndex;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind then searches; the
    // parent only supplies layout params, and the explicit addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so breaking out of this labelled block leaves it naming
    // the missing view for the error message.
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      // No lookup happens here: rootAvatarDetail is the root view itself, cast, so it can never be
      // the missing view.
      ConstraintLayout rootAvatarDetail = (ConstraintLayout) rootView;

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityImagePreviewBinding((ConstraintLayout) rootView, includeTop,
          rootAvatarDetail, tvIndex, viewPager2);
    }
    // getResourceName turns the numeric id into its full resource name, such as a package prefix
    // followed by :id/tv_index, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

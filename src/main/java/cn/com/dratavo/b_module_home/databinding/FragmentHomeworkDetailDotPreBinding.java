/*
 * Binds the fragment_homework_detail_dot_pre layout to typed fields. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up the four child views by id
 * and wraps them, with the ConstraintLayout root, in one holder. Callers read the public final
 * fields instead of calling findViewById themselves, and the holder keeps no state beyond these
 * references.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_home.R;
import cn.com.dratavo.b_module_home.ui.widget.DotScrollView;

public final class FragmentHomeworkDetailDotPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotScrollView dotScrollView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final ImageView ivTtsStatus;

  @NonNull
  public final TextView tvTips;

  private FragmentHomeworkDetailDotPreBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotScrollView dotScrollView, @NonNull TitleBar includeTop,
      @NonNull ImageView ivTtsStatus, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.dotScrollView = dotScrollView;
    this.includeTop = includeTop;
    this.ivTtsStatus = ivTtsStatus;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkDetailDotPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkDetailDotPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the inflated layout root.
    // Here parent only supplies layout params, and attaching is done below by addView. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_homework_detail_dot_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkDetailDotPreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.dotScrollView;
      // Lookups run in field order. For example, if only iv_tts_status is absent, the first two
      // succeed, id holds R.id.iv_tts_status when the block is left, and the error names that
      // view.
      DotScrollView dotScrollView = rootView.findViewById(id);
      if (dotScrollView == null) {
        break missingId;
      }

      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.iv_tts_status;
      ImageView ivTtsStatus = rootView.findViewById(id);
      if (ivTtsStatus == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new FragmentHomeworkDetailDotPreBinding((ConstraintLayout) rootView, dotScrollView,
          includeTop, ivTtsStatus, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

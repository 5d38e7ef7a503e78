/*
 * Gives typed access to the five required views of the fragment_homework_detail layout, including
 * the module's own scroll and footer widgets and a shared title bar. inflate builds the layout and
 * hands its root to bind. bind checks the IDs in a fixed order and builds the binding only when
 * all five are found. Otherwise it throws a NullPointerException naming the first missing ID.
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
import cn.com.dratavo.b_module_home.ui.widget.DotFooterView;
import cn.com.dratavo.b_module_home.ui.widget.DotScrollView;

public final class FragmentHomeworkDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotScrollView dotScrollView;

  @NonNull
  public final DotFooterView footView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final ImageView ivCommentEdit;

  @NonNull
  public final TextView tvPlay;

  private FragmentHomeworkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotScrollView dotScrollView, @NonNull DotFooterView footView,
      @NonNull TitleBar includeTop, @NonNull ImageView ivCommentEdit, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.dotScrollView = dotScrollView;
    this.footView = footView;
    this.includeTop = includeTop;
    this.ivCommentEdit = ivCommentEdit;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done manually only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_homework_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this labelled block by break skips the return, so control falls to the error path
    // with id still set to the ID that was not found.
    missingId: {
      id = R.id.dotScrollView;
      // findViewById is generic, so the result is cast to DotScrollView at this assignment; a view
      // of another type under this ID throws ClassCastException rather than taking the missing-ID
      // path.
      DotScrollView dotScrollView = rootView.findViewById(id);
      if (dotScrollView == null) {
        break missingId;
      }

      id = R.id.foot_view;
      DotFooterView footView = rootView.findViewById(id);
      if (footView == null) {
        break missingId;
      }

      id = R.id.include_top;
      // The title bar is looked up like any other child view, so the included layout must carry
      // the include_top ID on a TitleBar.
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.iv_comment_edit;
      ImageView ivCommentEdit = rootView.findViewById(id);
      if (ivCommentEdit == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the root is cast to
      // ConstraintLayout, which the layout's root must be.
      return new FragmentHomeworkDetailBinding((ConstraintLayout) rootView, dotScrollView,
          footView, includeTop, ivCommentEdit, tvPlay);
    }
    // Resolves the numeric ID to its resource name so the exception text says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_feedback_homework_list_item2 layout, a ConstraintLayout root holding one text
 * view, to typed fields. inflate creates the tree and optionally attaches it, and bind finds the
 * text view by id or throws naming it.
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

import cn.com.dratavo.a_common.R;

public final class DialogFeedbackHomeworkListItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClassName;

  /**
   * Called only from bind, once tv_className has been found.
   */
  private DialogFeedbackHomeworkListItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvClassName) {
    this.rootView = rootView;
    this.tvClassName = tvClassName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackHomeworkListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackHomeworkListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the inflated root rather than the parent, and that
    // root is what bind inspects.
    View root = inflater.inflate(R.layout.dialog_feedback_homework_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackHomeworkListItem2Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labelled block has one exit: success returns inside it, and failure
    // falls through to the throw.
    missingId: {
      id = R.id.tv_className;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogFeedbackHomeworkListItem2Binding((ConstraintLayout) rootView, tvClassName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

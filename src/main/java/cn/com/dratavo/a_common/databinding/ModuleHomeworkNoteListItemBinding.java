/*
 * Binds the module_homework_note_list_item layout, a ConstraintLayout root with one text view, to
 * typed fields. inflate builds and optionally attaches the root, and bind finds the text view or
 * throws with its resource name.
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

public final class ModuleHomeworkNoteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always non-null, since bind throws before constructing the binding if the view is absent.
   */
  @NonNull
  public final TextView tvClassName;

  private ModuleHomeworkNoteListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ModuleHomeworkNoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeworkNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs layout params; the explicit addView below is what attaches the
    // view.
    View root = inflater.inflate(R.layout.module_homework_note_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeworkNoteListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_className;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ModuleHomeworkNoteListItemBinding((ConstraintLayout) rootView, tvClassName);
    }
    // Reachable only through the break above, with id still equal to R.id.tv_className.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

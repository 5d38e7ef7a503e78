/*
 * Binds the module_homework_class_list_item layout to typed fields: the root container, two text
 * views and a divider. inflate creates the tree, optionally attaches it, and hands it to bind.
 * bind takes the root as container, resolves the other three views by id, and throws with the
 * missing view's resource name.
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

public final class ModuleHomeworkClassListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; no separate lookup backs it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvMoreClass;

  @NonNull
  public final View viewDivider;

  private ModuleHomeworkClassListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvClassName,
      @NonNull TextView tvMoreClass, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.container = container;
    this.tvClassName = tvClassName;
    this.tvMoreClass = tvMoreClass;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeworkClassListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeworkClassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_homework_class_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeworkClassListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before any lookup, so it can never be the cause of the missing-view
      // error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_className;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // Checked between tv_className and view_divider. Lookups stop at the first failure, so if
      // both this view and the divider are missing, the error names this one.
      id = R.id.tv_more_class;
      TextView tvMoreClass = rootView.findViewById(id);
      if (tvMoreClass == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ModuleHomeworkClassListItemBinding((ConstraintLayout) rootView, container,
          tvClassName, tvMoreClass, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

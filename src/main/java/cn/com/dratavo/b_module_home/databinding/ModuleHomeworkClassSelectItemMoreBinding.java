package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file module_homework_class_select_item_more.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ModuleHomeworkClassSelectItemMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The data field for view with ID #btn_select_class.
   */
  @NonNull
  public final TextView btnSelectClass;

  private ModuleHomeworkClassSelectItemMoreBinding(@NonNull TextView rootView,
      @NonNull TextView btnSelectClass) {
    this.rootView = rootView;
    this.btnSelectClass = btnSelectClass;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeworkClassSelectItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeworkClassSelectItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_homework_class_select_item_more, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeworkClassSelectItemMoreBinding bind(@NonNull View rootView) {
    // Kept despite @NonNull, because a null root would otherwise pass both casts and yield a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself carries btn_select_class, so no lookup is done and both fields hold the same
    // view. A root that is not a TextView throws ClassCastException here.
    TextView btnSelectClass = (TextView) rootView;

    return new ModuleHomeworkClassSelectItemMoreBinding((TextView) rootView, btnSelectClass);
  }
}

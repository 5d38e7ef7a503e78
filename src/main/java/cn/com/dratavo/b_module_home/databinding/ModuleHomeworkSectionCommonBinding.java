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

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file module_homework_section_common.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ModuleHomeworkSectionCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The data field for view with ID #iv_nav.
   */
  @NonNull
  public final ImageView ivNav;

  /**
   * The data field for view with ID #iv_select.
   */
  @NonNull
  public final ImageView ivSelect;

  /**
   * The data field for view with ID #tv_section.
   */
  @NonNull
  public final TextView tvSection;

  private ModuleHomeworkSectionCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNav, @NonNull ImageView ivSelect, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.ivNav = ivNav;
    this.ivSelect = ivSelect;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeworkSectionCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeworkSectionCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects, with layout
    // params taken from parent.
    View root = inflater.inflate(R.layout.module_homework_section_common, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeworkSectionCommonBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_nav;
      // The result is cast to ImageView. A view of another type under iv_nav throws
      // ClassCastException instead of taking the missing-ID path.
      ImageView ivNav = rootView.findViewById(id);
      if (ivNav == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = rootView.findViewById(id);
      if (tvSection == null) {
        break missingId;
      }

      // A layout root that is not a ConstraintLayout throws ClassCastException here, after all
      // three lookups succeed.
      return new ModuleHomeworkSectionCommonBinding((ConstraintLayout) rootView, ivNav, ivSelect,
          tvSection);
    }
    // Names only the first ID, in the order iv_nav, iv_select, tv_section, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

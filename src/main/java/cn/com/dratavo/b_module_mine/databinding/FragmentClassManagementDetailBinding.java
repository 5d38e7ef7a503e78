/*
 * Collects ten views of the class-management detail layout into final fields under a
 * RelativeLayout root: one EditText, one TitleBar, six TextViews and two plain Views. inflate
 * turns the layout resource into a view tree and passes it to bind. bind searches the tree for
 * each id in turn and constructs the object only once all ten are found. When any lookup returns
 * null, the search stops there. The id reached so far becomes a resource name in the exception
 * message, so a missing view is reported before any instance exists.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentClassManagementDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the element with this id must be a TextView or a subclass of it;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnModify;

  @NonNull
  public final EditText etHomeworkIdValue;

  /**
   * Typed as the custom TitleBar, so the include_top element in this layout must be that widget.
   * In the class-management layout the same id is bound as a ConstraintLayout instead.
   */
  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final TextView tvHomeworkIdKey;

  @NonNull
  public final TextView tvStuNameKey;

  @NonNull
  public final TextView tvStuNameValue;

  @NonNull
  public final TextView tvStuNumberKey;

  @NonNull
  public final TextView tvStuNumberValue;

  /**
   * Typed as plain View, so any widget carrying this id passes the lookup; only its presence is
   * required.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Stores each reference unchecked; bind guarantees that none is null before it calls this.
   */
  private FragmentClassManagementDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnModify, @NonNull EditText etHomeworkIdValue,
      @NonNull TitleBar includeTop, @NonNull TextView tvHomeworkIdKey,
      @NonNull TextView tvStuNameKey, @NonNull TextView tvStuNameValue,
      @NonNull TextView tvStuNumberKey, @NonNull TextView tvStuNumberValue,
      @NonNull View viewDivider1, @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.etHomeworkIdValue = etHomeworkIdValue;
    this.includeTop = includeTop;
    this.tvHomeworkIdKey = tvHomeworkIdKey;
    this.tvStuNameKey = tvStuNameKey;
    this.tvStuNameValue = tvStuNameValue;
    this.tvStuNumberKey = tvStuNumberKey;
    this.tvStuNumberValue = tvStuNumberValue;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to supplying layout params only. The explicit addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_class_management_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassManagementDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // findViewById also tests the root itself, so an id placed on the root RelativeLayout would
      // satisfy a lookup here.
      id = R.id.btn_modify;
      TextView btnModify = rootView.findViewById(id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.et_homework_id_value;
      // The EditText type is enforced by the cast at this assignment; a plain TextView with this
      // id throws ClassCastException.
      EditText etHomeworkIdValue = rootView.findViewById(id);
      if (etHomeworkIdValue == null) {
        break missingId;
      }

      id = R.id.include_top;
      // A widget of another type under include_top throws ClassCastException here rather than
      // breaking to the error path.
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.tv_homework_id_key;
      TextView tvHomeworkIdKey = rootView.findViewById(id);
      if (tvHomeworkIdKey == null) {
        break missingId;
      }

      id = R.id.tv_stu_name_key;
      TextView tvStuNameKey = rootView.findViewById(id);
      if (tvStuNameKey == null) {
        break missingId;
      }

      id = R.id.tv_stu_name_value;
      TextView tvStuNameValue = rootView.findViewById(id);
      if (tvStuNameValue == null) {
        break missingId;
      }

      id = R.id.tv_stu_number_key;
      TextView tvStuNumberKey = rootView.findViewById(id);
      if (tvStuNumberKey == null) {
        break missingId;
      }

      id = R.id.tv_stu_number_value;
      TextView tvStuNumberValue = rootView.findViewById(id);
      if (tvStuNumberValue == null) {
        break missingId;
      }

      // The two dividers are checked last, so a layout missing a divider and a text view reports
      // the text view.
      id = R.id.view_divider1;
      View viewDivider1 = rootView.findViewById(id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider2;
      View viewDivider2 = rootView.findViewById(id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all ten
      // lookups have succeeded.
      return new FragmentClassManagementDetailBinding((RelativeLayout) rootView, btnModify,
          etHomeworkIdValue, includeTop, tvHomeworkIdKey, tvStuNameKey, tvStuNameValue,
          tvStuNumberKey, tvStuNumberValue, viewDivider1, viewDivider2);
    }
    // getResourceName yields the form package:id/entry for the id that was being looked up when
    // the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

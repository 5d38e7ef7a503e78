/*
 * Binds the item_wrong_topic_list row, a ConstraintLayout root with seven TextViews, three plain
 * Views, an ImageView and a LinearLayout, to twelve public final fields. Both inflate overloads
 * inflate the row and pass its root to bind. bind looks up the twelve children in a fixed order
 * and casts each one to its field type. It constructs the binding only if every lookup succeeds,
 * so a caller never receives a binding with a null field.
 */
package cn.com.dratavo.b_module_wrongquestion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_wrongquestion.R;

public final class ItemWrongTopicListBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, while the children are reached through the
   * public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classRate;

  @NonNull
  public final TextView gradeRate;

  @NonNull
  public final ImageView ivWei;

  /**
   * This field and the view and viewDivider fields are declared as plain View, so the layout may
   * use any view type for them.
   */
  @NonNull
  public final View lineWei;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final TextView tvClassRate;

  @NonNull
  public final TextView tvGradeRate;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final View view;

  @NonNull
  public final View viewDivider;

  private ItemWrongTopicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classRate, @NonNull TextView gradeRate, @NonNull ImageView ivWei,
      @NonNull View lineWei, @NonNull LinearLayout llQuestion, @NonNull TextView tvClassRate,
      @NonNull TextView tvGradeRate, @NonNull TextView tvNext, @NonNull TextView tvNum,
      @NonNull TextView tvRate, @NonNull View view, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.classRate = classRate;
    this.gradeRate = gradeRate;
    this.ivWei = ivWei;
    this.lineWei = lineWei;
    this.llQuestion = llQuestion;
    this.tvClassRate = tvClassRate;
    this.tvGradeRate = tvGradeRate;
    this.tvNext = tvNext;
    this.tvNum = tvNum;
    this.tvRate = tvRate;
    this.view = view;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row comes back detached, with no container to derive its layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater returns the row itself and attaching happens by hand
    // below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wrong_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongTopicListBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.class_rate;
      TextView classRate = (TextView) rootView.findViewById(id);
      if (classRate == null) {
        break missingId;
      }

      id = R.id.grade_rate;
      TextView gradeRate = (TextView) rootView.findViewById(id);
      if (gradeRate == null) {
        break missingId;
      }

      id = R.id.iv_wei;
      // A view with id iv_wei that is not an ImageView throws ClassCastException here, before any
      // later child is looked up.
      ImageView ivWei = (ImageView) rootView.findViewById(id);
      if (ivWei == null) {
        break missingId;
      }

      id = R.id.line_wei;
      // No cast is applied to this lookup, so it can fail only by returning null.
      View lineWei = rootView.findViewById(id);
      if (lineWei == null) {
        break missingId;
      }

      id = R.id.ll_question;
      // ll_question must be a LinearLayout or a subclass of it, or this cast throws
      // ClassCastException.
      LinearLayout llQuestion = (LinearLayout) rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.tv_class_rate;
      TextView tvClassRate = (TextView) rootView.findViewById(id);
      if (tvClassRate == null) {
        break missingId;
      }

      id = R.id.tv_grade_rate;
      TextView tvGradeRate = (TextView) rootView.findViewById(id);
      if (tvGradeRate == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      // The child's id is view, and the local of the same name holds it as a plain View without a
      // cast.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by here; the root is cast to ConstraintLayout, so a root
      // of another type throws ClassCastException even when every child is present.
      return new ItemWrongTopicListBinding((ConstraintLayout) rootView, classRate, gradeRate, ivWei,
          lineWei, llQuestion, tvClassRate, tvGradeRate, tvNext, tvNum, tvRate, view, viewDivider);
    }
    // Lookups run in a fixed order, from class_rate first to view_divider last, so when several
    // children are missing only the earliest is reported; for example, if both tv_num and view are
    // absent, the loop breaks at tv_num and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

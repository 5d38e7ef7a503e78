/*
 * Binds the fragment_help_feedback layout to typed references to its views. inflate turns the
 * layout into a view tree and hands it to bind. bind looks up twenty-one child views by id, checks
 * that each one is present, and passes them with the root to the private constructor. The holder
 * keeps only final references, so a caller reads views such as etFeedback or rvImage straight off
 * the fields. Each inflate or bind call produces a fresh, independent holder, and a missing view
 * stops binding with a NullPointerException naming the resource.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragmentHelpFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once the constructor runs, because bind returns
   * only after all lookups succeed; callers need no null checks.
   */
  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TagFlowLayout flowlayout;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final View line;

  @NonNull
  public final View lineDate;

  @NonNull
  public final View lineHomework;

  @NonNull
  public final View lineImage;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFeedbackMust;

  @NonNull
  public final TextView tvFeedbackNum;

  @NonNull
  public final TextView tvHomeworkLabel;

  @NonNull
  public final TextView tvHomeworkValue;

  @NonNull
  public final TextView tvImageLabel;

  @NonNull
  public final TextView tvImageNum;

  @NonNull
  public final TextView tvImageTips;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed its null check.
   */
  private FragmentHelpFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etFeedback, @NonNull EditText etPhone, @NonNull TagFlowLayout flowlayout,
      @NonNull TitleBar includeTop, @NonNull View line, @NonNull View lineDate,
      @NonNull View lineHomework, @NonNull View lineImage, @NonNull RecyclerView rvImage,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDateValue, @NonNull TextView tvFeedback,
      @NonNull TextView tvFeedbackMust, @NonNull TextView tvFeedbackNum,
      @NonNull TextView tvHomeworkLabel, @NonNull TextView tvHomeworkValue,
      @NonNull TextView tvImageLabel, @NonNull TextView tvImageNum, @NonNull TextView tvImageTips,
      @NonNull TextView tvPhone, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etFeedback = etFeedback;
    this.etPhone = etPhone;
    this.flowlayout = flowlayout;
    this.includeTop = includeTop;
    this.line = line;
    this.lineDate = lineDate;
    this.lineHomework = lineHomework;
    this.lineImage = lineImage;
    this.rvImage = rvImage;
    this.tvDateLabel = tvDateLabel;
    this.tvDateValue = tvDateValue;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackMust = tvFeedbackMust;
    this.tvFeedbackNum = tvFeedbackNum;
    this.tvHomeworkLabel = tvHomeworkLabel;
    this.tvHomeworkValue = tvHomeworkValue;
    this.tvImageLabel = tvImageLabel;
    this.tvImageNum = tvImageNum;
    this.tvImageTips = tvImageTips;
    this.tvPhone = tvPhone;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Returns the same root object on every call, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the view stays detached; use the three-argument form when the target parent is
   * known.
   */
  @NonNull
  public static FragmentHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so inflate returns the layout root itself
    // rather than the parent; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_help_feedback, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a lookup failure here leaves the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere; findViewById searches rootView and all its
   * descendants, and if an id occurs more than once the first match found is taken.
   */
  @NonNull
  public static FragmentHelpFeedbackBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still in "id".
    int id;
    // Lookups run in the order below and stop at the first absent view; for example, if et_phone
    // is missing, the break leaves id equal to R.id.et_phone, and flowlayout through tv_submit are
    // never looked up.
    missingId: {
      id = R.id.et_feedback;
      EditText etFeedback = rootView.findViewById(id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      TagFlowLayout flowlayout = rootView.findViewById(id);
      if (flowlayout == null) {
        break missingId;
      }

      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_date;
      View lineDate = rootView.findViewById(id);
      if (lineDate == null) {
        break missingId;
      }

      id = R.id.line_homework;
      View lineHomework = rootView.findViewById(id);
      if (lineHomework == null) {
        break missingId;
      }

      id = R.id.line_image;
      View lineImage = rootView.findViewById(id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_date_value;
      TextView tvDateValue = rootView.findViewById(id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_must;
      TextView tvFeedbackMust = rootView.findViewById(id);
      if (tvFeedbackMust == null) {
        break missingId;
      }

      id = R.id.tv_feedback_num;
      TextView tvFeedbackNum = rootView.findViewById(id);
      if (tvFeedbackNum == null) {
        break missingId;
      }

      id = R.id.tv_homework_label;
      TextView tvHomeworkLabel = rootView.findViewById(id);
      if (tvHomeworkLabel == null) {
        break missingId;
      }

      id = R.id.tv_homework_value;
      TextView tvHomeworkValue = rootView.findViewById(id);
      if (tvHomeworkValue == null) {
        break missingId;
      }

      id = R.id.tv_image_label;
      TextView tvImageLabel = rootView.findViewById(id);
      if (tvImageLabel == null) {
        break missingId;
      }

      id = R.id.tv_image_num;
      TextView tvImageNum = rootView.findViewById(id);
      if (tvImageNum == null) {
        break missingId;
      }

      id = R.id.tv_image_tips;
      TextView tvImageTips = rootView.findViewById(id);
      if (tvImageTips == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here even though all children were found.
      return new FragmentHelpFeedbackBinding((ConstraintLayout) rootView, etFeedback, etPhone,
          flowlayout, includeTop, line, lineDate, lineHomework, lineImage, rvImage, tvDateLabel,
          tvDateValue, tvFeedback, tvFeedbackMust, tvFeedbackNum, tvHomeworkLabel, tvHomeworkValue,
          tvImageLabel, tvImageNum, tvImageTips, tvPhone, tvSubmit);
    }
    // Resolves the numeric id to its full resource name (package:type/entry form), so the
    // exception message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

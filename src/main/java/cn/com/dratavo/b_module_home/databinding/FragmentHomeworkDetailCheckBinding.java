/*
 * Gives typed access to the nineteen required child views of the fragment_homework_detail_check
 * layout. These include navigation images, a row of score labels, title texts, custom check
 * widgets and a vertical view pager. inflate builds the layout and passes its root to bind. bind
 * looks up each child by ID in declaration order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find. The root is kept as a
 * ConstraintLayout and returned by getRoot.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.viewpager.VerticalViewPager;
import cn.com.dratavo.b_module_home.R;
import cn.com.dratavo.b_module_home.ui.widget.check.CheckModelView;
import cn.com.dratavo.b_module_home.ui.widget.check.CheckTabLayout;

public final class FragmentHomeworkDetailCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckModelView checkModelView;

  @NonNull
  public final CheckTabLayout checkTabLayout;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivReturn;

  /**
   * Typed as a plain View, so any kind of view under the line ID satisfies this binding.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout llCenter;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView tvCommentAdd;

  @NonNull
  public final TextView tvScoreFull;

  @NonNull
  public final TextView tvScoreHalf;

  @NonNull
  public final TextView tvScoreOther;

  @NonNull
  public final TextView tvScoreRight;

  @NonNull
  public final TextView tvScoreWrong;

  @NonNull
  public final TextView tvScoreZero;

  @NonNull
  public final AppCompatTextView tvSeqName;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final VerticalViewPager viewpager;

  /**
   * The constructor is private, so instances come only from bind, which passes non-null views for
   * every field.
   */
  private FragmentHomeworkDetailCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckModelView checkModelView, @NonNull CheckTabLayout checkTabLayout,
      @NonNull ImageView ivNext, @NonNull ImageView ivPre, @NonNull ImageView ivReturn,
      @NonNull View line, @NonNull ConstraintLayout llCenter, @NonNull LinearLayout llRight,
      @NonNull ConstraintLayout llTop, @NonNull TextView tvCommentAdd,
      @NonNull TextView tvScoreFull, @NonNull TextView tvScoreHalf, @NonNull TextView tvScoreOther,
      @NonNull TextView tvScoreRight, @NonNull TextView tvScoreWrong, @NonNull TextView tvScoreZero,
      @NonNull AppCompatTextView tvSeqName, @NonNull AppCompatTextView tvTitle,
      @NonNull VerticalViewPager viewpager) {
    this.rootView = rootView;
    this.checkModelView = checkModelView;
    this.checkTabLayout = checkTabLayout;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivReturn = ivReturn;
    this.line = line;
    this.llCenter = llCenter;
    this.llRight = llRight;
    this.llTop = llTop;
    this.tvCommentAdd = tvCommentAdd;
    this.tvScoreFull = tvScoreFull;
    this.tvScoreHalf = tvScoreHalf;
    this.tvScoreOther = tvScoreOther;
    this.tvScoreRight = tvScoreRight;
    this.tvScoreWrong = tvScoreWrong;
    this.tvScoreZero = tvScoreZero;
    this.tvSeqName = tvSeqName;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkDetailCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkDetailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false.
    // attachToParent true then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_homework_detail_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkDetailCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first writes its ID to id, so a break from anywhere in this block leaves the
    // failing ID in place for the message after it. The checks run in field order, so only the
    // first missing view is reported even when several are absent.
    missingId: {
      id = R.id.checkModelView;
      // The generic findViewById casts at this assignment, so a view of the wrong class under this
      // ID throws ClassCastException instead of reaching the missing-ID path.
      CheckModelView checkModelView = rootView.findViewById(id);
      if (checkModelView == null) {
        break missingId;
      }

      id = R.id.checkTabLayout;
      CheckTabLayout checkTabLayout = rootView.findViewById(id);
      if (checkTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.line;
      // This lookup succeeds for any view type because the target is View.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_center;
      // llCenter and llTop must both be ConstraintLayouts, while llRight must be a LinearLayout; a
      // layout that swaps these fails with a ClassCastException.
      ConstraintLayout llCenter = rootView.findViewById(id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_comment_add;
      TextView tvCommentAdd = rootView.findViewById(id);
      if (tvCommentAdd == null) {
        break missingId;
      }

      // The six score labels (full, half, other, right, wrong, zero) are looked up one after
      // another; a layout missing any one of them fails the whole binding.
      id = R.id.tv_score_full;
      TextView tvScoreFull = rootView.findViewById(id);
      if (tvScoreFull == null) {
        break missingId;
      }

      id = R.id.tv_score_half;
      TextView tvScoreHalf = rootView.findViewById(id);
      if (tvScoreHalf == null) {
        break missingId;
      }

      id = R.id.tv_score_other;
      TextView tvScoreOther = rootView.findViewById(id);
      if (tvScoreOther == null) {
        break missingId;
      }

      id = R.id.tv_score_right;
      TextView tvScoreRight = rootView.findViewById(id);
      if (tvScoreRight == null) {
        break missingId;
      }

      id = R.id.tv_score_wrong;
      TextView tvScoreWrong = rootView.findViewById(id);
      if (tvScoreWrong == null) {
        break missingId;
      }

      id = R.id.tv_score_zero;
      TextView tvScoreZero = rootView.findViewById(id);
      if (tvScoreZero == null) {
        break missingId;
      }

      id = R.id.tv_seq_name;
      // The declared type is AppCompatTextView, so the view under this ID must be that class or a
      // subclass, not just any TextView.
      AppCompatTextView tvSeqName = rootView.findViewById(id);
      if (tvSeqName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // This is the last check; reaching the return below means all nineteen views were found.
      VerticalViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the root must be a
      // ConstraintLayout for the cast to succeed.
      return new FragmentHomeworkDetailCheckBinding((ConstraintLayout) rootView, checkModelView,
          checkTabLayout, ivNext, ivPre, ivReturn, line, llCenter, llRight, llTop, tvCommentAdd,
          tvScoreFull, tvScoreHalf, tvScoreOther, tvScoreRight, tvScoreWrong, tvScoreZero,
          tvSeqName, tvTitle, viewpager);
    }
    // This is reached only by a break above. For example, if tv_score_half is absent, the lookups
    // before it succeed and the message names the tv_score_half resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

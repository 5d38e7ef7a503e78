package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file view_dot_preivew_head.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ViewDotPreivewHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The data field for view with ID #iv_comment.
   */
  @NonNull
  public final ImageView ivComment;

  /**
   * The data field for view with ID #label_total_time.
   */
  @NonNull
  public final TextView labelTotalTime;

  /**
   * The data field for view with ID #ll_card.
   */
  @NonNull
  public final LinearLayout llCard;

  /**
   * The data field for view with ID #ll_comment.
   */
  @NonNull
  public final ConstraintLayout llComment;

  /**
   * The data field for view with ID #ll_expression.
   */
  @NonNull
  public final LinearLayout llExpression;

  /**
   * The data field for view with ID #ll_right_rate.
   */
  @NonNull
  public final LinearLayout llRightRate;

  /**
   * The data field for view with ID #ll_total_score.
   */
  @NonNull
  public final LinearLayout llTotalScore;

  /**
   * The data field for view with ID #ll_total_time.
   */
  @NonNull
  public final LinearLayout llTotalTime;

  /**
   * The data field for view with ID #recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The data field for view with ID #tv_1.
   */
  @NonNull
  public final TextView tv1;

  /**
   * The data field for view with ID #tv_2.
   */
  @NonNull
  public final TextView tv2;

  /**
   * The data field for view with ID #tv_3.
   */
  @NonNull
  public final TextView tv3;

  /**
   * The data field for view with ID #tv_comment_add.
   */
  @NonNull
  public final TextView tvCommentAdd;

  /**
   * The data field for view with ID #tv_comment_content.
   */
  @NonNull
  public final TextView tvCommentContent;

  /**
   * The data field for view with ID #tv_comment_title.
   */
  @NonNull
  public final TextView tvCommentTitle;

  /**
   * The data field for view with ID #tv_expresion.
   */
  @NonNull
  public final TextView tvExpresion;

  /**
   * The data field for view with ID #tv_result.
   */
  @NonNull
  public final TextView tvResult;

  /**
   * The data field for view with ID #tv_right_rate.
   */
  @NonNull
  public final TextView tvRightRate;

  /**
   * The data field for view with ID #tv_total_score.
   */
  @NonNull
  public final TextView tvTotalScore;

  /**
   * The data field for view with ID #tv_total_time.
   */
  @NonNull
  public final TextView tvTotalTime;

  /**
   * Twenty views are taken by position, and eleven of them are TextViews. Swapping two same-typed
   * arguments still compiles, so order here must match the field order exactly.
   */
  private ViewDotPreivewHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivComment, @NonNull TextView labelTotalTime,
      @NonNull LinearLayout llCard, @NonNull ConstraintLayout llComment,
      @NonNull LinearLayout llExpression, @NonNull LinearLayout llRightRate,
      @NonNull LinearLayout llTotalScore, @NonNull LinearLayout llTotalTime,
      @NonNull RecyclerView recyclerView, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tvCommentAdd, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvExpresion, @NonNull TextView tvResult,
      @NonNull TextView tvRightRate, @NonNull TextView tvTotalScore, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.labelTotalTime = labelTotalTime;
    this.llCard = llCard;
    this.llComment = llComment;
    this.llExpression = llExpression;
    this.llRightRate = llRightRate;
    this.llTotalScore = llTotalScore;
    this.llTotalTime = llTotalTime;
    this.recyclerView = recyclerView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCommentAdd = tvCommentAdd;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentTitle = tvCommentTitle;
    this.tvExpresion = tvExpresion;
    this.tvResult = tvResult;
    this.tvRightRate = tvRightRate;
    this.tvTotalScore = tvTotalScore;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDotPreivewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDotPreivewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, which bind casts, rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_dot_preivew_head, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDotPreivewHeadBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Twenty lookups run in field order, and the block exits at the first null. With several views
    // missing, only the earliest in this order is named in the exception.
    missingId: {
      id = R.id.iv_comment;
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.label_total_time;
      TextView labelTotalTime = rootView.findViewById(id);
      if (labelTotalTime == null) {
        break missingId;
      }

      id = R.id.ll_card;
      // Each lookup result is cast to the declared type. A view of another type under the ID
      // throws ClassCastException instead of the missing-ID message.
      LinearLayout llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      // Declared as ConstraintLayout, so the view under ll_comment must be a ConstraintLayout or a
      // subclass.
      ConstraintLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_expression;
      LinearLayout llExpression = rootView.findViewById(id);
      if (llExpression == null) {
        break missingId;
      }

      id = R.id.ll_right_rate;
      LinearLayout llRightRate = rootView.findViewById(id);
      if (llRightRate == null) {
        break missingId;
      }

      id = R.id.ll_total_score;
      LinearLayout llTotalScore = rootView.findViewById(id);
      if (llTotalScore == null) {
        break missingId;
      }

      id = R.id.ll_total_time;
      LinearLayout llTotalTime = rootView.findViewById(id);
      if (llTotalTime == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Declared as RecyclerView, so the view under recycler_view must be one.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_comment_add;
      TextView tvCommentAdd = rootView.findViewById(id);
      if (tvCommentAdd == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = rootView.findViewById(id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_expresion;
      TextView tvExpresion = rootView.findViewById(id);
      if (tvExpresion == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_right_rate;
      TextView tvRightRate = rootView.findViewById(id);
      if (tvRightRate == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = rootView.findViewById(id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A non-ConstraintLayout root therefore
      // fails with ClassCastException, never with the missing-ID message.
      return new ViewDotPreivewHeadBinding((ConstraintLayout) rootView, ivComment, labelTotalTime,
          llCard, llComment, llExpression, llRightRate, llTotalScore, llTotalTime, recyclerView,
          tv1, tv2, tv3, tvCommentAdd, tvCommentContent, tvCommentTitle, tvExpresion, tvResult,
          tvRightRate, tvTotalScore, tvTotalTime);
    }
    // id holds the ID of the first lookup that returned null, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

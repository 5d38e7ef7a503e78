/*
 * Holds typed references to the views of the view_pop_dot_bottom layout, so callers need no
 * findViewById calls of their own. There are two ways in: one of the two inflate methods builds
 * R.layout.view_pop_dot_bottom and passes its root to bind, or a caller passes an already inflated
 * root to bind directly. bind resolves all seventeen child views by ID and throws if any is
 * absent, so each public field of a returned instance is non-null. The root must be a
 * LinearLayout, because bind casts it to one before building the instance.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.keyboard.NumberKeyboardView;
import cn.com.dratavo.b_module_home.R;
import cn.com.dratavo.b_module_home.ui.widget.BottomAnswerWallStatusView;

/**
 * The fields are final and set once, so an instance keeps pointing at the views it found at bind
 * time even if the layout's children are later removed or replaced.
 */
public final class ViewPopDotBottomBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomAnswerWallStatusView answerWallStatusView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etScore;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final ConstraintLayout llScore;

  @NonNull
  public final ConstraintLayout llSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NumberKeyboardView safeKeyboardView;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSeq;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to get an instance, which ensures every null check has
   * passed before any field is set.
   */
  private ViewPopDotBottomBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAnswerWallStatusView answerWallStatusView, @NonNull EditText etComment,
      @NonNull EditText etScore, @NonNull ImageView ivClear, @NonNull ImageView ivWarn,
      @NonNull LinearLayout llKeyboard, @NonNull ConstraintLayout llScore,
      @NonNull ConstraintLayout llSelect, @NonNull RecyclerView recyclerView,
      @NonNull NumberKeyboardView safeKeyboardView, @NonNull TextView tvFinish,
      @NonNull TextView tvNext, @NonNull TextView tvNum, @NonNull TextView tvPre,
      @NonNull TextView tvScore, @NonNull TextView tvSeq, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.answerWallStatusView = answerWallStatusView;
    this.etComment = etComment;
    this.etScore = etScore;
    this.ivClear = ivClear;
    this.ivWarn = ivWarn;
    this.llKeyboard = llKeyboard;
    this.llScore = llScore;
    this.llSelect = llSelect;
    this.recyclerView = recyclerView;
    this.safeKeyboardView = safeKeyboardView;
    this.tvFinish = tvFinish;
    this.tvNext = tvNext;
    this.tvNum = tvNum;
    this.tvPre = tvPre;
    this.tvScore = tvScore;
    this.tvSeq = tvSeq;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so LayoutInflater drops the root element's
   * layout_ attributes and the caller must give the root layout params when adding it somewhere.
   */
  @NonNull
  public static ViewPopDotBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params, then adds
   * the root itself when asked; attachToParent true therefore needs a non-null parent, or the
   * addView call throws a NullPointerException.
   */
  @NonNull
  public static ViewPopDotBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pop_dot_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the fixed order below, and id always holds the ID currently sought, so when
   * both answerWallStatusView and tv_title are missing the error names answerWallStatusView.
   */
  @NonNull
  public static ViewPopDotBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the return to the error code after the block; only a run in which all
    // seventeen lookups succeed reaches the constructor.
    missingId: {
      id = R.id.answerWallStatusView;
      BottomAnswerWallStatusView answerWallStatusView = rootView.findViewById(id);
      if (answerWallStatusView == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_score;
      EditText etScore = rootView.findViewById(id);
      if (etScore == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_warn;
      ImageView ivWarn = rootView.findViewById(id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = rootView.findViewById(id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_score;
      ConstraintLayout llScore = rootView.findViewById(id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.ll_select;
      ConstraintLayout llSelect = rootView.findViewById(id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.safeKeyboardView;
      // findViewById is generic, so a view with this ID that is not a NumberKeyboardView throws a
      // ClassCastException here rather than reaching the null check; the same holds for
      // answerWallStatusView and every other typed lookup.
      NumberKeyboardView safeKeyboardView = rootView.findViewById(id);
      if (safeKeyboardView == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_seq;
      TextView tvSeq = rootView.findViewById(id);
      if (tvSeq == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed view is not a LinearLayout, even when
      // every child was found.
      return new ViewPopDotBottomBinding((LinearLayout) rootView, answerWallStatusView, etComment,
          etScore, ivClear, ivWarn, llKeyboard, llScore, llSelect, recyclerView, safeKeyboardView,
          tvFinish, tvNext, tvNum, tvPre, tvScore, tvSeq, tvTitle);
    }
    // The name comes in the full package:type/entry form, for example
    // "cn.com.dratavo.b_module_home:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and of both inflate
    // methods, which return bind's result unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

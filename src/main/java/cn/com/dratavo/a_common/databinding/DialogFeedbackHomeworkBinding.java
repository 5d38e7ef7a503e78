/*
 * Binds the dialog_feedback_homework layout to typed fields: a RelativeLayout content area, two
 * recycler views, and cancel and confirm text views. inflate creates the views, attaches them to a
 * parent only when asked, and calls bind. bind resolves each child by id and fails fast with the
 * missing view's name.
 */
package cn.com.dratavo.a_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.R;

public final class DialogFeedbackHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvHomeworkBook;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogFeedbackHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContent, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvHomeworkBook, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.rvHomeworkBook = rvHomeworkBook;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackHomeworkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: ll_content, recyclerView, rv_homework_book, tv_cancel,
    // tv_confirm. The first null ends the block with id still set to that view.
    missingId: {
      id = R.id.ll_content;
      RelativeLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_homework_book;
      RecyclerView rvHomeworkBook = rootView.findViewById(id);
      if (rvHomeworkBook == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new DialogFeedbackHomeworkBinding((RelativeLayout) rootView, llContent, recyclerView,
          rvHomeworkBook, tvCancel, tvConfirm);
    }
    // For example, a layout without tv_confirm passes four checks, breaks at the fifth, and the
    // message names tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

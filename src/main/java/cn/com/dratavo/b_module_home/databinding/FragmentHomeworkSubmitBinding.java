/*
 * Binds fragment_homework_submit to typed fields: three label/value TextView pairs for fix, review
 * and submit counts, a swipe-refresh wrapper with a student RecyclerView, and a header section.
 * inflate produces the view tree, and bind resolves every id in turn. The header is not kept as a
 * raw view but wrapped in its own ItemStudentHeaderBinding, so callers reach its children through
 * llHeader.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

public final class FragmentHomeworkSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelFixNum;

  @NonNull
  public final TextView labelReviewNum;

  @NonNull
  public final TextView labelSubmitNum;

  /**
   * Nested holder built from the view found under R.id.ll_header, rather than that view itself.
   */
  @NonNull
  public final ItemStudentHeaderBinding llHeader;

  @NonNull
  public final RecyclerView rvStudent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvFixNum;

  @NonNull
  public final TextView tvReviewNum;

  @NonNull
  public final TextView tvSubmitNum;

  private FragmentHomeworkSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelFixNum, @NonNull TextView labelReviewNum,
      @NonNull TextView labelSubmitNum, @NonNull ItemStudentHeaderBinding llHeader,
      @NonNull RecyclerView rvStudent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvFixNum, @NonNull TextView tvReviewNum, @NonNull TextView tvSubmitNum) {
    this.rootView = rootView;
    this.labelFixNum = labelFixNum;
    this.labelReviewNum = labelReviewNum;
    this.labelSubmitNum = labelSubmitNum;
    this.llHeader = llHeader;
    this.rvStudent = rvStudent;
    this.swipeRefresh = swipeRefresh;
    this.tvFixNum = tvFixNum;
    this.tvReviewNum = tvReviewNum;
    this.tvSubmitNum = tvSubmitNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned binding always wraps the inflated root.
    // Passing attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_homework_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkSubmitBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.label_fix_num;
      TextView labelFixNum = rootView.findViewById(id);
      if (labelFixNum == null) {
        break missingId;
      }

      id = R.id.label_review_num;
      TextView labelReviewNum = rootView.findViewById(id);
      if (labelReviewNum == null) {
        break missingId;
      }

      id = R.id.label_submit_num;
      TextView labelSubmitNum = rootView.findViewById(id);
      if (labelSubmitNum == null) {
        break missingId;
      }

      id = R.id.ll_header;
      // Typed as a plain View because only the nested binding needs it; this check catches an
      // absent ll_header before binding is handed to the nested holder.
      View llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }
      // Runs the header binding's own lookups inside this subtree before rv_student and the
      // remaining views are checked, so anything it rejects is reported before later ids here are
      // checked.
      ItemStudentHeaderBinding binding_llHeader = ItemStudentHeaderBinding.bind(llHeader);

      id = R.id.rv_student;
      RecyclerView rvStudent = rootView.findViewById(id);
      if (rvStudent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_fix_num;
      TextView tvFixNum = rootView.findViewById(id);
      if (tvFixNum == null) {
        break missingId;
      }

      id = R.id.tv_review_num;
      TextView tvReviewNum = rootView.findViewById(id);
      if (tvReviewNum == null) {
        break missingId;
      }

      id = R.id.tv_submit_num;
      TextView tvSubmitNum = rootView.findViewById(id);
      if (tvSubmitNum == null) {
        break missingId;
      }

      // Ten references go into the constructor. The root cast needs the layout's top element to be
      // a ConstraintLayout.
      return new FragmentHomeworkSubmitBinding((ConstraintLayout) rootView, labelFixNum,
          labelReviewNum, labelSubmitNum, binding_llHeader, rvStudent, swipeRefresh, tvFixNum,
          tvReviewNum, tvSubmitNum);
    }
    // Example: if only tv_review_num is absent, seven lookups pass, id holds R.id.tv_review_num at
    // the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

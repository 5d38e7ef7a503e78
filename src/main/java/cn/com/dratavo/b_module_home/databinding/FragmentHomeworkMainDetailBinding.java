/*
 * Binds fragment_homework_main_detail to typed fields: a TitleBar, two RecyclerViews, a
 * SwipeRefreshLayout and a TextView under a ConstraintLayout root. Callers either call inflate,
 * which inflates without attaching, adds the root to a parent if asked and then binds, or call
 * bind on a view they already have. bind resolves the five children in declaration order. On the
 * first lookup that returns null it throws with that ID's resource name, so the binding is built
 * only when all five are present.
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

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_home.R;

public final class FragmentHomeworkMainDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final RecyclerView rvStudent;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvViewReport;

  private FragmentHomeworkMainDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull RecyclerView rvStudent, @NonNull RecyclerView rvTop,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvViewReport) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.rvStudent = rvStudent;
    this.rvTop = rvTop;
    this.swipeRefresh = swipeRefresh;
    this.tvViewReport = tvViewReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkMainDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkMainDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing the parent only lets it build matching layout
    // params. The explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_homework_main_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkMainDetailBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id is the one that failed. For
    // example, if rv_top is absent, include_top and rv_student pass and the message names rv_top.
    int id;
    missingId: {
      // The lookup is cast to TitleBar, so if the layout declares include_top as another view
      // type, this throws ClassCastException instead of reporting it missing.
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.rv_student;
      RecyclerView rvStudent = rootView.findViewById(id);
      if (rvStudent == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_view_report;
      TextView tvViewReport = rootView.findViewById(id);
      if (tvViewReport == null) {
        break missingId;
      }

      return new FragmentHomeworkMainDetailBinding((ConstraintLayout) rootView, includeTop,
          rvStudent, rvTop, swipeRefresh, tvViewReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

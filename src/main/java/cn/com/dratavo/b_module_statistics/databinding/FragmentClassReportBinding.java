/*
 * Binds the fragment_class_report layout, a ConstraintLayout root holding a SwipeRefreshLayout and
 * a ReportWebView, to typed final fields. Both inflate overloads inflate the layout and pass its
 * root to bind, and callers with an already-inflated root can call bind directly. Either way bind
 * resolves every child once, and the binding is built only if all of them are found.
 */
package cn.com.dratavo.b_module_statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_statistics.R;
import cn.com.dratavo.b_module_statistics.ui.ReportWebView;

public final class FragmentClassReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ReportWebView webView;

  private FragmentClassReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ReportWebView webView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take the root's layout parameters from, and
    // the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and attaching is done
    // by hand below; so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_class_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassReportBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      ReportWebView webView = (ReportWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Both children were found by here; the root is cast to ConstraintLayout, so a root of any
      // other type throws ClassCastException even when every child is present.
      return new FragmentClassReportBinding((ConstraintLayout) rootView, swipeRefreshLayout,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_homework_report_detail, a RelativeLayout root holding a TitleBar, a LinearLayout,
 * a SwipeRefreshLayout, three TextViews and a MyWebView, to typed fields. The inflater is never
 * allowed to attach; the root is added to the parent by hand when requested and then bound. bind
 * checks the seven child IDs one by one in a fixed order, stops at the first absent one and throws
 * a NullPointerException carrying its resource name. The binding therefore exists only when every
 * view is present.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.a_common.app.widget.webview.MyWebView;
import cn.com.dratavo.b_module_home.R;

public final class FragmentHomeworkReportDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvWeike;

  @NonNull
  public final MyWebView webView;

  private FragmentHomeworkReportDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBar includeTop, @NonNull LinearLayout ll,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNext,
      @NonNull TextView tvPre, @NonNull TextView tvWeike, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.ll = ll;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvWeike = tvWeike;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater create layout params for the root without attaching it;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_homework_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkReportDetailBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so that its value at the moment of a break identifies
    // the missing view for the message below.
    int id;
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_weike;
      TextView tvWeike = rootView.findViewById(id);
      if (tvWeike == null) {
        break missingId;
      }

      // webView is checked last, so when both tv_weike and webView are missing the error names
      // tv_weike.
      id = R.id.webView;
      MyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new FragmentHomeworkReportDetailBinding((RelativeLayout) rootView, includeTop, ll,
          swipeRefreshLayout, tvNext, tvPre, tvWeike, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

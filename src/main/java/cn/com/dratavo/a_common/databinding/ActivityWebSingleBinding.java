/*
 * Binds the activity_web_single layout to typed fields for its title bar, a LinearLayout, a
 * SwipeRefreshLayout, three text views and a MyWebView. inflate builds the tree detached, attaches
 * it to the parent only on request, and passes it to bind. bind looks up the seven children by id
 * in a fixed order, stops at the first one missing, and throws with that view's resource name.
 */
package cn.com.dratavo.a_common.databinding;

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

import cn.com.dratavo.a_common.R;
import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.a_common.app.widget.webview.MyWebView;

public final class ActivityWebSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final LinearLayout llAction;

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

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityWebSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBar includeTop, @NonNull LinearLayout llAction,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNext,
      @NonNull TextView tvPre, @NonNull TextView tvWeike, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.llAction = llAction;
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
  public static ActivityWebSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent, so bind
    // always receives the layout's own top view.
    View root = inflater.inflate(R.layout.activity_web_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebSingleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below records its id before searching, so a break leaves id set to the view that
    // was not found.
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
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

      id = R.id.webView;
      // findViewById is generic, so if the layout declares a different class under this id, the
      // assignment fails with ClassCastException rather than returning null.
      MyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new ActivityWebSingleBinding((RelativeLayout) rootView, includeTop, llAction,
          swipeRefreshLayout, tvNext, tvPre, tvWeike, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking tv_weike passes five checks, breaks at the sixth, and the
    // message names tv_weike.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the fragment_wrong_question_detail layout in typed final fields, so callers
 * reach the title bar, refresh container, three text views and web view without repeated lookups.
 * Callers get an instance from inflate, which inflates the layout and hands the root to bind, or
 * call bind directly on a root that is already inflated. bind finds each required child by ID and
 * either builds the binding or throws, naming the first ID it could not find.
 */
package cn.com.dratavo.b_module_wrongquestion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.a_common.app.widget.webview.MyWebView;
import cn.com.dratavo.b_module_wrongquestion.R;

public final class FragmentWrongQuestionDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar includeTop;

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
   * Private, so instances come only from bind, after all six child views have been found.
   */
  private FragmentWrongQuestionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBar includeTop, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvNext, @NonNull TextView tvPre, @NonNull TextView tvWeike,
      @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.includeTop = includeTop;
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
  public static FragmentWrongQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrongQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own root and not the
    // parent. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_wrong_question_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrongQuestionDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still holding the missing view's ID.
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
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
      MyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout, and any other root type throws
      // ClassCastException.
      return new FragmentWrongQuestionDetailBinding((RelativeLayout) rootView, includeTop,
          swipeRefreshLayout, tvNext, tvPre, tvWeike, webView);
    }
    // Converts the numeric ID into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_wei_list layout, rooted at a RelativeLayout, to a title bar, a RecyclerView,
 * a SwipeRefreshLayout and a TextView. inflate creates the view tree and calls bind, which fetches
 * the four children by id in order and throws naming the first one that is absent. getRoot returns
 * the RelativeLayout itself.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentWeiListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSend;

  private FragmentWeiListBinding(@NonNull RelativeLayout rootView, @NonNull TitleBar includeTop,
      @NonNull RecyclerView rvMessage, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.rvMessage = rvMessage;
    this.swipeRefresh = swipeRefresh;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wei_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeiListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      // findViewById checks the root and then its descendants, so a match anywhere in the inflated
      // tree counts. The cast assumes the view with this id is a TitleBar.
      id = R.id.include_top;
      TitleBar includeTop = (TitleBar) rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = (TextView) rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      return new FragmentWeiListBinding((RelativeLayout) rootView, includeTop, rvMessage,
          swipeRefresh, tvSend);
    }
    // getResourceName turns the int id into its package:type/entry form, for example a name ending
    // in id/rv_message when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

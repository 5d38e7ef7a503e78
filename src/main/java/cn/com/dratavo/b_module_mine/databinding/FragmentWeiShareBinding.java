/*
 * Binds the fragment_wei_share layout, rooted at a ConstraintLayout, to eight required children: a
 * title bar, two LinearLayouts, a MaxHeightRecyclerView, a plain RecyclerView and three TextViews.
 * inflate loads the tree and calls bind, which looks the children up one by one and returns the
 * binding only when every lookup succeeds. On the first miss the labeled block is left and the
 * remaining ids are never queried, so the exception names just that one view.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.a_common.app.widget.recyclerview.MaxHeightRecyclerView;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentWeiShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final LinearLayout llClass;

  @NonNull
  public final LinearLayout llGroup;

  /**
   * Typed as MaxHeightRecyclerView, unlike recyclerView2, so the view at the recyclerView id must
   * be that subclass for bind's cast to succeed.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvShare;

  private FragmentWeiShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull LinearLayout llClass, @NonNull LinearLayout llGroup,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull TextView tvClass, @NonNull TextView tvGroup, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.llClass = llClass;
    this.llGroup = llGroup;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.tvClass = tvClass;
    this.tvGroup = tvGroup;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeiShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeiShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflater.inflate returns the layout's own root view. With true it would return
    // parent instead, which bind could not treat as this layout's ConstraintLayout root.
    View root = inflater.inflate(R.layout.fragment_wei_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeiShareBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = (TitleBar) rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.ll_class;
      LinearLayout llClass = (LinearLayout) rootView.findViewById(id);
      if (llClass == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = (LinearLayout) rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A plain RecyclerView at this id would throw ClassCastException rather than
      // NullPointerException, since the code checks only for null.
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = (TextView) rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = (TextView) rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the field order. Swapping two
      // arguments of the same type, such as tvClass and tvGroup, would still compile but would
      // attach each field to the wrong view.
      return new FragmentWeiShareBinding((ConstraintLayout) rootView, includeTop, llClass, llGroup,
          recyclerView, recyclerView2, tvClass, tvGroup, tvShare);
    }
    // For example, if ll_group is missing, include_top and ll_class were already found and id
    // holds R.id.ll_group. The lookups for recyclerView through tv_share never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

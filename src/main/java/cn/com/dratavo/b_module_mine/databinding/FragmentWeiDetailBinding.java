/*
 * Binds the fragment_wei_detail layout, rooted at a ConstraintLayout, to six required children: a
 * LandLayoutVideo player, three ImageViews, a LinearLayout and a TextView. Both inflate overloads
 * funnel into bind, which resolves the ids in declaration order. It stops at the first lookup that
 * returns null and throws a NullPointerException naming that id; otherwise it returns the binding
 * holding all children. The fields are final, so a binding keeps the same view references for its
 * lifetime.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.LandLayoutVideo;

public final class FragmentWeiDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LandLayoutVideo detailPlayer;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvShare;

  /**
   * No nulls reach this constructor, because its only caller, bind, constructs only after every
   * lookup has succeeded.
   */
  private FragmentWeiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LandLayoutVideo detailPlayer, @NonNull ImageView ivDel, @NonNull ImageView ivEdit,
      @NonNull ImageView ivShare, @NonNull LinearLayout llAction, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.ivShare = ivShare;
    this.llAction = llAction;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wei_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeiDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      // Each step reassigns id before calling findViewById, which is what lets the error path name
      // the right view. Moving an assignment below its lookup would report the previous id.
      id = R.id.detailPlayer;
      LandLayoutVideo detailPlayer = (LandLayoutVideo) rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = (ImageView) rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = (ImageView) rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = (LinearLayout) rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new FragmentWeiDetailBinding((ConstraintLayout) rootView, detailPlayer, ivDel, ivEdit,
          ivShare, llAction, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

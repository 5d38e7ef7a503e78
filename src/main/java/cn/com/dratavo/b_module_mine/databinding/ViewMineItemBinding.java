/*
 * Binds the view_mine_item layout to two ImageViews, four TextViews and a plain divider View; its
 * ConstraintLayout root is also exposed as rootContentItem. inflate creates the tree and calls
 * bind, which resolves the seven ids in order and reuses the root for rootContentItem without a
 * lookup. bind throws naming the first missing id; otherwise callers reach every child through the
 * final fields.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class ViewMineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Not looked up by id: bind stores the root here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootContentItem;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final View viewDivider;

  private ViewMineItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgIcon, @NonNull ConstraintLayout rootContentItem, @NonNull TextView tvDes,
      @NonNull TextView tvName, @NonNull TextView tvRed, @NonNull TextView tvUnread,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgIcon = imgIcon;
    this.rootContentItem = rootContentItem;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvRed = tvRed;
    this.tvUnread = tvUnread;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = (ImageView) rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      // This cast sits between lookups and leaves id at R.id.img_icon. No break can happen before
      // tv_des reassigns id, so error messages still name the right view. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootContentItem = (ConstraintLayout) rootView;

      id = R.id.tv_des;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_red;
      TextView tvRed = (TextView) rootView.findViewById(id);
      if (tvRed == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = (TextView) rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Kept as a plain View, so any widget type at view_divider is accepted; only its absence
      // makes bind fail.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ViewMineItemBinding((ConstraintLayout) rootView, imgArrow, imgIcon,
          rootContentItem, tvDes, tvName, tvRed, tvUnread, viewDivider);
    }
    // For example, a layout lacking tv_red passes img_arrow, img_icon, tv_des and tv_name, then
    // breaks with id set to R.id.tv_red. The lookups for tv_unread and view_divider never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

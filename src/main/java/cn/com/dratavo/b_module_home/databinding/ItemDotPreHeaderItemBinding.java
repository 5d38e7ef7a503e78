/*
 * Binds item_dot_pre_header_item, a ConstraintLayout with a warning icon and two TextViews, to
 * typed fields. inflate builds the tree, and bind checks iv_warn, tv_seq and tv_value in that
 * order before building the holder.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

public final class ItemDotPreHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final TextView tvSeq;

  @NonNull
  public final TextView tvValue;

  private ItemDotPreHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWarn, @NonNull TextView tvSeq, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivWarn = ivWarn;
    this.tvSeq = tvSeq;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDotPreHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDotPreHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets its LayoutParams type apply to the root. The view is
    // attached only by addView below, or later by the caller.
    View root = inflater.inflate(R.layout.item_dot_pre_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDotPreHeaderItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_warn;
      // Example: in a row lacking iv_warn, the first lookup breaks at once with id equal to
      // R.id.iv_warn, and tv_seq and tv_value are never searched.
      ImageView ivWarn = rootView.findViewById(id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.tv_seq;
      TextView tvSeq = rootView.findViewById(id);
      if (tvSeq == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root element makes bind fail here
      // rather than at a lookup.
      return new ItemDotPreHeaderItemBinding((ConstraintLayout) rootView, ivWarn, tvSeq, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

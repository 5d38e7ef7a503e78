/*
 * Binds the fragment_wei_list_item layout to three TextViews found by id; its ConstraintLayout
 * root is also exposed as itemLL. inflate loads the layout and optionally attaches it to parent.
 * bind then resolves the ids in order and throws naming the first missing one.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class FragmentWeiListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout itemLL;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private FragmentWeiListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLL, @NonNull TextView tvShare, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemLL = itemLL;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wei_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeiListItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      // itemLL gets no lookup and no null check because the root itself is used. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any child is checked. id is
      // still unassigned at this point, which Java allows because no break can occur before the
      // next assignment.
      ConstraintLayout itemLL = (ConstraintLayout) rootView;

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentWeiListItemBinding((ConstraintLayout) rootView, itemLL, tvShare, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

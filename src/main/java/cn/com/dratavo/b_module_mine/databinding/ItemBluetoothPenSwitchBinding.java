/*
 * Binds the item_bluetooth_pen_switch layout: a ConstraintLayout root with an ImageView,
 * imgChecked, and a TextView, tvPenMac. The inflate overloads create the view tree and pass it to
 * bind. bind checks both ids in order and builds the binding only when both views are found.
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

public final class ItemBluetoothPenSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final TextView tvPenMac;

  private ItemBluetoothPenSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgChecked, @NonNull TextView tvPenMac) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.tvPenMac = tvPenMac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothPenSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothPenSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bluetooth_pen_switch, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothPenSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. When both views are absent, bind stops at
    // img_checked and never tries tv_pen_mac.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.tv_pen_mac;
      TextView tvPenMac = rootView.findViewById(id);
      if (tvPenMac == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root is cast to ConstraintLayout, so a root of
      // another class fails here instead.
      return new ItemBluetoothPenSwitchBinding((ConstraintLayout) rootView, imgChecked, tvPenMac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

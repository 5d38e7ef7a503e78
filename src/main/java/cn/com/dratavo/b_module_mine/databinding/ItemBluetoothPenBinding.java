/*
 * Binds the item_bluetooth_pen layout, a ConstraintLayout root holding one required TextView,
 * tvPenMac. Both inflate overloads end in bind, which looks the TextView up by id and throws if it
 * is absent, so a returned binding always has a non-null tvPenMac.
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

public final class ItemBluetoothPenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPenMac;

  private ItemBluetoothPenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPenMac) {
    this.rootView = rootView;
    this.tvPenMac = tvPenMac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothPenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bluetooth_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothPenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_pen_mac;
      TextView tvPenMac = rootView.findViewById(id);
      if (tvPenMac == null) {
        break missingId;
      }

      return new ItemBluetoothPenBinding((ConstraintLayout) rootView, tvPenMac);
    }
    // Reached only through the break. getResourceName turns the stored id into its
    // "package:id/name" form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

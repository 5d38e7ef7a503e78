/*
 * Holds typed references to the views of the item_bluetooth_pen_bind layout, whose root is a
 * SwipeMenuLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which finds cl, tvDelete, tvGrade
 * and tvPenMac by id and builds the instance through the private constructor. The fields are final
 * and set once, so a binding keeps pointing at the views of one inflated tree.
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

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemBluetoothPenBindBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvPenMac;

  private ItemBluetoothPenBindBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull TextView tvDelete, @NonNull TextView tvGrade,
      @NonNull TextView tvPenMac) {
    this.rootView = rootView;
    this.cl = cl;
    this.tvDelete = tvDelete;
    this.tvGrade = tvGrade;
    this.tvPenMac = tvPenMac;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothPenBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothPenBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout params
    // while the view stays detached. Attaching happens only in the next step, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_bluetooth_pen_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothPenBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching. If cl is found but tv_delete is not, the break
    // leaves id at R.id.tv_delete and the exception names that view.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_pen_mac;
      TextView tvPenMac = rootView.findViewById(id);
      if (tvPenMac == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a SwipeMenuLayout; a root of any other class fails
      // here with a ClassCastException.
      return new ItemBluetoothPenBindBinding((SwipeMenuLayout) rootView, cl, tvDelete, tvGrade,
          tvPenMac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the help-check layout: a TitleBar, five RelativeLayouts, five ImageViews and nine
 * TextViews, all under a ConstraintLayout root. Many names share a suffix such as bluetooth, local
 * or pen_connect. inflate builds the tree from the layout resource and passes it to bind. bind
 * looks up all twenty ids in alphabetical order of the field names and constructs the object only
 * when every one is found. The first absent id ends the search and is named in the thrown
 * exception, so no partially filled instance is returned.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentHelpCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom TitleBar, so the include_top element must be that widget or bind throws
   * ClassCastException at its lookup.
   */
  @NonNull
  public final TitleBar includeTop;

  /**
   * The ImageView fields share suffixes with the RelativeLayout and TextView fields below; bind
   * requires every one of them, not just one per suffix.
   */
  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivBluetoothPermission;

  @NonNull
  public final ImageView ivLocal;

  @NonNull
  public final ImageView ivLocalPermission;

  @NonNull
  public final ImageView ivPenConnect;

  /**
   * Typed as RelativeLayout, so the element with this id must be one or a subclass, otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlBluetooth;

  @NonNull
  public final RelativeLayout rlBluetoothPermission;

  @NonNull
  public final RelativeLayout rlLocal;

  @NonNull
  public final RelativeLayout rlLocalPermission;

  @NonNull
  public final RelativeLayout rlPenConnect;

  @NonNull
  public final TextView tvBluetooth;

  @NonNull
  public final TextView tvBluetoothPermission;

  /**
   * This and the following text views without a matching ImageView are still required by bind like
   * every other field.
   */
  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvLocalPermission;

  @NonNull
  public final TextView tvPenConnect;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTips;

  /**
   * Takes the twenty views in the same order bind finds them. Many parameters share a type, so
   * swapping two TextViews or two ImageViews would still compile but store views in the wrong
   * fields.
   */
  private FragmentHelpCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull ImageView ivBluetooth,
      @NonNull ImageView ivBluetoothPermission, @NonNull ImageView ivLocal,
      @NonNull ImageView ivLocalPermission, @NonNull ImageView ivPenConnect,
      @NonNull RelativeLayout rlBluetooth, @NonNull RelativeLayout rlBluetoothPermission,
      @NonNull RelativeLayout rlLocal, @NonNull RelativeLayout rlLocalPermission,
      @NonNull RelativeLayout rlPenConnect, @NonNull TextView tvBluetooth,
      @NonNull TextView tvBluetoothPermission, @NonNull TextView tvFeedback,
      @NonNull TextView tvKefu, @NonNull TextView tvLocal, @NonNull TextView tvLocalPermission,
      @NonNull TextView tvPenConnect, @NonNull TextView tvTel, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.ivBluetooth = ivBluetooth;
    this.ivBluetoothPermission = ivBluetoothPermission;
    this.ivLocal = ivLocal;
    this.ivLocalPermission = ivLocalPermission;
    this.ivPenConnect = ivPenConnect;
    this.rlBluetooth = rlBluetooth;
    this.rlBluetoothPermission = rlBluetoothPermission;
    this.rlLocal = rlLocal;
    this.rlLocalPermission = rlLocalPermission;
    this.rlPenConnect = rlPenConnect;
    this.tvBluetooth = tvBluetooth;
    this.tvBluetoothPermission = tvBluetoothPermission;
    this.tvFeedback = tvFeedback;
    this.tvKefu = tvKefu;
    this.tvLocal = tvLocal;
    this.tvLocalPermission = tvLocalPermission;
    this.tvPenConnect = tvPenConnect;
    this.tvTel = tvTel;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The addView below does the
    // attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_help_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCheckBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // Lookups run in alphabetical field order. When several views are missing, only the first in
      // that order is named, for example include_top before any iv_ id.
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth;
      // The generic lookup casts to ImageView at this assignment, so a view of another type with
      // this id throws ClassCastException instead of returning null.
      ImageView ivBluetooth = rootView.findViewById(id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth_permission;
      ImageView ivBluetoothPermission = rootView.findViewById(id);
      if (ivBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.iv_local;
      ImageView ivLocal = rootView.findViewById(id);
      if (ivLocal == null) {
        break missingId;
      }

      id = R.id.iv_local_permission;
      ImageView ivLocalPermission = rootView.findViewById(id);
      if (ivLocalPermission == null) {
        break missingId;
      }

      id = R.id.iv_pen_connect;
      ImageView ivPenConnect = rootView.findViewById(id);
      if (ivPenConnect == null) {
        break missingId;
      }

      // The RelativeLayouts are checked after all five ImageViews. A layout lacking both iv_local
      // and rl_local therefore reports iv_local.
      id = R.id.rl_bluetooth;
      RelativeLayout rlBluetooth = rootView.findViewById(id);
      if (rlBluetooth == null) {
        break missingId;
      }

      id = R.id.rl_bluetooth_permission;
      RelativeLayout rlBluetoothPermission = rootView.findViewById(id);
      if (rlBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.rl_local;
      RelativeLayout rlLocal = rootView.findViewById(id);
      if (rlLocal == null) {
        break missingId;
      }

      id = R.id.rl_local_permission;
      RelativeLayout rlLocalPermission = rootView.findViewById(id);
      if (rlLocalPermission == null) {
        break missingId;
      }

      id = R.id.rl_pen_connect;
      RelativeLayout rlPenConnect = rootView.findViewById(id);
      if (rlPenConnect == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth;
      TextView tvBluetooth = rootView.findViewById(id);
      if (tvBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_permission;
      TextView tvBluetoothPermission = rootView.findViewById(id);
      if (tvBluetoothPermission == null) {
        break missingId;
      }

      // Checked between the bluetooth and local text views because the order is alphabetical, not
      // grouped by suffix.
      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_kefu;
      TextView tvKefu = rootView.findViewById(id);
      if (tvKefu == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = rootView.findViewById(id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_local_permission;
      TextView tvLocalPermission = rootView.findViewById(id);
      if (tvLocalPermission == null) {
        break missingId;
      }

      id = R.id.tv_pen_connect;
      TextView tvPenConnect = rootView.findViewById(id);
      if (tvPenConnect == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = rootView.findViewById(id);
      if (tvTel == null) {
        break missingId;
      }

      // Last lookup. Passing it means all twenty views were found and the only remaining failure
      // is the root cast below.
      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a ConstraintLayout, even
      // though every child was found.
      return new FragmentHelpCheckBinding((ConstraintLayout) rootView, includeTop, ivBluetooth,
          ivBluetoothPermission, ivLocal, ivLocalPermission, ivPenConnect, rlBluetooth,
          rlBluetoothPermission, rlLocal, rlLocalPermission, rlPenConnect, tvBluetooth,
          tvBluetoothPermission, tvFeedback, tvKefu, tvLocal, tvLocalPermission, tvPenConnect, tvTel,
          tvTips);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    // getResourceName turns it into package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

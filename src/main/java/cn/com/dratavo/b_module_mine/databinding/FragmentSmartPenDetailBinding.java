/*
 * Binds the smart-pen detail screen layout to typed fields for its title bar, Bluetooth rows,
 * connection status, battery texts and action area. Both inflate overloads reach bind. bind looks
 * up twenty child views by id in a fixed order and builds the instance from them and the root. At
 * the first view that is absent, it instead throws a NullPointerException naming that id. The
 * fields are final and set only by the private constructor.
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

/**
 * 智能笔详情
 */
public final class FragmentSmartPenDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgProgressbar;

  /**
   * Typed as the TitleBar widget from the common module; the view under this id must be that
   * class.
   */
  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivBluetoothPermission;

  @NonNull
  public final ImageView ivPen;

  /**
   * Plain View fields such as this one accept any view class, so their lookups cannot fail on
   * type.
   */
  @NonNull
  public final View line;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; its lookup needs the layout to
   * declare it as that class.
   */
  @NonNull
  public final ConstraintLayout llAction;

  @NonNull
  public final RelativeLayout rlBluetooth;

  @NonNull
  public final RelativeLayout rlBluetoothPermission;

  @NonNull
  public final TextView tvBluetooth;

  @NonNull
  public final TextView tvBluetoothPermission;

  @NonNull
  public final TextView tvConnect;

  /**
   * Typed as a plain View despite its tv prefix, so any view class under this id is accepted.
   */
  @NonNull
  public final View tvConnectBg;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvElectric;

  @NonNull
  public final TextView tvElectricTip;

  @NonNull
  public final TextView tvRegetBattery;

  @NonNull
  public final TextView tvSwitchPen;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewConnectStatus;

  /**
   * Private so instances come only from bind; the argument order must match the call at the end of
   * bind.
   */
  private FragmentSmartPenDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgProgressbar, @NonNull TitleBar includeTop,
      @NonNull ImageView ivBluetooth, @NonNull ImageView ivBluetoothPermission,
      @NonNull ImageView ivPen, @NonNull View line, @NonNull ConstraintLayout llAction,
      @NonNull RelativeLayout rlBluetooth, @NonNull RelativeLayout rlBluetoothPermission,
      @NonNull TextView tvBluetooth, @NonNull TextView tvBluetoothPermission,
      @NonNull TextView tvConnect, @NonNull View tvConnectBg, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvElectric, @NonNull TextView tvElectricTip,
      @NonNull TextView tvRegetBattery, @NonNull TextView tvSwitchPen, @NonNull TextView tvTip,
      @NonNull View viewConnectStatus) {
    this.rootView = rootView;
    this.imgProgressbar = imgProgressbar;
    this.includeTop = includeTop;
    this.ivBluetooth = ivBluetooth;
    this.ivBluetoothPermission = ivBluetoothPermission;
    this.ivPen = ivPen;
    this.line = line;
    this.llAction = llAction;
    this.rlBluetooth = rlBluetooth;
    this.rlBluetoothPermission = rlBluetoothPermission;
    this.tvBluetooth = tvBluetooth;
    this.tvBluetoothPermission = tvBluetoothPermission;
    this.tvConnect = tvConnect;
    this.tvConnectBg = tvConnectBg;
    this.tvConnectStatus = tvConnectStatus;
    this.tvElectric = tvElectric;
    this.tvElectricTip = tvElectricTip;
    this.tvRegetBattery = tvRegetBattery;
    this.tvSwitchPen = tvSwitchPen;
    this.tvTip = tvTip;
    this.viewConnectStatus = viewConnectStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartPenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartPenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_smart_pen_detail, parent, false);
    // A true flag requires a non-null parent, since attaching is done by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartPenDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the error below.
    int id;
    // Each failed check breaks out of this block with id still naming the view that was not found.
    missingId: {
      id = R.id.img_progressbar;
      // findViewById infers its type from the variable, so a view of another class under this id
      // throws ClassCastException instead of yielding null.
      ImageView imgProgressbar = rootView.findViewById(id);
      if (imgProgressbar == null) {
        break missingId;
      }

      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = rootView.findViewById(id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth_permission;
      ImageView ivBluetoothPermission = rootView.findViewById(id);
      if (ivBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_action;
      // The nested action layout is looked up like any other child; only the root is cast without
      // a lookup.
      ConstraintLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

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

      id = R.id.tv_connect;
      TextView tvConnect = rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_connect_bg;
      // A View lookup like this one only checks presence, not class.
      View tvConnectBg = rootView.findViewById(id);
      if (tvConnectBg == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = rootView.findViewById(id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_electric;
      TextView tvElectric = rootView.findViewById(id);
      if (tvElectric == null) {
        break missingId;
      }

      id = R.id.tv_electric_tip;
      TextView tvElectricTip = rootView.findViewById(id);
      if (tvElectricTip == null) {
        break missingId;
      }

      id = R.id.tv_reget_battery;
      TextView tvRegetBattery = rootView.findViewById(id);
      if (tvRegetBattery == null) {
        break missingId;
      }

      id = R.id.tv_switch_pen;
      TextView tvSwitchPen = rootView.findViewById(id);
      if (tvSwitchPen == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so with several views absent the message names the
      // earliest, for example img_progressbar before tv_tip.
      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty children were found.
      id = R.id.view_connect_status;
      View viewConnectStatus = rootView.findViewById(id);
      if (viewConnectStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSmartPenDetailBinding((ConstraintLayout) rootView, imgProgressbar,
          includeTop, ivBluetooth, ivBluetoothPermission, ivPen, line, llAction, rlBluetooth,
          rlBluetoothPermission, tvBluetooth, tvBluetoothPermission, tvConnect, tvConnectBg,
          tvConnectStatus, tvElectric, tvElectricTip, tvRegetBattery, tvSwitchPen, tvTip,
          viewConnectStatus);
    }
    // Reached only by a break; getResourceName gives the full package:type/entry name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

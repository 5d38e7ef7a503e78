/*
 * Binds the smart-pen connection screen layout to typed fields for its title bar, permission rows,
 * scan views and pen list. Both inflate overloads end in bind. bind looks up each child by id in
 * declaration order and stops at the first one it cannot find. In that case it throws a
 * NullPointerException naming the id; otherwise it passes the root and all twenty-two views to the
 * private constructor. Each field is final and set only by that constructor, so a returned
 * instance holds every view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 智能笔连接
 */
public final class FragmentSmartPenConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the TitleBar widget from the common module, so the view with this id must be that
   * type or the lookup's assignment fails.
   */
  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivBluetoothPermission;

  @NonNull
  public final ImageView ivLocal;

  @NonNull
  public final ImageView ivLocalPermission;

  @NonNull
  public final ImageView ivScanDefault;

  @NonNull
  public final ImageView ivScanEmpty;

  /**
   * A Lottie animation view rather than an ImageView, despite the prefix it shares with the image
   * fields.
   */
  @NonNull
  public final LottieAnimationView ivScanLoading;

  @NonNull
  public final RelativeLayout llLogo;

  @NonNull
  public final RecyclerView recyclerMinePen;

  @NonNull
  public final RelativeLayout rlBluetooth;

  @NonNull
  public final RelativeLayout rlBluetoothPermission;

  @NonNull
  public final RelativeLayout rlLocal;

  @NonNull
  public final RelativeLayout rlLocalPermission;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvBluetooth;

  @NonNull
  public final TextView tvBluetoothPermission;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvLocalPermission;

  @NonNull
  public final TextView tvScanEmpty;

  @NonNull
  public final TextView tvStartScan;

  @NonNull
  public final TextView tvTipPen1;

  /**
   * Private so instances come only from bind, which guarantees every argument was found; the
   * argument order must match the call at the end of bind.
   */
  private FragmentSmartPenConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull ImageView ivBluetooth,
      @NonNull ImageView ivBluetoothPermission, @NonNull ImageView ivLocal,
      @NonNull ImageView ivLocalPermission, @NonNull ImageView ivScanDefault,
      @NonNull ImageView ivScanEmpty, @NonNull LottieAnimationView ivScanLoading,
      @NonNull RelativeLayout llLogo, @NonNull RecyclerView recyclerMinePen,
      @NonNull RelativeLayout rlBluetooth, @NonNull RelativeLayout rlBluetoothPermission,
      @NonNull RelativeLayout rlLocal, @NonNull RelativeLayout rlLocalPermission,
      @NonNull RelativeLayout rlResult, @NonNull TextView tvBluetooth,
      @NonNull TextView tvBluetoothPermission, @NonNull TextView tvLocal,
      @NonNull TextView tvLocalPermission, @NonNull TextView tvScanEmpty,
      @NonNull TextView tvStartScan, @NonNull TextView tvTipPen1) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.ivBluetooth = ivBluetooth;
    this.ivBluetoothPermission = ivBluetoothPermission;
    this.ivLocal = ivLocal;
    this.ivLocalPermission = ivLocalPermission;
    this.ivScanDefault = ivScanDefault;
    this.ivScanEmpty = ivScanEmpty;
    this.ivScanLoading = ivScanLoading;
    this.llLogo = llLogo;
    this.recyclerMinePen = recyclerMinePen;
    this.rlBluetooth = rlBluetooth;
    this.rlBluetoothPermission = rlBluetoothPermission;
    this.rlLocal = rlLocal;
    this.rlLocalPermission = rlLocalPermission;
    this.rlResult = rlResult;
    this.tvBluetooth = tvBluetooth;
    this.tvBluetoothPermission = tvBluetoothPermission;
    this.tvLocal = tvLocal;
    this.tvLocalPermission = tvLocalPermission;
    this.tvScanEmpty = tvScanEmpty;
    this.tvStartScan = tvStartScan;
    this.tvTipPen1 = tvTipPen1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartPenConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartPenConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root rather than the parent; the parent,
    // when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_smart_pen_connect, parent, false);
    // Attaching by hand after inflation needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartPenConnectBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the error below.
    int id;
    // The labelled block gives one exit for every failed lookup: each check breaks out with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.include_top;
      // findViewById searches the root's whole subtree and infers its return type from the
      // variable, so a view of another class under this id throws ClassCastException here rather
      // than returning null.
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

      id = R.id.iv_scan_default;
      ImageView ivScanDefault = rootView.findViewById(id);
      if (ivScanDefault == null) {
        break missingId;
      }

      id = R.id.iv_scan_empty;
      ImageView ivScanEmpty = rootView.findViewById(id);
      if (ivScanEmpty == null) {
        break missingId;
      }

      id = R.id.iv_scan_loading;
      // Same lookup for the Lottie view; the layout must declare this id as that class.
      LottieAnimationView ivScanLoading = rootView.findViewById(id);
      if (ivScanLoading == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      RelativeLayout llLogo = rootView.findViewById(id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.recycler_mine_pen;
      // The pen list is found like any other view; no adapter or layout manager is set here.
      RecyclerView recyclerMinePen = rootView.findViewById(id);
      if (recyclerMinePen == null) {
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

      id = R.id.rl_result;
      // The lookups run in a fixed order, so when several views are absent the error names the
      // earliest one, for example include_top before rl_result.
      RelativeLayout rlResult = rootView.findViewById(id);
      if (rlResult == null) {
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

      id = R.id.tv_scan_empty;
      TextView tvScanEmpty = rootView.findViewById(id);
      if (tvScanEmpty == null) {
        break missingId;
      }

      id = R.id.tv_start_scan;
      TextView tvStartScan = rootView.findViewById(id);
      if (tvStartScan == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-two children were found.
      id = R.id.tv_tip_pen_1;
      TextView tvTipPen1 = rootView.findViewById(id);
      if (tvTipPen1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSmartPenConnectBinding((ConstraintLayout) rootView, includeTop,
          ivBluetooth, ivBluetoothPermission, ivLocal, ivLocalPermission, ivScanDefault, ivScanEmpty,
          ivScanLoading, llLogo, recyclerMinePen, rlBluetooth, rlBluetoothPermission, rlLocal,
          rlLocalPermission, rlResult, tvBluetooth, tvBluetoothPermission, tvLocal,
          tvLocalPermission, tvScanEmpty, tvStartScan, tvTipPen1);
    }
    // Reached only through a break; getResourceName turns the failing int id into its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

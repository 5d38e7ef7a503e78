/*
 * Wraps the fragment_smart_pen_record layout, whose root is a ConstraintLayout, together with five
 * required children: a title bar, a RecyclerView, a SwipeRefreshLayout, a plain View and a
 * TextView. Both inflate overloads load the layout and hand the root to bind. bind looks the
 * children up by id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentSmartPenRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final RecyclerView recyPenSwitch;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final View tvAddBg;

  @NonNull
  public final TextView tvHint;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSmartPenRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull RecyclerView recyPenSwitch,
      @NonNull SwipeRefreshLayout swipe, @NonNull View tvAddBg, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.recyPenSwitch = recyPenSwitch;
    this.swipe = swipe;
    this.tvAddBg = tvAddBg;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartPenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartPenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching the
    // root. Attaching, if asked, happens next through addView, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_smart_pen_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartPenRecordBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.include_top;
      TitleBar includeTop = (TitleBar) rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.recy_pen_switch;
      RecyclerView recyPenSwitch = (RecyclerView) rootView.findViewById(id);
      if (recyPenSwitch == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_add_bg;
      View tvAddBg = rootView.findViewById(id);
      if (tvAddBg == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of NullPointerException.
      return new FragmentSmartPenRecordBinding((ConstraintLayout) rootView, includeTop,
          recyPenSwitch, swipe, tvAddBg, tvHint);
    }
    // Reached only through a break, so id holds the first failing lookup. For example, if
    // recy_pen_switch is absent, include_top was already found and the message names
    // recy_pen_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

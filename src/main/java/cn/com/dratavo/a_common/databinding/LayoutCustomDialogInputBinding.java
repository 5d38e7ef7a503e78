/*
 * Binds layout_custom_dialog_input, which holds an input field, two text buttons and two divider
 * views, to typed fields. inflate inflates without attaching, adds the root to the parent if
 * asked, then hands it to bind. bind checks the five child IDs in a fixed order and throws on the
 * first one missing. A layout change that drops or renames one of these IDs therefore fails here,
 * when the binding is created.
 */
package cn.com.dratavo.a_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.R;

public final class LayoutCustomDialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnDivider;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final View viewDivider;

  private LayoutCustomDialogInputBinding(@NonNull LinearLayout rootView, @NonNull View btnDivider,
      @NonNull AppCompatTextView btnLeft, @NonNull AppCompatTextView btnRight,
      @NonNull EditText etInput, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.etInput = etInput;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated root rather than the parent. A non-null parent
    // still shapes the root's layout params, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_custom_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomDialogInputBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break and names the
    // missing view.
    int id;
    missingId: {
      id = R.id.btn_divider;
      View btnDivider = rootView.findViewById(id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatTextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatTextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of the wrong
      // type shows up as ClassCastException.
      return new LayoutCustomDialogInputBinding((LinearLayout) rootView, btnDivider, btnLeft,
          btnRight, etInput, viewDivider);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message ends in
    // id/et_input when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

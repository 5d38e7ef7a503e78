/*
 * Holds typed references to the six child views of the fragment_phone_login layout and to its
 * ConstraintLayout root. The inflate methods build R.layout.fragment_phone_login and pass the root
 * to bind, or a caller passes an already inflated root to bind. bind resolves each child by ID and
 * throws on the first one missing, so every public field of a returned instance is non-null.
 */
package cn.com.dratavo.b_module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_login.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText editIdentify;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ImageView imgDeleteCode;

  @NonNull
  public final ImageView imgDeleteEdit;

  @NonNull
  public final TextView tvGetIdentifyCode;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view.
   */
  private FragmentPhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText editIdentify, @NonNull EditText editPhone, @NonNull ImageView imgDeleteCode,
      @NonNull ImageView imgDeleteEdit, @NonNull TextView tvGetIdentifyCode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.editIdentify = editIdentify;
    this.editPhone = editPhone;
    this.imgDeleteCode = imgDeleteCode;
    this.imgDeleteEdit = imgDeleteEdit;
    this.tvGetIdentifyCode = tvGetIdentifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes are dropped until the caller
   * gives it layout params.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false; the root is added to the parent afterwards when asked, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs such as edit_phone and btn_login also appear in other bindings of this module;
   * findViewById searches only under the given root, so each binding finds its own views.
   */
  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order below, so with both edit_identify and img_delete_code missing, the
    // error names edit_identify.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_identify;
      EditText editIdentify = rootView.findViewById(id);
      if (editIdentify == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.img_delete_code;
      ImageView imgDeleteCode = rootView.findViewById(id);
      if (imgDeleteCode == null) {
        break missingId;
      }

      id = R.id.img_delete_edit;
      ImageView imgDeleteEdit = rootView.findViewById(id);
      if (imgDeleteEdit == null) {
        break missingId;
      }

      id = R.id.tv_get_identify_code;
      TextView tvGetIdentifyCode = rootView.findViewById(id);
      if (tvGetIdentifyCode == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed view is not a ConstraintLayout, even
      // when all six children were found.
      return new FragmentPhoneLoginBinding((ConstraintLayout) rootView, btnLogin, editIdentify,
          editPhone, imgDeleteCode, imgDeleteEdit, tvGetIdentifyCode);
    }
    // getResourceName turns the ID left in id into a name in package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

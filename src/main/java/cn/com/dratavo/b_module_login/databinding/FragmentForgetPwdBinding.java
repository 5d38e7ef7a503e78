/*
 * Holds typed references to the twelve child views of the fragment_forget_pwd layout and to its
 * root. The inflate methods build R.layout.fragment_forget_pwd and pass the root to bind, or a
 * caller passes an already inflated root to bind directly. bind resolves every child by ID and
 * throws if any is absent, so each public field of a returned instance is non-null. The root must
 * be a ConstraintLayout, because bind casts it to one.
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

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_login.R;

public final class FragmentForgetPwdBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText editIdentify;

  @NonNull
  public final EditText editNewPassword;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ImageView imgDeleteEdit;

  @NonNull
  public final ImageView imgDeleteIdentify;

  @NonNull
  public final ImageView imgDeletePassword;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final TextView tvGetIdentifyCode;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private so that instances come only from bind, after all twelve lookups have returned non-null
   * views.
   */
  private FragmentForgetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCommit,
      @NonNull EditText editIdentify, @NonNull EditText editNewPassword, @NonNull EditText editPhone,
      @NonNull ImageView imgDeleteEdit, @NonNull ImageView imgDeleteIdentify,
      @NonNull ImageView imgDeletePassword, @NonNull TitleBar includeTop,
      @NonNull TextView tvGetIdentifyCode, @NonNull TextView tvSchoolName, @NonNull TextView tvTip,
      @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.editIdentify = editIdentify;
    this.editNewPassword = editNewPassword;
    this.editPhone = editPhone;
    this.imgDeleteEdit = imgDeleteEdit;
    this.imgDeleteIdentify = imgDeleteIdentify;
    this.imgDeletePassword = imgDeletePassword;
    this.includeTop = includeTop;
    this.tvGetIdentifyCode = tvGetIdentifyCode;
    this.tvSchoolName = tvSchoolName;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root's layout_ attributes are dropped and
   * the caller must supply layout params when adding it.
   */
  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the parent only shapes the layout params; passing
   * attachToParent true with a null parent makes the addView call throw a NullPointerException.
   */
  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and id tracks the one being sought, so with both edit_phone and
   * tv_tip missing, the error names edit_phone.
   */
  @NonNull
  public static FragmentForgetPwdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from this block skips the return and reaches the error code, with id still holding
    // the failed lookup's ID.
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.edit_identify;
      EditText editIdentify = rootView.findViewById(id);
      if (editIdentify == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      EditText editNewPassword = rootView.findViewById(id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.img_delete_edit;
      ImageView imgDeleteEdit = rootView.findViewById(id);
      if (imgDeleteEdit == null) {
        break missingId;
      }

      id = R.id.img_delete_identify;
      ImageView imgDeleteIdentify = rootView.findViewById(id);
      if (imgDeleteIdentify == null) {
        break missingId;
      }

      id = R.id.img_delete_password;
      ImageView imgDeletePassword = rootView.findViewById(id);
      if (imgDeletePassword == null) {
        break missingId;
      }

      // findViewById is generic, so a view with ID include_top that is not a TitleBar throws a
      // ClassCastException here rather than reaching the null check.
      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.tv_get_identify_code;
      TextView tvGetIdentifyCode = rootView.findViewById(id);
      if (tvGetIdentifyCode == null) {
        break missingId;
      }

      id = R.id.tv_school_name;
      TextView tvSchoolName = rootView.findViewById(id);
      if (tvSchoolName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed view is not a ConstraintLayout, even
      // after every child was found.
      return new FragmentForgetPwdBinding((ConstraintLayout) rootView, btnCommit, editIdentify,
          editNewPassword, editPhone, imgDeleteEdit, imgDeleteIdentify, imgDeletePassword,
          includeTop, tvGetIdentifyCode, tvSchoolName, tvTip, tvTip2);
    }
    // For example, a missing tv_tip_2 is reported as "cn.com.dratavo.b_module_login:id/tv_tip_2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

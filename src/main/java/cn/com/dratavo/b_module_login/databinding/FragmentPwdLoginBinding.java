/*
 * Holds typed references to the eight child views of the fragment_pwd_login layout and to its
 * ConstraintLayout root. The inflate methods build R.layout.fragment_pwd_login and hand the root
 * to bind, or a caller passes an already inflated root to bind. bind resolves each child by ID and
 * throws on the first one missing, so every public field of a returned instance is non-null. The
 * root must be a ConstraintLayout, because bind casts it to one.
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

public final class FragmentPwdLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final EditText editTeacher;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgDeleteEdit;

  @NonNull
  public final ImageView imgDeletePwd;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvSchoolName;

  /**
   * Private so that instances come only from bind, after all eight lookups have returned views.
   */
  private FragmentPwdLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText editPwd, @NonNull EditText editTeacher, @NonNull ImageView imgArrow,
      @NonNull ImageView imgDeleteEdit, @NonNull ImageView imgDeletePwd,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvSchoolName) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.editPwd = editPwd;
    this.editTeacher = editTeacher;
    this.imgArrow = imgArrow;
    this.imgDeleteEdit = imgDeleteEdit;
    this.imgDeletePwd = imgDeletePwd;
    this.tvForgetPwd = tvForgetPwd;
    this.tvSchoolName = tvSchoolName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes are dropped until the caller
   * supplies layout params.
   */
  @NonNull
  public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added afterwards only when attachToParent is true, which
   * then needs a non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pwd_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_login, img_delete_edit and tv_school_name are IDs shared with other bindings of this
   * module; the search covers only the given root, so a root from another layout that holds them
   * all would still bind.
   */
  @NonNull
  public static FragmentPwdLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order below and id tracks the one sought, so with both edit_pwd and
    // tv_school_name missing, the error names edit_pwd.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = rootView.findViewById(id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_teacher;
      EditText editTeacher = rootView.findViewById(id);
      if (editTeacher == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_delete_edit;
      ImageView imgDeleteEdit = rootView.findViewById(id);
      if (imgDeleteEdit == null) {
        break missingId;
      }

      id = R.id.img_delete_pwd;
      ImageView imgDeletePwd = rootView.findViewById(id);
      if (imgDeletePwd == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_school_name;
      TextView tvSchoolName = rootView.findViewById(id);
      if (tvSchoolName == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed view is not a ConstraintLayout, even
      // when every child was found.
      return new FragmentPwdLoginBinding((ConstraintLayout) rootView, btnLogin, editPwd,
          editTeacher, imgArrow, imgDeleteEdit, imgDeletePwd, tvForgetPwd, tvSchoolName);
    }
    // For example, a missing tv_forget_pwd is reported as
    // "cn.com.dratavo.b_module_login:id/tv_forget_pwd".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

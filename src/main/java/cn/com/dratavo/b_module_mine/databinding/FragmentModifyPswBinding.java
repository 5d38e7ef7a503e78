/*
 * Binds the fragment_modify_psw layout, a ConstraintLayout root, to nine typed children: three
 * EditText inputs, three ImageViews, a TitleBar and two TextViews. inflate creates the tree and
 * calls bind. bind fetches each id, stops at the first one not found, and otherwise builds the
 * holder through the private constructor. The fields are final and non-null, so a caller can
 * attach listeners to them directly after binding.
 */
package cn.com.dratavo.b_module_mine.databinding;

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
import cn.com.dratavo.b_module_mine.R;

public final class FragmentModifyPswBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass at btn_submit, including Button, satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etNewPsw;

  @NonNull
  public final EditText etNewPswConfirm;

  @NonNull
  public final EditText etOldPsw;

  @NonNull
  public final ImageView imgDeleteNewPsw;

  @NonNull
  public final ImageView imgDeleteOldPsw;

  @NonNull
  public final ImageView imgDeletePswConfirm;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; instances exist only through bind, once all nine views have been found.
   */
  private FragmentModifyPswBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull EditText etNewPsw, @NonNull EditText etNewPswConfirm,
      @NonNull EditText etOldPsw, @NonNull ImageView imgDeleteNewPsw,
      @NonNull ImageView imgDeleteOldPsw, @NonNull ImageView imgDeletePswConfirm,
      @NonNull TitleBar includeTop, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etNewPsw = etNewPsw;
    this.etNewPswConfirm = etNewPswConfirm;
    this.etOldPsw = etOldPsw;
    this.imgDeleteNewPsw = imgDeleteNewPsw;
    this.imgDeleteOldPsw = imgDeleteOldPsw;
    this.imgDeletePswConfirm = imgDeletePswConfirm;
    this.includeTop = includeTop;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root's layout attributes are not applied against
   * any parent, and nothing is attached.
   */
  @NonNull
  public static FragmentModifyPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_modify_psw, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPswBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still in "id".
    int id;
    // Ids are checked in declaration order; a tree lacking only tv_tip passes eight lookups and
    // then fails naming tv_tip.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_new_psw;
      EditText etNewPsw = rootView.findViewById(id);
      if (etNewPsw == null) {
        break missingId;
      }

      id = R.id.et_new_psw_confirm;
      EditText etNewPswConfirm = rootView.findViewById(id);
      if (etNewPswConfirm == null) {
        break missingId;
      }

      id = R.id.et_old_psw;
      EditText etOldPsw = rootView.findViewById(id);
      if (etOldPsw == null) {
        break missingId;
      }

      id = R.id.img_delete_new_psw;
      ImageView imgDeleteNewPsw = rootView.findViewById(id);
      if (imgDeleteNewPsw == null) {
        break missingId;
      }

      id = R.id.img_delete_old_psw;
      ImageView imgDeleteOldPsw = rootView.findViewById(id);
      if (imgDeleteOldPsw == null) {
        break missingId;
      }

      id = R.id.img_delete_psw_confirm;
      ImageView imgDeletePswConfirm = rootView.findViewById(id);
      if (imgDeletePswConfirm == null) {
        break missingId;
      }

      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if bind is given a root of
      // another type.
      return new FragmentModifyPswBinding((ConstraintLayout) rootView, btnSubmit, etNewPsw,
          etNewPswConfirm, etOldPsw, imgDeleteNewPsw, imgDeleteOldPsw, imgDeletePswConfirm,
          includeTop, tvTip);
    }
    // Converts the numeric id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the change-phone layout: two EditText fields, two ImageViews, a TitleBar and two TextViews
 * under a ConstraintLayout root. The inflate overloads inflate the layout and pass it to bind,
 * which looks up the seven children by ID in field order. bind throws a NullPointerException
 * naming the first one not found. A returned binding has every field non-null, and getRoot returns
 * the view bind was given.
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

public final class FragmentChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the layout view with ID btn_submit must be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgDeleteCode;

  @NonNull
  public final ImageView imgDeletePhone;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final TextView tvGetIdentifyCode;

  /**
   * Called only from bind, with views already checked for null.
   */
  private FragmentChangePhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView imgDeleteCode,
      @NonNull ImageView imgDeletePhone, @NonNull TitleBar includeTop,
      @NonNull TextView tvGetIdentifyCode) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.imgDeleteCode = imgDeleteCode;
    this.imgDeletePhone = imgDeletePhone;
    this.includeTop = includeTop;
    this.tvGetIdentifyCode = tvGetIdentifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root. When attachToParent is true,
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The first missing view ends the search with its ID in id. For example, if et_phone is
    // missing, btn_submit and et_code were found and the message names et_phone.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.img_delete_code;
      ImageView imgDeleteCode = rootView.findViewById(id);
      if (imgDeleteCode == null) {
        break missingId;
      }

      id = R.id.img_delete_phone;
      ImageView imgDeletePhone = rootView.findViewById(id);
      if (imgDeletePhone == null) {
        break missingId;
      }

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

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view message.
      return new FragmentChangePhoneBinding((ConstraintLayout) rootView, btnSubmit, etCode, etPhone,
          imgDeleteCode, imgDeletePhone, includeTop, tvGetIdentifyCode);
    }
    // Converts the ID into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

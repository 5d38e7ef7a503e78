/*
 * Wraps the item_grade layout so callers get its views as typed fields instead of repeated
 * lookups. Both inflate overloads end in bind, which finds each required child by ID and either
 * builds the binding or throws, naming the first ID it could not find. The ConstraintLayout root
 * also serves as rootItemAccount.
 */
package cn.com.dratavo.a_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.R;

public final class ItemGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootItemAccount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final View viewDivider;

  private ItemGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootItemAccount, @NonNull TextView tvAccount,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rootItemAccount = rootItemAccount;
    this.tvAccount = tvAccount;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout params. Attachment is done by hand below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGradeBinding bind(@NonNull View rootView) {
    // rootItemAccount is the root itself, not a child lookup; a root of any other type fails this
    // cast with ClassCastException.
    ConstraintLayout rootItemAccount = (ConstraintLayout) rootView;

    int id;
    // Any break leaves this block with id holding the first ID that was not found, so the code
    // after it reports exactly that one.
    missingId: {
      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemGradeBinding((ConstraintLayout) rootView, rootItemAccount, tvAccount,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

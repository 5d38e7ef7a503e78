/*
 * Binds the view_mine_foot layout, a ConstraintLayout root with one required Button, btnExitLogin.
 * inflate creates the tree and hands it to bind. bind finds the button by id, throws naming
 * btn_exit_login if it is absent, and otherwise returns the binding.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

public final class ViewMineFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExitLogin;

  private ViewMineFootBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExitLogin) {
    this.rootView = rootView;
    this.btnExitLogin = btnExitLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mine_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineFootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_exit_login;
      // The result is assigned as a Button, so a view of another class under btn_exit_login raises
      // a ClassCastException rather than the missing-view exception.
      Button btnExitLogin = rootView.findViewById(id);
      if (btnExitLogin == null) {
        break missingId;
      }

      return new ViewMineFootBinding((ConstraintLayout) rootView, btnExitLogin);
    }
    // id can only hold R.id.btn_exit_login here, the single lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

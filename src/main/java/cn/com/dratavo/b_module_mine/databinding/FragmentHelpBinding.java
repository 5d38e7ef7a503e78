/*
 * Groups the title bar, list and check text of the help layout with the ConstraintLayout root that
 * contains them. The inflate overloads create the view tree from the help layout resource and
 * always finish in bind. bind looks up include_top, recyclerview and tv_check in that order. It
 * either builds the object from all three or throws a NullPointerException naming the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom TitleBar, so the include_top element must be that widget or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvCheck;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar includeTop,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.recyclerview = recyclerview;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here limits the parent to supplying layout params; attaching is done explicitly
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.include_top;
      // findViewById searches the root and its descendants, so the first matching view anywhere in
      // the tree is taken.
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException when bind receives a root of
      // another type.
      return new FragmentHelpBinding((ConstraintLayout) rootView, includeTop, recyclerview,
          tvCheck);
    }
    // id still holds the value whose lookup failed, and getResourceName turns it into
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

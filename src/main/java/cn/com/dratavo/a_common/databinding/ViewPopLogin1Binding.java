/*
 * Binds view_pop_login1, whose ConstraintLayout root holds a RecyclerView, to typed fields. The
 * inflate overloads inflate without attaching, add the root to a parent if asked, then call bind.
 * bind finds the single child by ID or throws, naming that ID.
 */
package cn.com.dratavo.a_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.R;

public final class ViewPopLogin1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerViewPop;

  private ViewPopLogin1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerViewPop) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerViewPop = recyclerViewPop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopLogin1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopLogin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. The addView below does the attaching and
    // needs that parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pop_login1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopLogin1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root view itself, so container and getRoot() return the same object. The
      // cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recycler_view_pop;
      RecyclerView recyclerViewPop = rootView.findViewById(id);
      if (recyclerViewPop == null) {
        break missingId;
      }

      return new ViewPopLogin1Binding((ConstraintLayout) rootView, container, recyclerViewPop);
    }
    // Only the RecyclerView ID can reach this point, since container needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

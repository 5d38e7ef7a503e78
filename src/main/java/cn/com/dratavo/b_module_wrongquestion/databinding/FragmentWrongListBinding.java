/*
 * Wraps the fragment_wrong_list layout: a LinearLayout root with a TitleBar, a RecyclerView, a
 * SwipeRefreshLayout and two TextViews. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up all five children by id, casts each one to its field type, and constructs
 * the binding only when every lookup succeeds. The fields are final, so each binding keeps the
 * views of the one layout it was built from, and a re-inflated layout needs a new binding.
 */
package cn.com.dratavo.b_module_wrongquestion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_wrongquestion.R;

public final class FragmentWrongListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  @NonNull
  public final RecyclerView rvNote;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAllKnowledge;

  @NonNull
  public final TextView tvAllRate;

  private FragmentWrongListBinding(@NonNull LinearLayout rootView, @NonNull TitleBar includeTop,
      @NonNull RecyclerView rvNote, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAllKnowledge, @NonNull TextView tvAllRate) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.rvNote = rvNote;
    this.swipeRefresh = swipeRefresh;
    this.tvAllKnowledge = tvAllKnowledge;
    this.tvAllRate = tvAllRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrongListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and the root is added by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wrong_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrongListBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.include_top;
      // The view with id include_top must be a TitleBar, or this cast throws ClassCastException
      // rather than reporting a missing id.
      TitleBar includeTop = (TitleBar) rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.rv_note;
      RecyclerView rvNote = (RecyclerView) rootView.findViewById(id);
      if (rvNote == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_all_knowledge;
      TextView tvAllKnowledge = (TextView) rootView.findViewById(id);
      if (tvAllKnowledge == null) {
        break missingId;
      }

      id = R.id.tv_all_rate;
      TextView tvAllRate = (TextView) rootView.findViewById(id);
      if (tvAllRate == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is cast to LinearLayout, so a root of another type
      // throws ClassCastException here.
      return new FragmentWrongListBinding((LinearLayout) rootView, includeTop, rvNote, swipeRefresh,
          tvAllKnowledge, tvAllRate);
    }
    // If, say, include_top and rv_note resolve but swipeRefresh does not, id is R.id.swipeRefresh
    // at this point and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

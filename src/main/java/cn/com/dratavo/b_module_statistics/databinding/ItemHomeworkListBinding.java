/*
 * Gives typed access to the four TextViews of the item_homework_list row, whose root is a
 * LinearLayout. Either inflate overload inflates the row and hands the root to bind. bind looks up
 * the children by id and builds the binding only once all four are found. A missing child stops it
 * with an exception naming that child's id, so no field is ever left null.
 */
package cn.com.dratavo.b_module_statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_statistics.R;

public final class ItemHomeworkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvHomeworkName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView unCommit;

  private ItemHomeworkListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommit,
      @NonNull TextView tvHomeworkName, @NonNull TextView tvState, @NonNull TextView unCommit) {
    this.rootView = rootView;
    this.tvCommit = tvCommit;
    this.tvHomeworkName = tvHomeworkName;
    this.tvState = tvState;
    this.unCommit = unCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the row detached, with no container to derive its layout
    // parameters from; the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater returns the row itself rather than the parent, and
    // the row is added by hand below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_homework_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkListBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_commit;
      TextView tvCommit = (TextView) rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_homework_name;
      TextView tvHomeworkName = (TextView) rootView.findViewById(id);
      if (tvHomeworkName == null) {
        break missingId;
      }

      // This id has a capital S, and the layout must use exactly this spelling or the lookup
      // returns null.
      id = R.id.tv_State;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.un_commit;
      TextView unCommit = (TextView) rootView.findViewById(id);
      if (unCommit == null) {
        break missingId;
      }

      return new ItemHomeworkListBinding((LinearLayout) rootView, tvCommit, tvHomeworkName, tvState,
          unCommit);
    }
    // id still holds the last id tried, which is the one whose lookup returned null; for example,
    // if tv_commit and tv_homework_name are found but tv_State is not, the message names tv_State.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

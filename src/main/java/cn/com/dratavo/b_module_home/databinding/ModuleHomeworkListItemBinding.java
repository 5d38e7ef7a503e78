package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file module_homework_list_item.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ModuleHomeworkListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The data field for view with ID #tv_commit.
   */
  @NonNull
  public final TextView tvCommit;

  /**
   * The data field for view with ID #tv_homework_name.
   */
  @NonNull
  public final TextView tvHomeworkName;

  /**
   * The data field for view with ID #tv_proficiency.
   */
  @NonNull
  public final TextView tvProficiency;

  /**
   * The data field for view with ID #tv_State.
   */
  @NonNull
  public final TextView tvState;

  /**
   * The data field for view with ID #tv_time.
   */
  @NonNull
  public final TextView tvTime;

  /**
   * The data field for view with ID #tv_un_commit.
   */
  @NonNull
  public final TextView tvUnCommit;

  private ModuleHomeworkListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommit, @NonNull TextView tvHomeworkName,
      @NonNull TextView tvProficiency, @NonNull TextView tvState, @NonNull TextView tvTime,
      @NonNull TextView tvUnCommit) {
    this.rootView = rootView;
    this.tvCommit = tvCommit;
    this.tvHomeworkName = tvHomeworkName;
    this.tvProficiency = tvProficiency;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvUnCommit = tvUnCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, while still
    // taking layout params from parent.
    View root = inflater.inflate(R.layout.module_homework_list_item, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeworkListItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Six lookups run in field order and the block is left at the first null. id still holds that
    // view's ID for the message below, so only the first missing view is named.
    missingId: {
      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_homework_name;
      TextView tvHomeworkName = rootView.findViewById(id);
      if (tvHomeworkName == null) {
        break missingId;
      }

      id = R.id.tv_proficiency;
      TextView tvProficiency = rootView.findViewById(id);
      if (tvProficiency == null) {
        break missingId;
      }

      // The resource is tv_State with a capital S, and this reference must match the layout ID
      // exactly.
      id = R.id.tv_State;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_un_commit;
      TextView tvUnCommit = rootView.findViewById(id);
      if (tvUnCommit == null) {
        break missingId;
      }

      // The constructor takes six TextViews by position, so swapping two arguments still compiles
      // but binds the wrong views.
      return new ModuleHomeworkListItemBinding((LinearLayout) rootView, tvCommit, tvHomeworkName,
          tvProficiency, tvState, tvTime, tvUnCommit);
    }
    // The message carries the full resource name, such as package:id/tv_commit. The failure is a
    // NullPointerException, so handlers for other exception types do not catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

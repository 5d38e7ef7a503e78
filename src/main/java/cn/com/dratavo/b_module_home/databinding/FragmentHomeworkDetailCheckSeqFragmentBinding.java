/*
 * Gives typed access to the single required text view of the
 * fragment_homework_detail_check_seq_fragment layout. inflate builds the layout and passes the
 * root to bind, which either returns the binding or throws a NullPointerException naming the
 * missing ID.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

public final class FragmentHomeworkDetailCheckSeqFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSeq;

  private FragmentHomeworkDetailCheckSeqFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSeq) {
    this.rootView = rootView;
    this.tvSeq = tvSeq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkDetailCheckSeqFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkDetailCheckSeqFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_homework_detail_check_seq_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkDetailCheckSeqFragmentBinding bind(@NonNull View rootView) {
    // With only one view to find, the error is raised directly inside the null check instead of
    // through a labelled block.
    int id = R.id.tv_seq;
    TextView tvSeq = rootView.findViewById(id);
    if (tvSeq == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new FragmentHomeworkDetailCheckSeqFragmentBinding((ConstraintLayout) rootView, tvSeq);
  }
}

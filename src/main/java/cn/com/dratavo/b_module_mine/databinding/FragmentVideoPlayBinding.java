/*
 * Binds the fragment_video_play layout, whose root must be a LinearLayout, to its one required
 * child, a LandLayoutVideo with id detailPlayer. inflate loads the layout and passes its root to
 * bind, which checks that child and either returns the binding or throws naming the missing id.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.LandLayoutVideo;

public final class FragmentVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LandLayoutVideo detailPlayer;

  private FragmentVideoPlayBinding(@NonNull LinearLayout rootView,
      @NonNull LandLayoutVideo detailPlayer) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the root is then
    // added through addView, so getRoot on the returned binding is the view now inside parent.
    View root = inflater.inflate(R.layout.fragment_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.detailPlayer;
      LandLayoutVideo detailPlayer = (LandLayoutVideo) rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentVideoPlayBinding((LinearLayout) rootView, detailPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

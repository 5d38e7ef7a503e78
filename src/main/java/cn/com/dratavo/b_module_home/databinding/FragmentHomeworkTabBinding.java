/*
 * Binds fragment_homework_tab, a ConstraintLayout with a title bar, a tab container, a
 * MagicIndicator and a ViewPager, to typed fields. inflate creates the tree, and bind checks each
 * id in declaration order. bind either returns one holder with all four references or throws with
 * the resource name of the first missing id. Nothing here links the indicator to the pager; that
 * is left to callers.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_home.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeworkTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar includeTop;

  /**
   * Typed as ConstraintLayout, so ll_tab must be that class in the layout. The generic result of
   * findViewById is cast at assignment, and a different type fails in bind.
   */
  @NonNull
  public final ConstraintLayout llTab;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentHomeworkTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar includeTop, @NonNull ConstraintLayout llTab,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeTop = includeTop;
    this.llTab = llTab;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_homework_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkTabBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.include_top;
      // include_top is checked first, so if it and viewPager are both missing, only include_top is
      // reported.
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      ConstraintLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeworkTabBinding((ConstraintLayout) rootView, includeTop, llTab,
          magicIndicator, viewPager);
    }
    // getResourceName yields the full package:type/entry form, which names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

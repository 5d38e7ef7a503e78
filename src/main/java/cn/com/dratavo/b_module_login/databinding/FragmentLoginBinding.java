/*
 * Holds typed references to the four child views of the fragment_login layout and to its
 * ConstraintLayout root. The inflate methods build R.layout.fragment_login and pass the root to
 * bind; bind resolves each child by ID and throws on the first one missing, so every public field
 * of a returned instance is non-null.
 */
package cn.com.dratavo.b_module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.dratavo.b_module_login.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLogin;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final ViewPager2 viewPagerLogin;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewLogin, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvDebug, @NonNull ViewPager2 viewPagerLogin) {
    this.rootView = rootView;
    this.imageViewLogin = imageViewLogin;
    this.magicIndicator = magicIndicator;
    this.tvDebug = tvDebug;
    this.viewPagerLogin = viewPagerLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are dropped until the caller gives
   * it layout params.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation; with attachToParent true it is added afterwards,
   * which needs a non-null parent.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With both magic_indicator and view_pager_login missing, the error names magic_indicator,
   * because it is sought first.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageView_login;
      ImageView imageViewLogin = rootView.findViewById(id);
      if (imageViewLogin == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = rootView.findViewById(id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.view_pager_login;
      // A view with this ID that is not a ViewPager2 throws a ClassCastException at this
      // assignment instead of reaching the null check.
      ViewPager2 viewPagerLogin = rootView.findViewById(id);
      if (viewPagerLogin == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the passed view is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, imageViewLogin, magicIndicator,
          tvDebug, viewPagerLogin);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into a
    // package:type/entry name ending in id/ and that ID's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

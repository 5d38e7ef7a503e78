/*
 * Wraps the item_class_header layout, a LinearLayout root with no child views exposed, so the
 * binding holds only the root.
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

public final class ItemClassHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemClassHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; the addView below does that
    // only when asked.
    View root = inflater.inflate(R.layout.item_class_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassHeaderBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, because there are no child ids to resolve; a wrongly
    // typed root fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemClassHeaderBinding((LinearLayout) rootView);
  }
}

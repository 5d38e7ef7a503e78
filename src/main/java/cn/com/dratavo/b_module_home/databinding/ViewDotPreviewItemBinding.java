package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_home.R;

/**
 * A view Binding object class for the layout file view_dot_preview_item.xml.
 *
 * <p>The binding implements the {@link ViewBinding} interface,
 * which means that it always provides reference to the root View for easier access.
 * It is preferred to use this reference when there is no need to get views by ID.
 */
public final class ViewDotPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The data field for view with ID #iv_warn.
   */
  @NonNull
  public final ImageView ivWarn;

  /**
   * The data field for view with ID #root_item.
   */
  @NonNull
  public final ConstraintLayout rootItem;

  /**
   * The data field for view with ID #tv_dot_item_header.
   */
  @NonNull
  public final TextView tvDotItemHeader;

  /**
   * The data field for view with ID #tv_warn.
   */
  @NonNull
  public final View tvWarn;

  private ViewDotPreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivWarn,
      @NonNull ConstraintLayout rootItem, @NonNull TextView tvDotItemHeader,
      @NonNull View tvWarn) {
    this.rootView = rootView;
    this.ivWarn = ivWarn;
    this.rootItem = rootItem;
    this.tvDotItemHeader = tvDotItemHeader;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDotPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDotPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.view_dot_preview_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDotPreviewItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_warn;
      ImageView ivWarn = rootView.findViewById(id);
      if (ivWarn == null) {
        break missingId;
      }

      // The root itself carries root_item, so no lookup is made and id is left unchanged, because
      // a cast cannot yield null. A root that is not a ConstraintLayout throws ClassCastException
      // here, before tv_dot_item_header is looked up.
      ConstraintLayout rootItem = (ConstraintLayout) rootView;

      id = R.id.tv_dot_item_header;
      TextView tvDotItemHeader = rootView.findViewById(id);
      if (tvDotItemHeader == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      // Typed as View, so any view type under tv_warn binds without a cast failure.
      View tvWarn = rootView.findViewById(id);
      if (tvWarn == null) {
        break missingId;
      }

      // rootView and rootItem are the same object, so changing one changes the other.
      return new ViewDotPreviewItemBinding((ConstraintLayout) rootView, ivWarn, rootItem,
          tvDotItemHeader, tvWarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the about screen's views: a TitleBar, a CircleImageView, six
 * RelativeLayout rows, seven text views and one image. Either inflate method inflates the layout
 * and hands the result to bind, and bind can also be called on a tree inflated elsewhere. bind
 * searches sixteen IDs in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries its resource name. Any binding it returns has all fields
 * non-null and a ConstraintLayout root.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_mine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAboutQingluBinding implements ViewBinding {
  /**
   * ConstraintLayout root returned by getRoot, taken from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * The view under include_top must be a TitleBar. A view of another class under that ID fails
   * with a ClassCastException during bind rather than being reported as missing.
   */
  @NonNull
  public final TitleBar includeTop;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so the layout must use
   * that class for this ID.
   */
  @NonNull
  public final CircleImageView ivTip;

  /**
   * Typed as RelativeLayout, so the layout's view with ID ll_account has to be one.
   */
  @NonNull
  public final RelativeLayout llAccount;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final RelativeLayout rlLog;

  @NonNull
  public final RelativeLayout rlReport;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvProtocol01;

  @NonNull
  public final TextView tvProtocol02;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUpdateStatus;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentAboutQingluBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TitleBar includeTop, @NonNull CircleImageView ivTip,
      @NonNull RelativeLayout llAccount, @NonNull RelativeLayout rlContact,
      @NonNull RelativeLayout rlHelp, @NonNull RelativeLayout rlLog,
      @NonNull RelativeLayout rlReport, @NonNull RelativeLayout rlUpdate,
      @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvCopyright,
      @NonNull TextView tvProtocol01, @NonNull TextView tvProtocol02, @NonNull TextView tvTel,
      @NonNull TextView tvUpdateStatus) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.includeTop = includeTop;
    this.ivTip = ivTip;
    this.llAccount = llAccount;
    this.rlContact = rlContact;
    this.rlHelp = rlHelp;
    this.rlLog = rlLog;
    this.rlReport = rlReport;
    this.rlUpdate = rlUpdate;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvCopyright = tvCopyright;
    this.tvProtocol01 = tvProtocol01;
    this.tvProtocol02 = tvProtocol02;
    this.tvTel = tvTel;
    this.tvUpdateStatus = tvUpdateStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutQingluBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutQingluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind. When attachToParent is
    // true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_qinglu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutQingluBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // id is updated before every lookup, so when a lookup returns null and control breaks out, id
    // names exactly that view. Example: with image_view through rl_update found and tv_app_name
    // absent, nine lookups succeed and the tenth sends R.id.tv_app_name to the error path.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      CircleImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_account;
      RelativeLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.rl_contact;
      RelativeLayout rlContact = rootView.findViewById(id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rl_help;
      RelativeLayout rlHelp = rootView.findViewById(id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.rl_log;
      RelativeLayout rlLog = rootView.findViewById(id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.rl_report;
      RelativeLayout rlReport = rootView.findViewById(id);
      if (rlReport == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = rootView.findViewById(id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_protocol01;
      TextView tvProtocol01 = rootView.findViewById(id);
      if (tvProtocol01 == null) {
        break missingId;
      }

      id = R.id.tv_protocol02;
      TextView tvProtocol02 = rootView.findViewById(id);
      if (tvProtocol02 == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = rootView.findViewById(id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_update_status;
      TextView tvUpdateStatus = rootView.findViewById(id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      // All sixteen children were found at this point. The root is cast here, so a root that is
      // not a ConstraintLayout fails with ClassCastException.
      return new FragmentAboutQingluBinding((ConstraintLayout) rootView, imageView, includeTop,
          ivTip, llAccount, rlContact, rlHelp, rlLog, rlReport, rlUpdate, tvAppName, tvAppVersion,
          tvCopyright, tvProtocol01, tvProtocol02, tvTel, tvUpdateStatus);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

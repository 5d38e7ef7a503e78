/*
 * Binds the fragment_mine_v2 layout, rooted at a ScrollView, to twelve typed child views,
 * including a BatteryViewLarger, a CircleImageView, four LinearLayouts and several text views.
 * Data flows one way: inflate produces the view tree, and bind resolves every id and rejects the
 * tree at the first missing view. The private constructor then stores the results in final fields.
 * Instances keep no state beyond these references, and getRoot hands back the ScrollView for the
 * caller to display.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.BatteryViewLarger;
import cn.com.dratavo.b_module_mine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BatteryViewLarger batteryViewLarger;

  @NonNull
  public final CircleImageView imgAvatar;

  /**
   * Typed as plain View, so any view class at img_mine_bg satisfies bind; the caller must cast it
   * to use methods of a more specific class.
   */
  @NonNull
  public final View imgMineBg;

  @NonNull
  public final LinearLayout llItem01;

  @NonNull
  public final LinearLayout llItem02;

  @NonNull
  public final LinearLayout llItem03;

  @NonNull
  public final LinearLayout rootClassStudentId;

  /**
   * Declared as AppCompatTextView, unlike tvClassName. Because findViewById is generic, a view of
   * another class at this id surfaces as a ClassCastException at the assignment in bind rather
   * than as a missing view.
   */
  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final AppCompatTextView tvSchoolName;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final View viewDivider2;

  /**
   * Only bind calls this, so all twelve references are known to be non-null.
   */
  private FragmentMineV2Binding(@NonNull ScrollView rootView,
      @NonNull BatteryViewLarger batteryViewLarger, @NonNull CircleImageView imgAvatar,
      @NonNull View imgMineBg, @NonNull LinearLayout llItem01, @NonNull LinearLayout llItem02,
      @NonNull LinearLayout llItem03, @NonNull LinearLayout rootClassStudentId,
      @NonNull AppCompatTextView tvAppName, @NonNull TextView tvClassName,
      @NonNull AppCompatTextView tvSchoolName, @NonNull TextView tvStudentId,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.batteryViewLarger = batteryViewLarger;
    this.imgAvatar = imgAvatar;
    this.imgMineBg = imgMineBg;
    this.llItem01 = llItem01;
    this.llItem02 = llItem02;
    this.llItem03 = llItem03;
    this.rootClassStudentId = rootClassStudentId;
    this.tvAppName = tvAppName;
    this.tvClassName = tvClassName;
    this.tvSchoolName = tvSchoolName;
    this.tvStudentId = tvStudentId;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve layout params; attaching is done by addView below, so the
    // returned object always wraps the ScrollView.
    View root = inflater.inflate(R.layout.fragment_mine_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a ScrollView containing these ids; the
   * lookups cover the root itself and all its descendants.
   */
  @NonNull
  public static FragmentMineV2Binding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still in "id".
    int id;
    // Order matters for reporting: with both img_avatar and tv_student_id missing, the break
    // happens at img_avatar, so the exception names that id alone.
    missingId: {
      id = R.id.batteryViewLarger;
      BatteryViewLarger batteryViewLarger = rootView.findViewById(id);
      if (batteryViewLarger == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_mine_bg;
      View imgMineBg = rootView.findViewById(id);
      if (imgMineBg == null) {
        break missingId;
      }

      id = R.id.ll_item_01;
      LinearLayout llItem01 = rootView.findViewById(id);
      if (llItem01 == null) {
        break missingId;
      }

      id = R.id.ll_item_02;
      LinearLayout llItem02 = rootView.findViewById(id);
      if (llItem02 == null) {
        break missingId;
      }

      id = R.id.ll_item_03;
      LinearLayout llItem03 = rootView.findViewById(id);
      if (llItem03 == null) {
        break missingId;
      }

      id = R.id.root_class_student_id;
      LinearLayout rootClassStudentId = rootView.findViewById(id);
      if (rootClassStudentId == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_school_name;
      AppCompatTextView tvSchoolName = rootView.findViewById(id);
      if (tvSchoolName == null) {
        break missingId;
      }

      id = R.id.tv_student_id;
      TextView tvStudentId = rootView.findViewById(id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = rootView.findViewById(id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // The ScrollView cast runs after the child lookups. A wrong root type with all children
      // present throws ClassCastException, while a wrong root that also lacks a child throws
      // NullPointerException first.
      return new FragmentMineV2Binding((ScrollView) rootView, batteryViewLarger, imgAvatar,
          imgMineBg, llItem01, llItem02, llItem03, rootClassStudentId, tvAppName, tvClassName,
          tvSchoolName, tvStudentId, viewDivider2);
    }
    // getResourceName turns the integer id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

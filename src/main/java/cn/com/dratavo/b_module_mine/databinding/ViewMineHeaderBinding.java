/*
 * Binds the view_mine_header layout, a ConstraintLayout root holding a CircleImageView, imgAvatar,
 * and three TextViews: tvSchool, tvTeacherId and tvTeacherName. The two inflate overloads produce
 * the tree and route it through bind, which checks the four ids in the order the fields are
 * declared. A binding is returned only when all four are present, and each field is then final and
 * non-null.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewMineHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvTeacherId;

  @NonNull
  public final TextView tvTeacherName;

  private ViewMineHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imgAvatar, @NonNull TextView tvSchool,
      @NonNull TextView tvTeacherId, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvSchool = tvSchool;
    this.tvTeacherId = tvTeacherId;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so that inflate itself never attaches. A true value
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: img_avatar and tv_school are present but tv_teacher_id is absent. id holds
    // R.id.tv_teacher_id at the break, tv_teacher_name is never looked up, and the message names
    // tv_teacher_id.
    missingId: {
      id = R.id.img_avatar;
      // Assigned as CircleImageView, so the view under img_avatar must be of that class or bind
      // throws a ClassCastException.
      CircleImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = rootView.findViewById(id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_teacher_id;
      TextView tvTeacherId = rootView.findViewById(id);
      if (tvTeacherId == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      return new ViewMineHeaderBinding((ConstraintLayout) rootView, imgAvatar, tvSchool,
          tvTeacherId, tvTeacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

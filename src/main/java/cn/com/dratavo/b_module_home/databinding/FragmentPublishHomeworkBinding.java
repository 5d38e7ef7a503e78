/*
 * Binds fragment_publish_homework to typed fields: two TagFlowLayout tag groups, a title bar,
 * three plain Views, a group section, a class RecyclerView and several TextViews for grade, class,
 * group, selection and publish. inflate turns the layout into a view tree. bind then resolves all
 * fourteen child ids in declaration order and wraps them, with the ConstraintLayout root, in one
 * holder. No lookup is optional, so the layout must keep every id for bind to succeed.
 */
package cn.com.dratavo.b_module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.app.widget.TitleBar;
import cn.com.dratavo.b_module_home.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragmentPublishHomeworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final TagFlowLayout idFlowlayout2;

  @NonNull
  public final TitleBar includeTop;

  /**
   * Held only as View, so any widget type under line_group satisfies the lookup; the same holds
   * for line_homework and view2.
   */
  @NonNull
  public final View lineGroup;

  @NonNull
  public final View lineHomework;

  @NonNull
  public final ConstraintLayout llGroup;

  @NonNull
  public final RecyclerView rvClass;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvSelectGrade;

  @NonNull
  public final TextView tvSelectHomework;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which passes every reference non-null after its
   * checks.
   */
  private FragmentPublishHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout idFlowlayout, @NonNull TagFlowLayout idFlowlayout2,
      @NonNull TitleBar includeTop, @NonNull View lineGroup, @NonNull View lineHomework,
      @NonNull ConstraintLayout llGroup, @NonNull RecyclerView rvClass, @NonNull TextView tvClass,
      @NonNull TextView tvGrade, @NonNull TextView tvGroup, @NonNull TextView tvPublish,
      @NonNull TextView tvSelectGrade, @NonNull TextView tvSelectHomework, @NonNull View view2) {
    this.rootView = rootView;
    this.idFlowlayout = idFlowlayout;
    this.idFlowlayout2 = idFlowlayout2;
    this.includeTop = includeTop;
    this.lineGroup = lineGroup;
    this.lineHomework = lineHomework;
    this.llGroup = llGroup;
    this.rvClass = rvClass;
    this.tvClass = tvClass;
    this.tvGrade = tvGrade;
    this.tvGroup = tvGroup;
    this.tvPublish = tvPublish;
    this.tvSelectGrade = tvSelectGrade;
    this.tvSelectHomework = tvSelectHomework;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublishHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. Attachment happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_publish_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishHomeworkBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.id_flowlayout;
      // Each lookup overwrites id before searching, so the value left at a break always matches
      // the view just found missing.
      TagFlowLayout idFlowlayout = rootView.findViewById(id);
      if (idFlowlayout == null) {
        break missingId;
      }

      id = R.id.id_flowlayout2;
      TagFlowLayout idFlowlayout2 = rootView.findViewById(id);
      if (idFlowlayout2 == null) {
        break missingId;
      }

      id = R.id.include_top;
      TitleBar includeTop = rootView.findViewById(id);
      if (includeTop == null) {
        break missingId;
      }

      id = R.id.line_group;
      View lineGroup = rootView.findViewById(id);
      if (lineGroup == null) {
        break missingId;
      }

      id = R.id.line_homework;
      View lineHomework = rootView.findViewById(id);
      if (lineHomework == null) {
        break missingId;
      }

      id = R.id.ll_group;
      ConstraintLayout llGroup = rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.rv_class;
      RecyclerView rvClass = rootView.findViewById(id);
      if (rvClass == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_select_grade;
      TextView tvSelectGrade = rootView.findViewById(id);
      if (tvSelectGrade == null) {
        break missingId;
      }

      id = R.id.tv_select_homework;
      TextView tvSelectHomework = rootView.findViewById(id);
      if (tvSelectHomework == null) {
        break missingId;
      }

      // view2 is the last check. When it alone is absent, thirteen lookups succeed and their
      // results are dropped before the throw.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Arguments must follow the parameter order, with idFlowlayout before idFlowlayout2 and the
      // three plain Views in their own slots. Several parameters share a type, so a swap would
      // still compile.
      return new FragmentPublishHomeworkBinding((ConstraintLayout) rootView, idFlowlayout,
          idFlowlayout2, includeTop, lineGroup, lineHomework, llGroup, rvClass, tvClass, tvGrade,
          tvGroup, tvPublish, tvSelectGrade, tvSelectHomework, view2);
    }
    // Reached by any of the fourteen breaks; the message carries the resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

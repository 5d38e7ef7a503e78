/*
 * Binds the module_homework_class_list_popupwindow layout, a LinearLayout root with two recycler
 * views, to typed fields. inflate builds it detached and attaches it to a parent only on request.
 * bind resolves both recycler views by id and throws naming the first one absent.
 */
package cn.com.dratavo.a_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.a_common.R;

public final class ModuleHomeworkClassListPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvHomeworkBook;

  private ModuleHomeworkClassListPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvHomeworkBook) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rvHomeworkBook = rvHomeworkBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeworkClassListPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeworkClassListPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, which bind then searches; true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.module_homework_class_list_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeworkClassListPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    // recyclerView is checked before rv_homework_book, so if both are absent the message names
    // recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_homework_book;
      RecyclerView rvHomeworkBook = rootView.findViewById(id);
      if (rvHomeworkBook == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top element; any other root type throws
      // ClassCastException even after both lookups pass.
      return new ModuleHomeworkClassListPopupwindowBinding((LinearLayout) rootView, recyclerView,
          rvHomeworkBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resource names include package and type, such as a package prefix followed by
    // :id/rv_homework_book.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

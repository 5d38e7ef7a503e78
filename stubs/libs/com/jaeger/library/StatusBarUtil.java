// Stand-in for the unserved StatusBarUtil library: only the members this app calls, doing the
// plain window work (transparent status bar, light or dark status bar icons).
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

  /**
   * Lets the content draw under a status bar tinted black at {@code statusBarAlpha} (0..255), and
   * pushes {@code needOffsetView}, when given, down by the status bar's height (once).
   */
  public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    View decor = window.getDecorView();
    decor.setSystemUiVisibility(decor.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    if (needOffsetView != null && needOffsetView.getTag(R_OFFSET) == null
        && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
      lp.topMargin += statusBarHeight(activity);
      needOffsetView.setLayoutParams(lp);
      needOffsetView.setTag(R_OFFSET, Boolean.TRUE);
    }
  }

  /** Dark status bar icons, for a light background. */
  public static void setLightMode(Activity activity) {
    setLightStatusBar(activity, true);
  }

  /** Light status bar icons, for a dark background. */
  public static void setDarkMode(Activity activity) {
    setLightStatusBar(activity, false);
  }

  private static void setLightStatusBar(Activity activity, boolean light) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
    View decor = activity.getWindow().getDecorView();
    int flags = decor.getSystemUiVisibility();
    flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    decor.setSystemUiVisibility(flags);
  }

  private static int statusBarHeight(Activity activity) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
  }

  /** View tag key marking a view already pushed down. */
  private static final int R_OFFSET = -123321;
}

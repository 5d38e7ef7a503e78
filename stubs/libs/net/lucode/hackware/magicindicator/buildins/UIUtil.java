// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;
import android.content.res.Resources;

public final class UIUtil {
  /** {@code dpValue} in pixels, rounded; a null context uses the system density. */
  public static int dip2px(Context context, double dpValue) {
    Resources res = context != null ? context.getResources() : Resources.getSystem();
    return (int) (dpValue * res.getDisplayMetrics().density + 0.5);
  }
}

// Stand-in for the unserved SwipeDelMenuLayout library: the app uses it only as the root type of
// a list row's binding. It lays its children out in one row, the content first and the menu
// after it (no swipe gesture).
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
  public SwipeMenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }
}

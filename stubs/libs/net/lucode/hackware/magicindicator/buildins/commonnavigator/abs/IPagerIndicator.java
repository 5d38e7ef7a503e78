// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;
import java.util.List;

/** The mark under the titles; it is a View drawn over them. */
public interface IPagerIndicator {
  /** The titles' bounds in the navigator, in order. */
  void setTitleBounds(List<Rect> bounds);

  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);
}

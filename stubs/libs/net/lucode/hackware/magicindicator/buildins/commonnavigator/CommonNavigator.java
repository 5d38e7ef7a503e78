// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The adapter's titles in one row, sharing the width equally, with its indicator drawn over them.
 * The selected title gets onSelected, the others onDeselected; a title's own click listener runs
 * when it is tapped.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
  private final LinearLayout titleContainer;
  private final List<IPagerTitleView> titles = new ArrayList<>();
  private CommonNavigatorAdapter adapter;
  private IPagerIndicator indicator;
  private int selected;

  public CommonNavigator(Context context) {
    super(context);
    titleContainer = new LinearLayout(context);
    titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public CommonNavigatorAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(CommonNavigatorAdapter adapter) {
    this.adapter = adapter;
    notifyDataSetChanged();
  }

  /** Builds the titles and the indicator again from the adapter. */
  @Override
  public void notifyDataSetChanged() {
    titleContainer.removeAllViews();
    titles.clear();
    if (indicator instanceof View) removeView((View) indicator);
    indicator = null;
    if (adapter == null) return;
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      IPagerTitleView title = adapter.getTitleView(getContext(), i);
      titles.add(title);
      // In this stub every title gets an equal share of the row's width; the library does that
      // only in adjust mode, and by default gives each title its own width in a row that scrolls.
      titleContainer.addView((View) title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
    indicator = adapter.getIndicator(getContext());
    if (indicator instanceof View) {
      addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    onPageSelected(count == 0 ? 0 : Math.min(selected, count - 1));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (indicator == null) return;
    List<Rect> bounds = new ArrayList<>();
    for (int i = 0; i < titleContainer.getChildCount(); i++) {
      View t = titleContainer.getChildAt(i);
      int x = titleContainer.getLeft(), y = titleContainer.getTop();
      bounds.add(new Rect(x + t.getLeft(), y + t.getTop(), x + t.getRight(), y + t.getBottom()));
    }
    indicator.setTitleBounds(bounds);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int count = titles.size();
    if (position >= 0 && position < count && positionOffset > 0f && position + 1 < count) {
      // Here leftToRight is always true, while the library works out the direction of the scroll
      // before calling onLeave and onEnter.
      titles.get(position).onLeave(position, count, positionOffset, true);
      titles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
    }
    if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
    selected = position;
    int count = titles.size();
    for (int i = 0; i < count; i++) {
      if (i == position) titles.get(i).onSelected(i, count);
      else titles.get(i).onDeselected(i, count);
    }
    if (indicator != null) indicator.onPageSelected(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (indicator != null) indicator.onPageScrollStateChanged(state);
  }
}

// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it gets the pager's events and can rebuild from its data. */
public interface IPagerNavigator {
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);

  void notifyDataSetChanged();
}

// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator;

/** Drives a MagicIndicator from code, for pages that are not a ViewPager. */
public class FragmentContainerHelper {
  private final MagicIndicator magicIndicator;

  public FragmentContainerHelper(MagicIndicator magicIndicator) {
    this.magicIndicator = magicIndicator;
  }

  /** Selects {@code index} at once, with the indicator settled on it. */
  public void handlePageSelected(int index) {
    magicIndicator.onPageSelected(index);
    magicIndicator.onPageScrolled(index, 0f, 0);
  }
}

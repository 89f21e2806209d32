// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// what a MagicIndicator hands the pager's scroll and selection events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

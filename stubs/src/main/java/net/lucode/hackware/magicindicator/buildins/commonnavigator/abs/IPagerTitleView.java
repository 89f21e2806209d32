// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// one title of the tab strip, told when it is selected or left and how far a swipe has gone.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

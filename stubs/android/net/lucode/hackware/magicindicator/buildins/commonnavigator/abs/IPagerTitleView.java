/*
 * Stand-in for MagicIndicator 1.5.x (net.lucode.hackware.magicindicator), which no registry
 * serves: buildins.commonnavigator.abs.IPagerTitleView, a title of a CommonNavigator, told when
 * its page is selected or left.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * This stub lacks MagicIndicator's onEnter and onLeave scroll callbacks.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}

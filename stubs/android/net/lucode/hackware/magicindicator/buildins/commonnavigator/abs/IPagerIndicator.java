/*
 * Stand-in for MagicIndicator 1.5.x (net.lucode.hackware.magicindicator), which no registry
 * serves: buildins.commonnavigator.abs.IPagerIndicator, the optional mark a CommonNavigator draws
 * under its titles, told of the page changes.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * This stub lacks MagicIndicator's method that hands the indicator the titles' positions.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

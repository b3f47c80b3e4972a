/*
 * Stand-in for MagicIndicator 1.5.x (net.lucode.hackware.magicindicator), which no registry
 * serves: abs.IPagerNavigator, the view a MagicIndicator shows, told of the pager's page changes.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when MagicIndicator.setNavigator adds this navigator. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}

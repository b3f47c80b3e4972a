/*
 * Lets MainActivity supply tab fragments, select a tab, and refresh or release navigation state.
 */
package cn.ixvinix.zgpx.Main;

import android.support.v4.app.Fragment;

public interface MainNavigator {

    Fragment getFragment(int position);

    void release();

    void refresh();

    void selectTab(int index);

    void clearFragments();

    int getCurrentTab();
}

/*
 * Declares what the communication presenter calls on its screen. showList receives null when the
 * list fails to load, and getContext supplies the context used for preference reads.
 */
package cn.ixvinix.zgpx.Communicate;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;

public interface CommunicateView {
    void showList(CommunicateList list, boolean isRefresh);
    void showSpecies(CommunicateSpecies species);
    void showMessage(String msg);
    void showLoading();
    void hideLoading();
    Context getContext();
}

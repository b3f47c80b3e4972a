package cn.ixvinix.zgpx.Main;

import android.content.Context;

import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;

/**
 * What MainPresenterImpl shows on the main screen: the user's role info and the tool menu of the
 * floating button.
 */
public interface MainView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showUserInfo(UserInfo userInfo);

    void showMenu(MenuBean menuBean);
}

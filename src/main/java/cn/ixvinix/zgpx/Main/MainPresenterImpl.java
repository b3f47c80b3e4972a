package cn.ixvinix.zgpx.Main;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

/**
 * Navigator of the main screen. It hands out the tab fragments (built once by MainTabFactory and
 * kept until clearFragments), remembers the selected tab, and loads the user's role info and then
 * the tool menu of the stored project through MainDataSource: on creation and again on refresh.
 */
public class MainPresenterImpl implements MainNavigator, MainDataSource.UserInfoCallback,
        MainDataSource.MenuCallback {

    private static final int TAB_COUNT = 2;

    private MainView view;
    private final MainDataSource dataSource;
    private final MainTabFactory tabFactory = new MainTabFactory(TAB_COUNT);
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private int currentTab = 0;

    public MainPresenterImpl(MainView view) {
        this.view = view;
        this.dataSource = new MainDataSourceImpl(view.getContext());
        refresh();
    }

    @Override
    public Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = tabFactory.createFragment(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void release() {
        fragments.clear();
        view = null;
    }

    /**
     * Loads the user info, then the menu.
     */
    @Override
    public void refresh() {
        // Role and menu belong to the stored project; before one is entered there is nothing to load.
        if (view == null || SpUtils.getString(view.getContext(), "nowProjectId") == null) {
            return;
        }
        view.showLoading();
        dataSource.loadUserInfo(this);
    }

    @Override
    public void selectTab(int index) {
        currentTab = index;
        // the tab chooses what the first page holds (1: the project's WorkFragment); it is built anew
        tabFactory.setRoleType(index);
        fragments.remove(0);
    }

    @Override
    public void clearFragments() {
        fragments.clear();
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (view == null) {
            return;
        }
        view.showUserInfo(userInfo);
        dataSource.loadMenu(this);
    }

    @Override
    public void onSuccess(MenuBean menuBean) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showMenu(menuBean);
    }

    @Override
    public void onError(String fail, Throwable throwable) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        ToastUtils.showShortToast(view.getContext(), fail);
    }
}

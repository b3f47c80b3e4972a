/*
 * Creates a new fragment for a tab index, and for tab 0 the choice depends on the current role
 * type. Each call builds a new instance, so callers that want to reuse fragments must keep the
 * ones they get.
 */
package cn.ixvinix.zgpx.Main;

import android.support.v4.app.Fragment;

import cn.ixvinix.zgpx.fragment.FoundFragment;
import cn.ixvinix.zgpx.fragment.MeFragment;
import cn.ixvinix.zgpx.fragment.MutualFragment;
import cn.ixvinix.zgpx.fragment.ProjectManageFragment;
import cn.ixvinix.zgpx.fragment.StudioFragment;
import cn.ixvinix.zgpx.fragment.work.WorkFragment;

public class MainTabFactory {
    /**
     * Only stored and returned by getTabCount.
     */
    private int tabCount;
    /**
     * Defaults to 0, so until setRoleType is called, index 0 produces ProjectManageFragment.
     */
    private int roleType = 0;

    public MainTabFactory(int tabCount) {
        this.tabCount = tabCount;
    }

    public int getTabCount() {
        return tabCount;
    }

    /**
     * Index 0 depends on roleType: 0 gives ProjectManageFragment, 1 gives WorkFragment. Index 1
     * gives MeFragment; 2, 3 and 4 the project home, discovery and comment tabs. Any other index or
     * role returns null.
     */
    public Fragment createFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                switch (roleType) {
                    case 0:
                        fragment = new ProjectManageFragment();
                        break;
                    case 1:
                        fragment = new WorkFragment();
                        break;
                }
                break;
            case 1:
                fragment = new MeFragment();
                break;
            case 2:
                fragment = new StudioFragment();
                break;
            case 3:
                fragment = new FoundFragment();
                break;
            case 4:
                fragment = new MutualFragment();
                break;
        }
        return fragment;
    }

    /**
     * Affects only fragments created after this call; fragments already made keep their type.
     */
    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getRoleType() {
        return roleType;
    }
}

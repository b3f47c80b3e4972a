/*
 * Builds the fragment for a pager page: page 0 gets a ChangeRoleFragment with the class string
 * under "class" and the user id under "uid"; other pages get null.
 */
package cn.ixvinix.zgpx.fragment.change;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ChangeFragmentFactory {
    public static Fragment createFragment(int page, String className, int userId) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (page) {
            case 0:
                fragment = new ChangeRoleFragment();
                bundle.putString("class",className);
                bundle.putInt("uid",userId);
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }
}

/*
 * Picks the fragment for a debate tab position. Position 0 gives ActionPositiveFragment and 1
 * gives ActionNegativeFragment, each receiving the Debate under the "bean" argument key. Any other
 * position gets a plain Fragment with no arguments.
 */
package cn.ixvinix.zgpx.action.debate;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.ixvinix.zgpx.bean.action.Debate;

public class DebateFragmentFactory {

    public static Fragment createFragment(int position, Debate debateItem) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        switch (position){
            case 0:
                fragment = new ActionPositiveFragment();
                args.putSerializable("bean", debateItem);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new ActionNegativeFragment();
                args.putSerializable("bean", debateItem);
                fragment.setArguments(args);
                break;
            // Because of the default case the method never returns null.
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

}

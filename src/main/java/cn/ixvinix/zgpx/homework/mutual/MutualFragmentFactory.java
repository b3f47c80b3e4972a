/*
 * Maps a pager position to a new fragment: position 0 gives MetualEvaluationFragmentOne, position
 * 1 gives MetualEvaluationFragmentTwo, and any other position gives a plain empty Fragment, so the
 * result is never null.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.support.v4.app.Fragment;

public class MutualFragmentFactory {
    public static Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            //互评
            case 0:
                fragment = new MetualEvaluationFragmentOne();
                break;

                //评论
            case 1:
                fragment = new MetualEvaluationFragmentTwo();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }
}

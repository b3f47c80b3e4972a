/*
 * Feeds a ViewPager with review pages, each a new WorkDetailFragment built from the same task,
 * stage, mark type and mode plus its own page position. The mode decides the page count: 1 gives a
 * single page, and any other value gives an unbounded count. The position passed to the fragment
 * is therefore the only thing that tells pages apart.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviewer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvinix.zgpx.teacher_reviews.detail.WorkDetailFragment;

public class ReviewPagerAdapter extends FragmentPagerAdapter {

    private String taskId;
    private String stageId;
    private String markType;
    private Context context;
    private int mode;

    /**
     * @param mode       1代表单条的批阅viewpager，其他值代表整体的
     */
    public ReviewPagerAdapter(Context context,
                              FragmentManager fm,
                              String taskId,
                              String stageId,
                              String markType,
                              int mode) {
        super(fm);
        this.context = context;
        this.taskId = taskId;
        this.stageId = stageId;
        this.markType = markType;
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so each position gets one new fragment that carries its page index.
        return new WorkDetailFragment(context, taskId, stageId, markType, mode, position);
    }

    @Override
    public int getCount() {
        // Mode 1 gives a single page. Every other mode reports Integer.MAX_VALUE, and getItem() does no
        // bounds check on the position it gets.
        if (mode == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }
}

/*
 * Hosts a two-page marking flow in a dialog: onCreate builds a wrap-height pager around the review
 * adapter, and the adapter's callbacks drive it. A saved mark switches the pager to page 1, while
 * cancel, complete or next close the dialog.
 */
package cn.ixvinix.zgpx.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.ixvinix.zgpx.adapter.teacher_reviews.ReviewDialogPagerAdapter;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.DialogGridViewBean;
import cn.ixvinix.zgpx.mvpView.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * Marking sheet of the teacher review screens. It shows the two pages of ReviewDialogPagerAdapter in
 * a pager the user cannot swipe: page 0 is the mark form, page 1 (shown once the mark is saved)
 * offers "complete" and "next". A saved mark is announced with a CommitMarkBean and "next" with a
 * DialogGridViewBean on EventBus, which the review screens subscribe to.
 */
public class BottomDialog extends Dialog implements ReviewDialogPagerAdapter.OnReviewActionListener {

    private NoScrollViewPager pager;

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because a window feature must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pager = new WrapHeightPager(getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ReviewDialogPagerAdapter adapter = new ReviewDialogPagerAdapter();
        // The listener is set before the adapter is attached, so the pages can reach these
        // callbacks from the start.
        adapter.setReviewActionListener(this);
        pager.setAdapter(adapter);
        setContentView(pager);
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    @Override
    public void onNext() {
        // The dialog is dismissed before the event is posted, so a subscriber that loads the next
        // work does not find this sheet still open.
        dismiss();
        EventBus.getDefault().post(new DialogGridViewBean());
    }

    @Override
    public void onSuccess() {
        // Moves to page 1 with animation before announcing the save.
        pager.setCurrentItem(1, true);
        EventBus.getDefault().post(new CommitMarkBean());
    }

    /**
     * A ViewPager measures its height from the tallest page, so the sheet wraps its content.
     */
    private static class WrapHeightPager extends NoScrollViewPager {

        WrapHeightPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each page is measured with no height limit and the tallest wins; pages of 300 and
            // 420 px give the pager an exact height of 420 px.
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}

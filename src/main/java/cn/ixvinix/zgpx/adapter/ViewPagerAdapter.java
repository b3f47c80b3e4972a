/*
 * Pages a ViewPager through views supplied by the caller. instantiateItem attaches the view at a
 * position and returns that same view as the page key, destroyItem detaches it again, and
 * isViewFromObject matches keys by identity.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以传入的View列表作为页面的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * 填充到Vierpager的View集合
     */
    private List<View> views;
    private Context context;

    public ViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 判断view和object是不是一个对象
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position, so the list must keep its order while the pager
        // shows it; otherwise a different view would be removed.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each listed view must not already be attached
        // elsewhere when its page is created.
        container.addView(views.get(position));
        return views.get(position);
    }
}

/*
 * Splits the home menu items into at most two ViewPager pages, each inflated with a GridView
 * backed by MenuGridAdapter. Tapping a cell posts that page's StudyCenterBean to the default
 * EventBus, so whatever handles the menu subscribes there rather than to this adapter. Pages are
 * added to the container when created and removed in destroyItem, and the page view itself serves
 * as the key.
 */
package cn.ixvinix.zgpx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends PagerAdapter {

    private int pageCount;//总共的页数
    private List<MenuBean.CBean.StudyCenterBean> firstPage;//第一页要显示的条目
    private List<MenuBean.CBean.StudyCenterBean> secondPage;//第二页要显示的条目
    /**
     * Overwritten by each instantiateItem, so it refers only to the grid of the page built last.
     */
    private MenuGridAdapter gridAdapter;
    /**
     * With more than 12 items, indices 0 to 11 go to page one and every later index goes to page
     * two. For example, 15 items give 12 and 3, and 30 items give 12 and 18.
     */
    public MenuPagerAdapter(List<MenuBean.CBean.StudyCenterBean> menuItems) {
        //超过12个条目时分成两页
        if (menuItems.size() > 12) {
            pageCount = 2;
            firstPage = new ArrayList<MenuBean.CBean.StudyCenterBean>();
            secondPage = new ArrayList<MenuBean.CBean.StudyCenterBean>();
            for (int i = 0; i < menuItems.size(); i++) {
                if (i < 12) {
                    firstPage.add(menuItems.get(i));
                } else {
                    secondPage.add(menuItems.get(i));
                }
            }
        } else {
            pageCount = 1;
            // A single page shares the caller's list instead of copying it, so exactly 12 items
            // still give one page.
            firstPage = menuItems;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with the application instance as its context.
        View view = View.inflate(BaseApplication.getInstance(), R.layout.item_home_menu_pager,null);
        GridView gridViews = (GridView) view.findViewById(R.id.gv_item_home_menu);
        // With one page, position is ignored and the full list is always shown.
        if (pageCount == 1) {
            //一页
            gridAdapter = new MenuGridAdapter(BaseApplication.getInstance(), firstPage);
            gridViews.setAdapter(gridAdapter);
            //设置条目的点击事件
            gridViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //发送事件
                    org.greenrobot.eventbus.EventBus.getDefault().post(firstPage.get(position));
                }
            });
        } else if (position == 0) {
            //两页,第一页
            gridAdapter = new MenuGridAdapter(BaseApplication.getInstance(), firstPage);
            gridViews.setAdapter(gridAdapter);
            //设置条目的点击事件
            gridViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //发送事件
                    org.greenrobot.eventbus.EventBus.getDefault().post(firstPage.get(position));
                }
            });
        } else {
            //两页,第二页
            gridAdapter = new MenuGridAdapter(BaseApplication.getInstance(), secondPage);
            gridViews.setAdapter(gridAdapter);
            //设置条目的点击事件
            gridViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //发送事件
                    org.greenrobot.eventbus.EventBus.getDefault().post(secondPage.get(position));
                }
            });
        }
        // The returned view is the page key; isViewFromObject matches it by identity and
        // destroyItem removes it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

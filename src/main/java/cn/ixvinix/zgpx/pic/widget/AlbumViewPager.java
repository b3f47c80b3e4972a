/*
 * Both adapters build their pages through the pager's createPage, so every page gets the current
 * tap listener and loads through the shared ImageLoader. ViewPagerAdapter takes plain path or URL
 * strings, and AlbumPagerAdapter takes album items and reads their paths. Both keep the caller's
 * list by reference and report POSITION_NONE for every page, so after the caller changes the list,
 * notifyDataSetChanged makes ViewPager drop all pages and create them again from the list.
 */
package cn.ixvinix.zgpx.pic.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvinix.zgpx.pic.util.AlbumManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Full-screen picture preview. Its adapters show one picture per page; a single tap on a picture
 * goes to the listener set with setOnSingleTapListener. Pages are rebuilt on notifyDataSetChanged,
 * so a deleted picture disappears at once.
 */
public class AlbumViewPager extends ViewPager {

    /**
     * Read when a page is created: a listener set later reaches only pages created afterwards.
     */
    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    private View createPage(ViewGroup container, String path) {
        MatrixImageView imageView = new MatrixImageView(container.getContext());
        imageView.setOnSingleTapListener(onSingleTapListener);
        imageView.setTag(path);
        String uri = path;
        if (uri != null && !uri.contains("://")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, imageView);
        // PagerAdapter.instantiateItem must add the page to the container itself; destroyItem
        // removes the same view.
        container.addView(imageView, new LayoutParams());
        return imageView;
    }

    /**
     * Pages for a list of picture paths or URLs.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private final List<String> paths;

        public ViewPagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, paths.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as gone, so notifyDataSetChanged rebuilds all of them and a
            // removed item leaves no stale page.
            return POSITION_NONE;
        }
    }

    /**
     * Pages for album items; getItems gives the list back, for example to delete from it.
     */
    public class AlbumPagerAdapter extends PagerAdapter {
        private final List<AlbumManager.AlbumItem> items;

        public AlbumPagerAdapter(List<AlbumManager.AlbumItem> items) {
            this.items = items;
        }

        public List<AlbumManager.AlbumItem> getItems() {
            // The same list the pages read; after removing from it, call notifyDataSetChanged to
            // rebuild the pages.
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, items.get(position).getPath());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

/*
 * Reports the measured size of a view's parent once, after the next global layout pass. A one-shot
 * listener on the parent's ViewTreeObserver passes width, then height, to SizeListener and then
 * unregisters itself.
 */
package cn.ixvinix.zgpx.tools;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.ixvinix.zgpx.util.LogUtil;

/**
 * 类的用途:获取动态改变后的view的大小
 */

public class ViewSizeWatcher {
    public static void observeSize(View view, final SizeListener listener) {
        // Measures the parent, not the view passed in, so the view must already be attached to a
        // parent.
        final View parent = (View) view.getParent();
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = parent.getMeasuredWidth();
                int height = parent.getMeasuredHeight();
                LogUtil.v("容器的宽度："+width);
                LogUtil.v("容器的高度："+height);
                listener.onWidthChanged(width);
                listener.onHeightChanged(height);
                // 视图树监听一次即可,听完立刻销毁
                if (Build.VERSION.SDK_INT >= 16) {
                    // removeOnGlobalLayoutListener exists only from API 16. Older devices use the
                    // older removeGlobalOnLayoutListener name.
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public interface SizeListener {
        void onWidthChanged(int actualWidth);

        void onHeightChanged(int actualHeight);
    }
}

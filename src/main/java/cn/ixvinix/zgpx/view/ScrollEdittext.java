/*
 * An EditText that shares vertical drags with a scrolling parent. Each gesture blocks parent
 * interception until the text reaches its top or bottom scroll edge, or until a drag passes 20 px
 * without the text scrolling. dispatchTouchEvent resets the per-gesture flags on ACTION_DOWN, and
 * onMeasure computes the bottom offset that onScrollChanged compares against. Only the
 * three-argument constructor adds a filter that rejects emoji-like input.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEdittext extends EditText {
    /**
     * Set when the text reaches an edge; from then on onTouchEvent stops re-blocking the parent
     * until the next ACTION_DOWN.
     */
    private boolean atEdge = false;
    /**
     * Raw-pixel distance a drag must cover before unscrolled text hands the gesture to the parent.
     */
    private final int moveThreshold = 20;
    private int maxScrollY;
    // 自定义属性为false，当父的容器ScrollView同时也是滚动的，
    // 当子的容器EditText也是满屏可以滚动状态时，我们自定义去控制这个，
    // 滚动到EditText边上后，父的ScrollView会滚动，否则只有EditText滚
    private boolean scrolled = false;
    private float startY = 0;

    // 过滤代理字符和其他符号，例如表情
    private class SurrogateCharFilter implements InputFilter
	{
		/**
		 * Rejects the whole inserted chunk if any character is a surrogate or classed OTHER_SYMBOL
		 * by returning empty; returning null keeps the input as typed.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
		{
			for (int i = start; i < end; i++)
			{
				int type = Character.getType(source.charAt(i));

				if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
				{
					return "";
				}
			}
			return null;
		}
	}

	public ScrollEdittext(Context context)
	{
		super(context);
	}

	public ScrollEdittext(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

    public ScrollEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(new InputFilter[]{new SurrogateCharFilter()});
    }

    // calculate maxScrollY
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a text layout of 1200 px, paddings of 20 and 20, and a measured height of 400
        // px give a maximum offset of 840.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //  getLayout().getLineTop(getLineCount()) the same as getLayout().getHeight()
        maxScrollY = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    // 当手指Down时，告诉父控件不要拦截事件，自己处理滚动事件，
    // 当子的View滚动到下底部或上顶部时，事件交给父的ScrollView
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            startY = 0;
            atEdge = false;
            scrolled = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        //子的View滚动到上顶部或下底部,父的ScrollView可以拦截测摸事件，
        //滑动子的View，让父的ScrollView滚动
        if(!atEdge)
            getParent().requestDisallowInterceptTouchEvent(true);

        if(event.getAction() == MotionEvent.ACTION_MOVE){
            // 0 means no start yet, so the first move's raw Y becomes the reference.
            if(startY ==0)
                startY = event.getRawY();

            //父的容器ScrollView同时也是滚动的，
            //但是当子的容器EditText也是满屏可以滚动状态时，
            //我们自己控制这个，EditText滚动到边上后，父的ScrolllView会滚动
            if(Math.abs(startY-event.getRawY())>moveThreshold) {
                // Example: a start of 500 and a current 475 differ by 25 px, which is over 20;
                // with no scroll since DOWN, the parent may take over.
                if (!scrolled) //当子的View一次没有滚动到下底部或上顶部时，我们认为当前View全屏可以滚动
                    getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return ret;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolled = true;
        // Only exactly 0 or maxScrollY counts as an edge.
        if(t == maxScrollY || t==0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }
}

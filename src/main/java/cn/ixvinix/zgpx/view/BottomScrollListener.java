/*
 * Turns an idle scroll stop at the end of a list into a two-step page turn. The first stop at the
 * bottom shows a hint toast and records the last visible position and the last child's screen top.
 * A second stop with both values unchanged calls OnPageTurnListener.onPageTurn. Any other idle
 * stop at the bottom, and any idle stop elsewhere, clears the recorded state.
 */
package cn.ixvinix.zgpx.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

public class BottomScrollListener implements AbsListView.OnScrollListener{
    private int lastScrollPosition=0;
    private int lastChildTop=0;
    private OnPageTurnListener pageTurnListener;

    public BottomScrollListener(OnPageTurnListener pageTurnListener) {
        this.pageTurnListener = pageTurnListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount()-1){
                int childCount = view.getChildCount();
                View lastChildView = view.getChildAt(childCount -1);
                int[] pos = new int[2];
                lastChildView.getLocationOnScreen(pos);
                int childTop = pos[1];
                // Both values must differ from the recorded ones for the first stop at the bottom.
                // The early return keeps the new values, so the next idle stop can match them. For
                // example, position 19 with top 1500 arms the turn, and a second stop at 19 with
                // top 1500 fires it.
                if(view.getLastVisiblePosition() != lastScrollPosition && lastChildTop != childTop){
                    Toast.makeText(view.getContext(),"已经拖动至底部，再次拖动即可翻页",Toast.LENGTH_SHORT).show();
                    lastScrollPosition = view.getLastVisiblePosition();
                    lastChildTop = childTop;
                    return;
                }
                if (view.getLastVisiblePosition() == lastScrollPosition && lastChildTop == childTop){
                    pageTurnListener.onPageTurn();
                }
            }
            // Runs after a page turn and on any mixed match, so a later page turn needs a fresh
            // first stop at the bottom.
            lastScrollPosition = 0;
            lastChildTop = 0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnPageTurnListener{
        void onPageTurn();
    }
}

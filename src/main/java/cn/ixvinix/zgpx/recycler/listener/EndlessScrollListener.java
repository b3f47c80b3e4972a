/*
 * onScrolled sets a loading flag before it calls onLoadMore, which blocks further calls until
 * setLoaded or reset clears it. Horizontal moves and upward scrolls never trigger a load.
 */
package cn.ixvinix.zgpx.recycler.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to within VISIBLE_THRESHOLD rows of its end. It
 * then waits until the screen reports that the page is in (setLoaded and its other names) before it
 * asks again. reset also starts the page count over.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows from the end that may remain unseen before the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    private static final int STARTING_PAGE = 1;

    private final LinearLayoutManager layoutManager;
    private int currentPage = STARTING_PAGE;
    private boolean loading = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy of zero or less means no downward scroll.
        if (dy <= 0 || loading) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // With 20 rows, a last visible index of 18 gives 20 >= 20 and a load; an index of 17 gives
        // 19 and none.
        if (lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            // Incremented before the call, so the first load asks for page 2; the page count is
            // never rolled back when a load fails.
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * The requested page has arrived (or failed); scrolling may ask for the next one.
     */
    public void setLoaded() {
        loading = false;
    }

    public void finishLoading() {
        setLoaded();
    }

    public void resetLoading() {
        setLoaded();
    }

    /**
     * Back to the first page, for example after a refresh.
     */
    public void reset() {
        currentPage = STARTING_PAGE;
        loading = false;
    }
}

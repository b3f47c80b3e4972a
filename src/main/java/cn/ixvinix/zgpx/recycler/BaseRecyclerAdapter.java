/*
 * Rows are stored as plain Objects in one list, and the footer is a virtual row at index
 * data.size() that exists only while hasFooter is true. hasFooter needs a LoadMoreAdapter, a row
 * already created by this class, and a load in progress. Many public methods are aliases that
 * forward to setData, addData, showLoadMore, hideLoadMore or setNoMoreData. The order a screen
 * follows is showLoadMore when a page is requested, then addData or one of the failure calls when
 * it ends, and setNoMoreData(true) after the last page.
 */
package cn.ixvinix.zgpx.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: it keeps the rows' data and the "loading more" footer.
 * <p>
 * Subclasses create and bind their rows either by overriding onCreateViewHolder/onBindViewHolder
 * themselves, or through the hooks onCreateHolder/onBindHolder or createItemViewHolder/bindItem.
 * The footer row (from the LoadMoreAdapter) is shown only by subclasses that leave
 * onCreateViewHolder to this class, since the others create every row themselves; for those the
 * load-more calls only keep the state.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The footer's view type; row types returned by subclasses must differ from it.
     */
    public static final int TYPE_LOAD_MORE = Integer.MAX_VALUE;

    /**
     * Untyped storage; getItem casts on the way out.
     */
    private final List<Object> data = new ArrayList<>();
    private LoadMoreAdapter loadMoreAdapter;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMoreData;
    /**
     * Set once this class has created a row, i.e. the subclass lets it create the footer too.
     */
    private boolean footerSupported;

    // ---- rows

    @Override
    public int getItemCount() {
        // With the footer showing, there is one extra row after the data, e.g. 10 rows give a
        // count of 11.
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 rows and the footer showing, position 10 is the footer.
        if (hasFooter() && position == data.size()) {
            return TYPE_LOAD_MORE;
        }
        // The default type is 0 for every data row.
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set on the first creation of any row, so before the list has created a row, showLoadMore
        // only sets the flag.
        footerSupported = true;
        if (viewType == TYPE_LOAD_MORE && loadMoreAdapter != null) {
            // Without a LoadMoreAdapter, the footer type falls through to the subclass's row
            // creation.
            return (VH) loadMoreAdapter.createLoadMoreHolder(parent);
        }
        // The default chain leads to createItemViewHolder, which throws unless a subclass
        // overrides one of the creation hooks.
        return (VH) onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // The footer has no data to bind.
            return;
        }
        onBindHolder(holder, position);
    }

    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no rows");
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
    }

    // ---- data

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        // Unchecked: a wrong target type fails with ClassCastException where the caller uses the
        // result.
        return (T) data.get(position);
    }

    public List getData() {
        return data;
    }

    public List getList() {
        return data;
    }

    /**
     * Replaces all rows, ending the footer; the list may have further pages again.
     */
    public void setData(List list) {
        // The flags are reset without a separate footer notification because notifyDataSetChanged
        // redraws everything.
        noMoreData = false;
        loadingMore = false;
        data.clear();
        if (list != null) {
            // The rows are copied, so later changes to the caller's list are not shown.
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(List list) {
        setData(list);
    }

    public void setItems(List list) {
        setData(list);
    }

    /**
     * Appends rows after the existing ones; a page that arrives ends the footer.
     */
    public void addData(List list) {
        // The footer is removed first so the inserted range starts where it was, e.g. 10 rows plus
        // footer: the footer at 10 is removed, then 5 new rows are inserted at 10 to 14.
        hideLoadMore();
        // An empty or null page still ends the footer but does not set noMoreData.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addAll(List list) {
        addData(list);
    }

    public void addItems(List list) {
        addData(list);
    }

    public void updateItems(List list) {
        addData(list);
    }

    public void clear() {
        noMoreData = false;
        data.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void removeItem(int position) {
        removeItem(position, true);
    }

    public void removeItem(int position, boolean notify) {
        // position must be a data index; the footer position is outside data and throws.
        data.remove(position);
        if (notify) {
            notifyItemRemoved(position);
        }
    }

    // ---- load-more footer

    public void setLoadMoreAdapter(LoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    public void addLoadMoreAdapter(LoadMoreAdapter loadMoreAdapter) {
        setLoadMoreAdapter(loadMoreAdapter);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Disabling ends the footer at once; enabling again does not show it.
        if (!enabled) {
            hideLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Shows the footer while the next page is loading.
     */
    public void showLoadMore() {
        // Repeated calls during one load, or after the last page, do nothing.
        if (!loadMoreEnabled || noMoreData || loadingMore) {
            return;
        }
        boolean before = hasFooter();
        loadingMore = true;
        // Notify only if the footer really appeared; without a LoadMoreAdapter or an already
        // created row, only loadingMore changes.
        if (!before && hasFooter()) {
            notifyItemInserted(data.size());
        }
    }

    public void showLoadingMore() {
        showLoadMore();
    }

    public void startLoadMore() {
        showLoadMore();
    }

    /**
     * Removes the footer once the page is in.
     */
    public void hideLoadMore() {
        boolean before = hasFooter();
        loadingMore = false;
        if (before) {
            // The footer sat at data.size(), just after the last data row.
            notifyItemRemoved(data.size());
        }
    }

    public void loadMoreComplete() {
        hideLoadMore();
    }

    public void removeLoadMore() {
        hideLoadMore();
    }

    public void loadMoreFailed() {
        hideLoadMore();
    }

    public void showLoadError() {
        hideLoadMore();
    }

    public void showLoadMoreError() {
        hideLoadMore();
    }

    /**
     * No further pages: the footer goes and is not shown again until setNoMoreData(false).
     */
    public void setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            hideLoadMore();
        }
        this.noMoreData = noMoreData;
    }

    public void showNoMore() {
        setNoMoreData(true);
    }

    public void showNoMoreData() {
        setNoMoreData(true);
    }

    public void loadMoreEnd() {
        setNoMoreData(true);
    }

    private boolean hasFooter() {
        // All three are needed: a way to create the footer, a row already created by this class,
        // and a load in progress.
        return footerSupported && loadMoreAdapter != null && loadingMore;
    }
}

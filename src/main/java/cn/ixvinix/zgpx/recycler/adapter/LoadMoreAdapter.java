/*
 * createLoadMoreHolder inflates the layout named by the subclass into a plain anonymous
 * ViewHolder; BaseRecyclerAdapter calls it whenever it creates its footer row.
 */
package cn.ixvinix.zgpx.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the "loading more" footer row of a BaseRecyclerAdapter. Each screen subclasses it with
 * the layout of its footer.
 */
public abstract class LoadMoreAdapter {

    protected Context context;

    public LoadMoreAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLoadMoreLayoutResource();

    public RecyclerView.ViewHolder createLoadMoreHolder(ViewGroup parent) {
        // The parent supplies layout params; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(getLoadMoreLayoutResource(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }
}

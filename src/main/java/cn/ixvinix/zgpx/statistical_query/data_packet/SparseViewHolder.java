/*
 * A RecyclerView holder that finds child views by id and keeps each result in a SparseArray, so
 * later getView calls for the same id skip findViewById.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SparseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<View>();

    public SparseViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        View v = views.get(id);
        // A null result is stored too, so an id missing from the layout is searched again on every
        // call.
        if(v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }

        return (T) v;
    }

    public View getItemView() {
        return itemView;
    }
}

/*
 * Both methods install click listeners that read the listener and the adapter position when the
 * click happens, so after rows move they report the current position.
 */
package cn.ixvinix.zgpx.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;

/**
 * Row holder that passes clicks on the row, or on chosen child views, to an OnItemClickListener
 * together with the row's adapter position. The listener must be set before the click arrives.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    private OnItemClickListener listener;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Read at click time, so it may be set before or after the addOn calls.
     */
    public void setOnRecyclerItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addOnItemViewClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION, e.g. for a row being removed or waiting for layout, drops the
                // click.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void addOnViewClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemViewClick(v, position);
                }
            }
        });
    }
}

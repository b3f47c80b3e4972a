/*
 * Grid adapter for a list of label strings with one highlighted cell, held in selectedPosition and
 * starting at 0. getView inflates a new cell on every call, without reusing convertView, and
 * colours the selected cell with a blue background and white text and every other cell with a grey
 * background and dark text. setSelectedPosition only stores the index, so the caller has to call
 * notifyDataSetChanged to repaint, as the item-click handler in ReviewDialogPagerAdapter does.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;

import java.util.List;

public class GradeGridAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * Index 0 makes the first label look selected before any tap; a value outside 0 to count-1
     * highlights no cell.
     */
    private int selectedPosition = 0;

    public GradeGridAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the application context and with no parent, and convertView is ignored, so
        // each call builds a fresh cell view.
        View inflate = View.inflate(BaseApplication.getInstance(),
                R.layout.item_work_grid_view,
                null);
        TextView textView = (TextView) inflate.
                findViewById(R.id.tv_item_grid_view);
        textView.setText(items.get(position));
        if (selectedPosition == position) {
            textView.setBackgroundResource(R.color.color_55abeb);
            textView.setTextColor(BaseApplication.getInstance()
                    .getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.color.work_mark_gv_item);
            textView.setTextColor(BaseApplication.getInstance()
                    .getResources().getColor(R.color.color_545454));
        }
        return inflate;
    }

    /**
     * Stores the index only; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}

/*
 * Draws the answer-sheet grid for a submitted test. Each cell shows its question number counted
 * from 1, and its background marks the answer as correct, unanswered or wrong, based on the
 * SubmitSheet.CBean at that position. Each cell keeps its holder in the view tag.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;

import java.util.List;

/**
 * 答题卡适配器
 */
public class SheetAdapter extends BaseAdapter {
    private Context context;
    private List<SubmitSheet.CBean> sheetItems;

    @Override
    public Object getItem(int position) {
        return getSheetItem(position);
    }

    public SheetAdapter(Context context, List sheetItems) {
        this.context = context;
        this.sheetItems = sheetItems;
    }

    @Override
    public int getCount() {
        return sheetItems.size();
    }


    /**
     * A typed accessor; getItem returns the same element as an Object.
     */
    public SubmitSheet.CBean getSheetItem(int position) {
        return sheetItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SheetHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sheet_grid, null);
            holder = new SheetHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (SheetHolder) convertView.getTag();
        }
        // The sum is evaluated before the string is added, so position 0 shows "1" and not "01".
        holder.numberView.setText(position + 1 + "");
        // Correctness is checked first, so a correct answer wins. Otherwise an empty answer string
        // means unanswered and anything else counts as wrong. getAnswer must be non-null for items
        // that are not correct.
        if (getSheetItem(position).isIsCorrect()) {
            holder.numberView.setBackgroundResource(R.drawable.answer_correct);
        } else if (getSheetItem(position).getAnswer().equals("")) {
            holder.numberView.setBackgroundResource(R.drawable.no_answer);
        } else {
            holder.numberView.setBackgroundResource(R.drawable.answer_error);
        }

        return convertView;
    }

    class SheetHolder {
        TextView numberView;
    }

}

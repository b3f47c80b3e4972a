/*
 * Lists the questions of an answer sheet as numbered grid cells in a BaseAdapter. Each cell's
 * background shows whether that question is answered and, if not, whether it is required, and a
 * view holder saves the lookup of the number view when cells are recycled.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.Sheet;

import java.util.List;

public class SheetGridAdapter extends BaseAdapter {
    private Context context;
    private List<Sheet> sheets;

    /**
     * The list is kept as given, not copied, so later changes to it show on the next redraw.
     */
    public SheetGridAdapter(Context context, List sheets) {
        this.context = context;
        this.sheets = sheets;

    }

    @Override
    public int getCount() {
        return sheets.size();
    }

    @Override
    public Object getItem(int position) {
        return sheets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SheetViewHolder sheetViewHolder;
        // A fresh cell is inflated only when the grid has no recycled view to hand over; otherwise
        // the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sheet_grid, null);
            sheetViewHolder = new SheetViewHolder();
            sheetViewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(sheetViewHolder);
        } else {
            sheetViewHolder = (SheetViewHolder) convertView.getTag();
        }
        // Numbers are 1-based, so position 0 shows "1" and position 9 shows "10".
        sheetViewHolder.numberText.setText((position + 1) + "");
        // An answered question always gets the chosen background, whatever its required flag. Only
        // unanswered ones are styled by the flag: "1" for required and "0" for not required.
        if (sheets.get(position).isAnswer()) {
            sheetViewHolder.numberText.setBackgroundResource(R.drawable.answer_sheet_choose);
        } else {
            if (sheets.get(position).getRequiredAnswer().equals("1")) {
                sheetViewHolder.numberText.setBackgroundResource(R.drawable.answer_required_noans);
            } else if(sheets.get(position).getRequiredAnswer().equals("0")) {
                sheetViewHolder.numberText.setBackgroundResource(R.drawable.no_answer);
            }
        }
        return convertView;
    }

    class SheetViewHolder {
        TextView numberText;
    }
}

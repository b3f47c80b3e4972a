/*
 * List adapter for filter options that draws each option's name and marks every option whose
 * isChoose flag is set with blue text, a visible check icon and a blue underline; unchosen options
 * get dark text, a hidden icon and a pale line. Rows are recycled through a ViewHolder kept in
 * each row view's tag. The list is stored by reference, not copied, so a caller that flips
 * isChoose flags has to call notifyDataSetChanged before the rows repaint.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviewer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkScreenBean;

import java.util.List;

/**
 * 作业筛选条件列表适配器，选中项高亮显示
 */
public class HomeworkScreenAdapter extends BaseAdapter {
    private Context context;
    private List<TRHomeworkScreenBean> screenList;

    public HomeworkScreenAdapter(Context context, List<TRHomeworkScreenBean> screenList) {
        this.screenList=screenList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return screenList.size();
    }

    @Override
    public Object getItem(int position) {
        return screenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are looked up and cached in the holder; later calls reuse the holder
        // from the tag.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_trhome_screen,null);
            holder=new ViewHolder();
            holder.nameText= (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkIcon= (ImageView) convertView.findViewById(R.id.iv);
            holder.lineView=convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Appending an empty string turns whatever getName returns into text for setText.
        holder.nameText.setText(screenList.get(position).getName()+"");
        // Both branches set all three styled properties because a recycled row still carries the
        // colours and icon visibility of the option it showed before.
        if(screenList.get(position).isChoose()){
            holder.nameText.setTextColor(Color.parseColor("#55abeb"));
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.lineView.setBackgroundColor(Color.parseColor("#55abeb"));
        }else {
            holder.nameText.setTextColor(Color.parseColor("#2b2b2b"));
            holder.checkIcon.setVisibility(View.GONE);
            holder.lineView.setBackgroundColor(Color.parseColor("#ebf1f5"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        ImageView checkIcon;
        View lineView;
    }
}

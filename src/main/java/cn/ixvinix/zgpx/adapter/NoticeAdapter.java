/*
 * Lists notices. When the list is empty, getCount reports 1 and getView inflates a placeholder row
 * instead of a notice row. A notice row stores a NoticeHolder in its tag and the placeholder has
 * none, so the tag check tells the two apart when views are recycled. Each notice shows its title
 * and real name when these are non-null, and its time when it is non-zero. setNotices swaps the
 * list and redraws.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.Notice;
import cn.ixvinix.zgpx.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知适配器
 */
public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<Notice> notices;

    public NoticeAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // An empty list reports one row so that the placeholder is shown.
        if(!notices.isEmpty()){
            return notices.size();
        }else{
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(notices.size()==0){
            LogUtil.e("5555555555555555555555555555555");
            // The placeholder is inflated fresh on every call and is never reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submitted_two,null,false);
        }else{
            NoticeHolder holder = null;
            // a recycled placeholder row carries no holder: a notice row is inflated in its place
            if (convertView == null || convertView.getTag() == null) {
                holder = new NoticeHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_list, null, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (NoticeHolder) convertView.getTag();
            }
            if (notices.size() != 0 && holder != null && notices.get(position) != null) {
                if (notices.get(position).getCtitle()!=null){
                    holder.titleView.setText(notices.get(position).getCtitle());
                }
                if (notices.get(position).getRealname()!=null){
                    holder.nameView.setText(notices.get(position).getRealname());
                }
                // A date of 0 is treated as missing, and the time view is left as it was.
                // Otherwise the value is read as epoch milliseconds and shown without seconds, for
                // example 2024-01-02 08:30.
                if (notices.get(position).getCdate() != 0) {
                    long d = notices.get(position).getCdate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String dateText = sdf.format(new Date(d));
                    holder.timeView.setText(dateText);
                }
            }
        }

        return convertView;
    }

    /**
     * Switching between an empty and a non-empty list works because getView picks the row kind
     * from the list size on every call.
     */
    public void setNotices(List<Notice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    private class NoticeHolder {
        TextView titleView;
        TextView nameView;
        TextView timeView;
    }

}

/*
 * Feeds a ListView with one row per activity step, using a BaseAdapter over a list of CListBean
 * steps held by reference. getView inflates item_action_step once per recycled view and caches its
 * four child views in a StepViewHolder tag. It then fills in the step number, the title and a
 * status line derived from stepToolContent, and shows or hides the forward arrow.
 */
package cn.ixvinix.zgpx.adapter.action_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;

import java.util.List;

public class ActionStepAdapter extends BaseAdapter {

    private Context context;
    private List<ActionDetailsBean.CBean.CListBean> steps;

    public ActionStepAdapter(Context context, List<ActionDetailsBean.CBean.CListBean> steps) {
        this.context = context;
        this.steps = steps;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it appear after
     * notifyDataSetChanged.
     */
    public List<ActionDetailsBean.CBean.CListBean> getSteps() {
        return steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.size();
    }

    @Override
    public long getItemId(int position) {
        return steps.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StepViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_action_step, parent, false);
            holder = new StepViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_item_status);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_item_number);
            holder.goView = (ImageView) convertView.findViewById(R.id.iv_go);
            convertView.setTag(holder);
        } else {
            holder = (StepViewHolder) convertView.getTag();
        }
        // A sort of -1 leaves the number view as it was on the recycled row.
        if (steps.get(position).getSort() != -1) {
            holder.numberView.setText(String.valueOf(steps.get(position).getSort()));
        }
        if (steps.get(position).getStepToolTitle() != null) {
            holder.nameView.setText(steps.get(position).getStepToolTitle());
        }
        // The arrow is reset to visible before the status checks, because a recycled row may have
        // hidden it.
        holder.goView.setVisibility(View.VISIBLE);
        if (steps.get(position).getStepToolContent() != null) {
            String stepContent = steps.get(position).getStepToolContent();
            // A step with no name reads "即将上线" (coming soon) and loses its arrow, unless its
            // content contains "已参与". A not-started step that has a name shows its start time
            // followed by "日开始". Content containing "已参与" reads "已完成", and any other content is
            // shown as it is.
            if (stepContent.equals("未开始")) {//未开始
                if (steps.get(position).getName() == null) {
                    holder.statusView.setText("即将上线");
                    holder.goView.setVisibility(View.GONE);
                }else {
                    holder.statusView.setText(steps.get(position).getStartTime() + "日开始");
                }
            } else if (stepContent.contains("已参与")) {//已完成
                holder.statusView.setText("已完成");
            } else{
                if (steps.get(position).getName() == null) {
                    holder.statusView.setText("即将上线");
                    holder.goView.setVisibility(View.GONE);
                }else {
                    holder.statusView.setText(steps.get(position).getStepToolContent());
                }
            }
        }
        return convertView;
    }


    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class StepViewHolder{
        TextView nameView;
        TextView statusView;
        TextView numberView;
        ImageView goView;
    }
}

/*
 * Fills the project dropdown with one text row per CListBean, showing the name of the project the
 * bean wraps. Each row keeps its holder in the view tag so recycled rows skip findViewById.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ProjectManagerBean.CListBean;

import java.util.List;

/**
 * 项目下拉框适配器
 */
public class ProjectAdapter extends BaseAdapter {
    List<CListBean> projects;
    Context context;

    /**
     * The raw list is stored as given, so its elements must be CListBean.
     */
    public ProjectAdapter(Context context, List projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectHolder holder;
        if (convertView == null) {
            holder = new ProjectHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_pop,null,false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item);
            convertView.setTag(holder);
        } else {
            holder = (ProjectHolder) convertView.getTag();
        }
        // On an empty list getCount is 0, so this guard only matters if the list is emptied
        // between the count and the bind.
        if (projects.size() != 0) {
            // The name is taken from the nested project object, so every entry needs a non-null
            // getProject.
            holder.nameView.setText(projects.get(position).getProject().getName());
        }
        return convertView;
    }

    private class ProjectHolder {
        TextView nameView;
    }
}

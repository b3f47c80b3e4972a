/*
 * Fills one page of the home menu grid with one TextView per StudyCenterBean, showing the bean's
 * name. Each cell keeps its holder in the view tag so a recycled cell skips findViewById.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.MenuBean;

import java.util.List;

/**
 * 首页菜单grid适配器
 */
public class MenuGridAdapter  extends BaseAdapter {
    private Context context;
    private List<MenuBean.CBean.StudyCenterBean> menuItems;

    /**
     * The raw list is stored as given, so its elements must be StudyCenterBean and changes made by
     * the caller show up after notifyDataSetChanged.
     */
    public MenuGridAdapter(Context context, List menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuHolder holder = null;
        if (convertView==null){
            convertView = View.inflate(context, R.layout.item_menu_grid,null);
            holder = new MenuHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_grid);
            convertView.setTag(holder);
        }else {
            holder = (MenuHolder) convertView.getTag();
        }
        // Appending "" turns the name into a string even when it is null, which then shows as
        // "null".
        holder.nameView.setText(menuItems.get(position).getName()+"");
        return convertView;
    }

    class MenuHolder{
        TextView nameView;

    }
}

/*
 * Feeds a ListView that mixes section headers with class rows for choosing an identity. Each
 * ClassInfo's getType picks the row kind: type 1 inflates a header showing the class name as its
 * title, and type 2 inflates a class row with a name and an icon. The icon shows when the item is
 * marked as cancel or as chosen. Each row keeps its holder in the view tag so a recycled view
 * skips findViewById.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ClassInfo;

import java.util.List;

/**
 * 切换角色 - 选择身份
 */
public class ClassInfoAdapter extends BaseAdapter {

    private Context context;
    private List<ClassInfo> classList;

    public List<ClassInfo> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassInfo> classList) {
        this.classList = classList;
    }

    /**
     * The list is raw and is stored as given, so its elements must be ClassInfo; later changes to
     * it show up after notifyDataSetChanged.
     */
    public ClassInfoAdapter(Context context, List classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the data, and ListView only hands back a recycled view
        // made for the same kind, so a type-1 view always carries a HeaderHolder.
        return classList.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // The types 1 and 2 that getView handles fall inside the range 0 to 2 declared here, which
        // ListView needs for its per-type recycling pools.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder = null;
        ItemHolder itemHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 1) {
                convertView = View.inflate(context, R.layout.layout_change_role_head, null);
                headerHolder = new HeaderHolder();
                headerHolder.titleView = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(headerHolder);
            } else if (type == 2) {
                convertView = View.inflate(context, R.layout.item_class_info_layout, null);
                itemHolder = new ItemHolder();
                itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_class);
                itemHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_class);
                convertView.setTag(itemHolder);
            }
        } else {
            if (type == 1) {
                headerHolder = (HeaderHolder) convertView.getTag();
            } else if (type == 2) {
                itemHolder = (ItemHolder) convertView.getTag();
            }
        }
        if (type == 1) {
            headerHolder.titleView.setText(classList.get(position).getClassName());
        } else if (type == 2) {
            itemHolder.titleView.setText(classList.get(position).getClassName());
            // Either flag makes the icon visible, so checking cancel first changes nothing. The
            // icon is set to GONE on every other bind so that a recycled row never keeps an old
            // checkmark.
            if (classList.get(position).isCancel()) {
                itemHolder.iconView.setVisibility(View.VISIBLE);
            } else if (classList.get(position).isChoose()) {
                itemHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iconView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cached in the header view's tag, holding only the title text.
     */
    class HeaderHolder {
        TextView titleView;
    }

    class ItemHolder {
        TextView titleView;
        ImageView iconView;
    }
}

/*
 * Supplies a list view with one row per category, showing its name and a check icon only on the
 * row whose index equals the selected position. Callers move the check with setSelectedPosition
 * and replace the whole list with setCategories, which redraws the rows; each row reuses its views
 * through a holder kept on the view's tag.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ArticleSpecies;

import java.util.List;

public class CategoryAdapter extends BaseAdapter{

    private Context context;
    /**
     * Index of the checked row; it starts at 0, so the first category begins checked. It is not
     * range-checked, so an index past the end leaves no row checked.
     */
    private int selectedPosition = 0;// 选中的位置
    private List<ArticleSpecies.CBean> categories;

    /**
     * Only stores the index, so the icon moves on screen after the next redraw, for example after
     * notifyDataSetChanged or setCategories.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public CategoryAdapter(Context context, List<ArticleSpecies.CBean> categories) {
        this.context = context;
        this.categories = categories;
    };

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A new row inflates the layout once and caches its text and icon views in a holder on the
        // tag. A recycled row takes that holder back, which avoids repeated findViewById calls.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_article_sepcies,null);
            holder = new CategoryViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_category);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        }else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        if (categories.get(position).getName()!=null) {
            holder.nameText.setText(categories.get(position).getName());
            if (selectedPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setCategories(List<ArticleSpecies.CBean> data){
        this.categories = data;
        notifyDataSetChanged();
    }

     class CategoryViewHolder {
        TextView nameText;
        ImageView checkIcon;
    }
}

/*
 * Fills the seven view fields of a course row holder by looking up each id in the row layout,
 * requiring every view to exist and to match the field's type. unbind sets all seven back to null.
 * The ViewHolder constructor calls ButterKnife.bind, so every field is set before onBindViewHolder
 * reads it.
 */
package cn.ixvinix.zgpx.course_selection.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class SimpleAdapter$ViewHolder$$ViewBinder<T extends SimpleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.textview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview, "field 'textview'"), R.id.textview, "field 'textview'");
        target.imageview = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview, "field 'imageview'"), R.id.imageview, "field 'imageview'");
        // item_view is held as a plain View, so it is looked up without a cast.
        target.item_view = (View) finder.findRequiredView(source, R.id.itemview, "field 'item_view'");
        target.tv_has_learn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_has_learn, "field 'tv_has_learn'"), R.id.tv_has_learn, "field 'tv_has_learn'");
        target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_select, "field 'checkBox'"), R.id.cb_select, "field 'checkBox'");
        target.tv_total_select_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_select_count, "field 'tv_total_select_count'"), R.id.tv_total_select_count, "field 'tv_total_select_count'");
        target.iv_no_cancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_cancel, "field 'iv_no_cancel'"), R.id.iv_no_cancel, "field 'iv_no_cancel'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.textview = null;
        target.imageview = null;
        target.item_view = null;
        target.tv_has_learn = null;
        target.checkBox = null;
        target.tv_total_select_count = null;
        target.iv_no_cancel = null;
    }
}

/*
 * Looks up the five views of a project row by id and stores them on the matching ItemViewHolder
 * fields, then nulls those fields again on unbind. ButterKnife finds this class from the holder's
 * class name when ItemViewHolder calls ButterKnife.bind.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import cn.ixvinix.zgpx.R;

/**
 * 活动adapter中viewholder的生成类
 */

public class ProjectManageAdapter$ItemViewHolder$$ViewBinder<T extends ProjectManageAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the row layout lacks the id, and the quoted field name is
        // what its error names. castView then casts to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
        target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");

        view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'descrip'");
        target.descrip = finder.castView(view, R.id.tv_description, "field 'descrip'");

        view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'num'");
        target.num = finder.castView(view, R.id.tv_num, "field 'num'");

        view = (View) finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");

    }

    @Override
    public void unbind(T target) {

        // Clears every field that bind set, so the holder lets go of its views; this list must
        // change together with bind.
        target.iv_pic = null;
        target.title = null;
        target.descrip = null;
        target.num = null;
        target.iv_status=null;
    }


}

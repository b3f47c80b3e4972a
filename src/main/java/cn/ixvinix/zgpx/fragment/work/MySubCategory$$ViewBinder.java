/*
 * Generated ButterKnife binder for MySubCategory. bind looks up nine views by id in the source,
 * casts each one to ImageView or TextView, and stores it in the holder's package-private field of
 * the same name. unbind sets all nine fields back to null. The fields therefore stay set only
 * between those two calls.
 */
package cn.ixvinix.zgpx.fragment.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class MySubCategory$$ViewBinder<T extends MySubCategory> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given field description if the id is absent. castView
        // then checks the type before the assignment.
        target.iv_finish_two = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_finish_two, "field 'iv_finish_two'"), R.id.iv_finish_two, "field 'iv_finish_two'");
        target.tv_two_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_two_title, "field 'tv_two_title'"), R.id.tv_two_title, "field 'tv_two_title'");
        target.tv_two_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_two_content, "field 'tv_two_content'"), R.id.tv_two_content, "field 'tv_two_content'");
        target.tv_three_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_three_title, "field 'tv_three_title'"), R.id.tv_three_title, "field 'tv_three_title'");
        target.tv_three_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_three_content, "field 'tv_three_content'"), R.id.tv_three_content, "field 'tv_three_content'");
        target.iv_finish_one = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_finish_one, "field 'iv_finish_one'"), R.id.iv_finish_one, "field 'iv_finish_one'");
        target.iv_finish_three = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_finish_three, "field 'iv_finish_three'"), R.id.iv_finish_three, "field 'iv_finish_three'");
        target.tv_one_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_one_content, "field 'tv_one_content'"), R.id.tv_one_content, "field 'tv_one_content'");
        target.tv_one_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_one_title, "field 'tv_one_title'"), R.id.tv_one_title, "field 'tv_one_title'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the holder from keeping views alive after unbind.
        target.iv_finish_two = null;
        target.tv_two_title = null;
        target.tv_two_content = null;
        target.tv_three_title = null;
        target.tv_three_content = null;
        target.iv_finish_one = null;
        target.iv_finish_three = null;
        target.tv_one_content = null;
        target.tv_one_title = null;
    }
}

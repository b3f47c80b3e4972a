package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.fragment.work.CategoryHolder;
import cn.ixvinix.zgpx.fragment.work.CategoryItem;
import cn.ixvinix.zgpx.fragment.work.MySubCategory;

import java.util.List;

/**
 * Parent rows use R.layout.exp_parent with CategoryHolder. Child rows use R.layout.exp_child with
 * MySubCategory.
 */
public class CategoryRecyclerAdapter extends com.marshalchen.ultimaterecyclerview.a.b_2 {
    @Override
    protected com.marshalchen.ultimaterecyclerview.a.a.f_2 e(View view) {
        return createChildHolder(view);
    }

    @Override
    protected com.marshalchen.ultimaterecyclerview.a.a.g f(View view) {
        return createParentHolder(view);
    }

    public CategoryRecyclerAdapter(Context context, int mode, boolean isRecyclerView) {
        super(context, mode, isRecyclerView);
    }

    @Override
    public RecyclerView.v d(View view) {
        return new com.marshalchen.ultimaterecyclerview.e_2<>(view);
    }

    @Override
    public RecyclerView.v c(View view) {
        return new com.marshalchen.ultimaterecyclerview.e_2<>(view);
    }

    /**
     * These factories are protected, so a subclass can swap holder types without touching the
     * overrides above.
     */
    protected CategoryHolder createParentHolder(View v) {
        return new CategoryHolder(v);
    }

    protected MySubCategory createChildHolder(View v) {
        return new MySubCategory(v);
    }

    @Override
    protected int f_() {
        return R.layout.exp_parent;
    }

    @Override
    protected int b() {
        return R.layout.exp_child;
    }

    @Override
    protected List<CategoryItem> a(String s, int i, int i2) {
        return null;
    }

    @Override
    protected void a(int startPosition, int itemCount) {
        super.a(startPosition,itemCount);
    }

    /**
     * Passes the whole current range, from 0 to getItemCount(), to the range method overridden
     * above.
     */
    public void reloadAll(){
        a(0, getItemCount());
    }
}

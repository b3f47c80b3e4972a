/*
 * Drives an expandable list from the ultimaterecyclerview expanx library, supplying the parent and
 * child row layouts and wrapping inflated rows in CategoryHolder for parents and MySubCategory for
 * children. Header and footer rows get plain library view holders. The library calls the iniCustom
 * hooks, which route through the protected create methods, and reloadAll clears the list through
 * the inherited removeAll.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.fragment.work.CategoryHolder;
import cn.ixvinix.zgpx.fragment.work.CategoryItem;
import cn.ixvinix.zgpx.fragment.work.MySubCategory;

import java.util.List;

public class CategoryRecyclerAdapter extends com.marshalchen.ultimaterecyclerview.expanx.LinearExpanxURVAdapter {
    @Override
    protected com.marshalchen.ultimaterecyclerview.expanx.Util.child iniCustomChildHolder(View view) {
        // The library calls this hook for every child row; it delegates to createChildHolder so a
        // subclass can change the holder type by overriding only that method.
        return createChildHolder(view);
    }

    @Override
    protected com.marshalchen.ultimaterecyclerview.expanx.Util.parent iniCustomParentHolder(View view) {
        return createParentHolder(view);
    }

    public CategoryRecyclerAdapter(Context context, int mode, boolean isRecyclerView) {
        super(context, mode, isRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder<>(view);
    }

    /**
     * A protected factory, so a subclass can return its own parent holder without touching the
     * library hook.
     */
    protected CategoryHolder createParentHolder(View v) {
        return new CategoryHolder(v);
    }

    protected MySubCategory createChildHolder(View v) {
        return new MySubCategory(v);
    }

    @Override
    protected int getLayoutResParent() {
        return R.layout.exp_parent;
    }

    @Override
    protected int getLayoutResChild() {
        return R.layout.exp_child;
    }

    @Override
    protected List<CategoryItem> getChildrenByPath(String s, int i, int i2) {
        return null;
    }

    @Override
    protected void removeAll(int startPosition, int itemCount) {
        super.removeAll(startPosition,itemCount);
    }

    public void reloadAll(){
        // The range is taken from the current item count, so an empty adapter passes zero items to
        // remove.
        removeAll(0, getItemCount());
    }
}

package cn.ixvinix.zgpx.fragment.work;

import com.marshalchen.ultimaterecyclerview.expanx.ExpandableItemData;

/**
 * Row of the category tree of CategoryRecyclerAdapter.
 */
public class CategoryItem extends ExpandableItemData<CategoryItem> {
}

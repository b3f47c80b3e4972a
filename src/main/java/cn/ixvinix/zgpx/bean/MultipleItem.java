/*
 * Wraps one row of a multi-type list for the adapter library's MultiItemEntity. The item type
 * picks the layout and the span size the number of grid columns. The constructor used decides
 * whether a row carries a text or a typed bean.
 */
package cn.ixvinix.zgpx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多类型列表的一行：itemType 决定布局，spanSize 为所占的列数。
 * 文字行（网页地址、评语等）用 content，其余的行带一个数据对象 bean。
 */
public class MultipleItem<T> implements MultiItemEntity {
    private int itemType;
    private int spanSize;
    private String content;
    private T bean;

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public MultipleItem(int itemType, int spanSize, String content) {
        this(itemType, spanSize);
        this.content = content;
    }

    public MultipleItem(int itemType, int spanSize, T bean) {
        this(itemType, spanSize);
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getContent() {
        return content;
    }

    public T getBean() {
        return bean;
    }

    /**
     * The bean of a row built with a list (the attachment rows), as that list.
     */
    @SuppressWarnings("unchecked")
    public <E> List<E> getBeanList() {
        // The cast is not checked at run time. The caller picks E, and a bean that is not a
        // List<E> fails only where its elements are used.
        return (List<E>) bean;
    }
}

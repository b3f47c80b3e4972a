/*
 * Pairs a value with an int row type so that one RecyclerView adapter can choose a layout per row.
 * Both are fixed at construction.
 */
package cn.ixvinix.zgpx.bean.RcyItem;

/**
 * RecyclerView 的一行：数据 t 和它的行类型 dataType。
 */
public class RecycleViewItemData<T> {
    private T t;
    private int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}

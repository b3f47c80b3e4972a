/*
 * Declares the paging request the activity makes for one page of objective topics in a stage.
 */
package cn.ixvinix.zgpx.objective_topic.list;

/**
 * <b>功能描述：</b>客观题列表加载数据<br> <br>
 */
public interface ListLoader {
    void load(int curPage, int stageId, boolean isRefresh);

}

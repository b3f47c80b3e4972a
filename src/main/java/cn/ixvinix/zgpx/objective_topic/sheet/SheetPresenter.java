/*
 * Entry point through which the view requests the sheet of one paper.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

/**
 * 答题卡分析接口
 */
public interface SheetPresenter {
    void loadSheet(int paperId);
}

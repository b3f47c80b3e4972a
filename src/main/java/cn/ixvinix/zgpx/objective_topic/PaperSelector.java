/*
 * The single entry point for requesting a paper's answers by id.
 */
package cn.ixvinix.zgpx.objective_topic;

/**
 * 只包含获取答案信息的方法
 */

public interface PaperSelector {
    void select(int paperId);
}

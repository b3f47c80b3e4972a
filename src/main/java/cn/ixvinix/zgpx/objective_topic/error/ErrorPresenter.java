/*
 * Entry points the activity calls to start each load.
 */
package cn.ixvinix.zgpx.objective_topic.error;

public interface ErrorPresenter {
    void loadErrorList(int paperId);
    void loadCorrectObject(String questionId);
}

package cn.ixvinix.zgpx.homework.mutual;

/**
 * Asks for one page of a task's list; isRefresh marks a reload.
 */
public interface MutualListPresenter {
    void requestPage(int page, boolean isRefresh, int taskId);
}

/*
 * Declares the two loads a detail screen can request by id.
 */
package cn.ixvinix.zgpx.homework.detail;

public interface HomeWorkDetailPresenter {

    void loadTask(int id);

    void loadUserTask(int taskId);
}

/*
 * Declares the work screen's view calls: refresh the list, show a project, and show a message.
 */
package cn.ixvinix.zgpx.fragment.work;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.ProjectManagerBean;

public interface WorkContract {

    interface WorkView extends Callback {
        void refreshList();
        void showProject(ProjectManagerBean managerBean);
        void showMessage(String msg);

    }
}

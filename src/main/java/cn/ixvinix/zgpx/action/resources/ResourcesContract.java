/*
 * Declares the callbacks through which ResourcesPresenter hands a loaded resource page, or an
 * error code, back to the screen.
 */
package cn.ixvinix.zgpx.action.resources;

import cn.ixvinix.zgpx.action.BaseView;
import cn.ixvinix.zgpx.bean.action.ActionRescources;

public interface ResourcesContract {
    interface ResourcesView extends BaseView<Object> {

        void showResources(ActionRescources result);

        void showResourcesError(String message);

    }


}

/*
 * Declares three network operations for the communication section (a paged list, its categories,
 * and deleting one entry), each reporting through its own callback interface. The list callback
 * echoes isRefresh, so the receiver can tell a refresh from a page load.
 */
package cn.ixvinix.zgpx.Communicate;

import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;

public interface CommunicateModel {
    void loadCommunicateList(ListCallback callback, String tabs, int curPage, boolean isRefresh, int mStageId);
    void loadSpecies(int stageid, String roletype,SpeciesCallback callback);
    void deleteCommunicate(DeleteCallback callback, String id);

    interface ListCallback {
        void onListLoaded(CommunicateList list, boolean isRefresh);
        /**
         * CommunicateModelImpl always passes the Throwable here, together with a fixed message.
         */
        void onListError(String msg, Throwable e, boolean isRefresh);
    }

    interface SpeciesCallback {
        void onSpeciesLoaded(CommunicateSpecies species);
        /**
         * e is null when the server answered but its status was not SUCCESS.
         */
        void onSpeciesError(String msg, Throwable e);
    }

    interface DeleteCallback {
        void onDeleteSuccess(String msg);
        /**
         * CommunicateModelImpl passes null for e on both transport and status failures.
         */
        void onDeleteError(String msg, Throwable e);
    }

}

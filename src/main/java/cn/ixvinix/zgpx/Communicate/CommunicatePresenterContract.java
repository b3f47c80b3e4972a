/*
 * Declares the three requests that a communication screen can make of its presenter.
 */
package cn.ixvinix.zgpx.Communicate;

public interface CommunicatePresenterContract {
    void loadCommunicateList( String mTabs, int curPage, boolean isRefresh,int mStageId);
    void loadSpecies(int mStageId ,String type);
    void deleteCommunicate(String id);

}

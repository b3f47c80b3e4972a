/*
 * Immutable holder for a single stage id, fixed when the object is constructed.
 */
package cn.ixvinix.zgpx.event;

public class StageIdHolder {
    private final int stageId;

    public StageIdHolder(int stageId) {
        this.stageId = stageId;
    }

    public int getStageId() {
        return stageId;
    }
}

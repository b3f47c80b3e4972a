/*
 * A mutable record filled through its setters: stage id, stage name, a lock value, the tool's name
 * and a passed flag.
 */
package cn.ixvinix.zgpx.bean.stage;

import java.io.Serializable;

/**
 * 工具所在的一个阶段：阶段 id、阶段名、锁定状态和是否已通过。
 * 放在 ListStageStatus 里随 Bundle 传给各个工具页面，所以是 Serializable。
 */
public class StageStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private int stageId;
    private String stageName;
    /**
     * The stage's lock value as the menu gives it ("true"/"false"), or "0"/"1", or "true" for
     * roles that may not pick a stage.
     */
    private String lock;
    private String name;
    private boolean passe;

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * Returns the raw lock text, not a boolean, despite the is prefix. Callers must compare the
     * text and allow for both the true/false form and the 0/1 form.
     */
    public String isLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    /**
     * The tool's own name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public boolean isPasse() {
        return passe;
    }

    public void setPasse(boolean passe) {
        this.passe = passe;
    }
}

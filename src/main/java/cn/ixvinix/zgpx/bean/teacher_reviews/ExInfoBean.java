/*
 * A mutable set of three label/value pairs, all text, with a getter and a setter for each. It is
 * Serializable but declares no serialVersionUID, so the one used is computed from the class shape
 * and changes whenever its fields or methods change.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

import java.io.Serializable;

/**
 * 阶段统计的三组名称/数值（k1/v1、k2/v2、k3/v3）。
 */
public class ExInfoBean implements Serializable {
    private String k1;
    private String v1;
    private String k2;
    private String v2;
    private String k3;
    private String v3;

    public String getK1() {
        return k1;
    }

    public void setK1(String k1) {
        this.k1 = k1;
    }

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getK2() {
        return k2;
    }

    public void setK2(String k2) {
        this.k2 = k2;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public String getK3() {
        return k3;
    }

    public void setK3(String k3) {
        this.k3 = k3;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }
}

/*
 * Declares a fixed serialVersionUID so that serialized ExtInfo data keeps matching this class.
 */
package cn.ixvinix.zgpx.bean;

import java.io.Serializable;

/**
 * Type of ExtInfo.member. Nothing reads its content; it is Serializable because ExtInfo is.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
}

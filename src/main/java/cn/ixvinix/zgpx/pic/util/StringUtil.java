/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package cn.ixvinix.zgpx.pic.util;

/**
 * String checks of the local album.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

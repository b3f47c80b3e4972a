/*
 * Formats timestamps for display by handing CommonUtils one fixed minute-precision pattern.
 */
package cn.ixvinix.zgpx.util;

import cn.ixvinix.zgpx.tools.CommonUtils;

public class DateUtil {

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone.
     */
    public static String formatDate(long milliTime) {
        return CommonUtils.formatDate(milliTime, "yyyy-MM-dd HH:mm");
    }
}

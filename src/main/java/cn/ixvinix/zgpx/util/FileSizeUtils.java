/*
 * Reads the file length and applies binary thresholds. Below 1024 the size is shown in whole
 * bytes; above that it is divided by 1024, 1024² or 1024³ and shown with two decimals.
 */
package cn.ixvinix.zgpx.util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小工具类：返回带单位的大小，如 "512B"、"3.20KB"、"12.50MB"、"1.05GB"。
 * Callers cut the two-letter unit off and parse the number, so the number always uses a dot.
 */
public class FileSizeUtils {

    public static String getFileSize(String path) {
        // File.length() returns 0 for a missing path, so a bad path yields "0B" rather than an
        // exception.
        long size = new File(path).length();
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 3277 bytes gives 3277/1024 = 3.2002, printed as 3.20KB.
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        } else {
            return df.format(size / (1024d * 1024 * 1024)) + "GB";
        }
    }

    public static String formatSize(String path) {
        return getFileSize(path);
    }
}

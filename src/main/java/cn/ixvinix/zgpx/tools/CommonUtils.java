/*
 * Static helpers with no shared state, so they can be called in any order. They check strings for
 * characters outside the XML character ranges and format timestamps, either with a fixed pattern
 * or as relative labels. They also shorten counts into a "w" (ten-thousands) form, convert dp to
 * pixels, look up MIME types from file names, and read the device's current IPv4 address.
 */
package cn.ixvinix.zgpx.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.TypedValue;

import java.io.IOException;
import java.net.FileNameMap;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 这个工具类提供一些不属于固定的类的方法id,如判断字符串中是否含有非法字符串
 */
public class CommonUtils {
    /**
     * 判断一个字符串是否含有不合法的字符
     *
     * @param xml 所要判断的字符串
     * @return 有非法字符串时返回true;否则返回false
     */
    public static boolean containsInvalidXmlChars(String xml) {
        // Stops at the first invalid character; an empty string yields false.
        boolean contains = false;
        for (int i = 0, length = xml.length(); i < length; i++) {
            if (!isValidXmlChar(xml.charAt(i))) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * 验证一个字符是否合法
     *
     * @param c 所要验证的字符
     * @return 合法时返回true;否则返回false
     */
    private static boolean isValidXmlChar(char c) {
        // Tab, line feed, carriage return, 0x0 and the listed ranges pass; e.g. 0x1F fails while
        // 0x20 (space) passes.
        if (!(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF))) {
            return false;
        }
        return true;
    }

    /**
     * 根据毫秒值和给定的格式来格式化时间
     *
     * @param milliTime 毫秒值
     * @param pattern   时间格式.如:"yyyy-MM-dd"
     * @return 格式化后的时间
     */
    public static String formatDate(long milliTime, String pattern) {
        // A fresh formatter per call, so no SimpleDateFormat instance is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(milliTime));
    }

    /**
     * 将dp值转换为像素值
     *
     * @param context  上下文对象
     * @param dipValue 要转换的值
     * @return 像素值
     */
    public static int dpToPx(Context context, float dipValue) {
        // applyDimension multiplies by screen density and the cast truncates; e.g. 3dp at density
        // 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * 根据文件路径获取该文件的mime类型
     *
     * @param path 文件路径
     * @return 文件的mime类型。如"image/png"
     */
    public static String getMimeType(String path) throws IOException {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        return filenameMap.getContentTypeFor(path);
    }
    /**
     * 获取格式化的相对的当前时间,如：刚刚、1分钟前、1小时前，超过一天时显示日期
     */
    public static String formatRelativeTime(long mtime) {
        String timeEntered = "";
        String milliTime = String.valueOf(mtime);
        try {
            // Both times are cut to whole seconds before the difference is taken.
            long now = System.currentTimeMillis() / 1000;
            long time = Long.parseLong(milliTime) / 1000;
            long secondsDiff = now - time;
            long minutes = secondsDiff / 60;
            // Hours left over within the current day; e.g. secondsDiff 7200 gives 2, shown as
            // "2小时前".
            long hours = (secondsDiff - 24 * 60 * 60 * (secondsDiff / (24 * 60 * 60))) / (60 * 60);
            long days = secondsDiff / (24 * 60 * 60);
            // Uses 30-day months, 2,592,000 seconds each, so monthes > 12 needs at least 13 such
            // months, i.e. 390 days.
            long monthes = secondsDiff / (30 * 24 * 60 * 60);
            Date mDate = new Date(mtime);
            // Checked from oldest to newest: short year date, then month-day-time for a day or
            // more, then hours, then minutes. Anything under a minute, including a future time
            // with a negative difference, gives "刚刚".
            if (monthes > 12) {
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
                timeEntered = sdf.format(mDate);
            } else if (days > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                timeEntered = sdf.format(mDate);
            } else if (hours > 0) {
                timeEntered = hours + "小时前";
            } else if (minutes > 0) {
                timeEntered = minutes + "分钟前";
            } else if (minutes <= 0) {
                timeEntered = "刚刚";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                timeEntered = sdf.format(mDate);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timeEntered;
    }
    /**
     * 格式化数字如传入23456 返回2.3w
     */
    public static String formatCount(int count) {
        String retString = "";
        int decade = count / 10000;
        // From 100,000 up only whole ten-thousands are shown, e.g. 123456 gives "12w".
        if (decade >= 10) {
            retString = decade + "w";
        } else {

            // One decimal, rounded on the hundreds digit. E.g. 23456 gives n=3, k=4, so "2.3w".
            // 29567 gives n=9, k=5, which carries to "3.0w". 5600 gives "0.6w".
            int n = (count % 10000) / 1000;

            int k = (count % 1000) / 100;

            if (k >= 5) {
                n++;
                if (n == 10) {
                    decade++;
                    n = 0;
                }
            }
            retString = decade + "." + n + "w";
        }
        return retString;

    }

    /**
     * 获取本机IP地址
     * 移动网络：使用getHostAddress()的方式获取ip地址；
     * WiFi和热点：使用getConnectionInfo()的方式获取ip地址；
     */
    public static String getLocalIpAddress(Context context) {
        // Returns null when there is no connected network or the active type is neither mobile nor
        // WiFi.
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cManager.getActiveNetworkInfo();  //当前活动的网络
        if (mobNetInfo != null && mobNetInfo.isConnected()) {  //检查当前的网络连接是否可用
            if (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) { //获取ip 移动网络
                try {
                    // Walks every interface and address and returns the first non-loopback IPv4
                    // address, so interface order decides which one wins.
                    for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces
                            .hasMoreElements(); ) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses
                                .hasMoreElements(); ) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {   //判别是否是IP4地址
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WiFi网络
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo stores the IPv4 address with its first octet in the lowest byte, which
                // is the order intToIp reads.
                int ipAddress = wifiInfo.getIpAddress();
                //得到IPV4地址
                return intToIp(ipAddress);
            }
        }
        return null;
    }

    /**
     * 将INT转换成IP
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

}

/*
 * Formats milliseconds as "HH:MM:SS" with two-digit minutes and seconds.
 */
package cn.ixvinix.zgpx.util;

public class TimeUtils {
    public static String formatDuration(int duration) {
        String time = "";
        // E.g. 3725000 ms gives 3725 s, then 1 h, 2 min, 5 s, then "01:02:05"; sub-second
        // remainders are dropped, and hours above 99 print every digit.
        int totalSecond = duration /1000;

        int hour = totalSecond / 3600;
        int minute = (totalSecond - hour * 3600) / 60;
        int second = totalSecond - hour * 3600 - minute * 60;

        if(hour<10){
            time = time+"0"+hour+":";
        }else {
            time = time+hour+":";
        }
        if(minute<10){
            time = time+"0"+minute+":";
        }else {
            time = time+minute+":";
        }
        if(second<10){
            time = time+"0"+second;
        }else {
            time = time+second;
        }
        return time;
    }

}

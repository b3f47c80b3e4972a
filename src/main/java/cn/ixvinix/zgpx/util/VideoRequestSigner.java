/*
 * Builds signed query parameters for a video request: format, userid, videoid, the current time in
 * milliseconds, and a hash. The hash is ActionCommentPresenter.hash applied to those fields with a
 * salt appended. The salt is signed but never put in the returned map. buildTypedParams does the
 * same, except that it switches user id and salt when the type is "视频".
 */
package cn.ixvinix.zgpx.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class VideoRequestSigner {

    //获取视频请求hash参数
    public static Map<String, String> buildParams(String id) {
        String format = "json";
        String userid = "YOUR_USER_ID";
        String videoid = id;
        //签名盐
        String salt = "YOUR_API_SALT";
        // Milliseconds since the epoch; it is part of the signed string, so every call yields a
        // different hash.
        String time = System.currentTimeMillis() + "";
        //临时转换参数 hash
        String temp = "format=" + format + "&userid=" + userid + "&videoid=" + videoid + "&time=" + time;
        temp = temp + "&salt=" + salt;
        String hash = ActionCommentPresenter.hash(temp);
        String reqUrl = "format=" + format + "&userid=" + userid + "&videoid=" + videoid + "&time=" + time + "&hash=" + hash;

        // 最终参数
        Map<String, String> args = new HashMap<>();
        try {
            // Map values are URL-encoded while the hash was computed over the raw values; time and
            // hash go in unencoded.
            args.put("format", URLEncoder.encode(format, "utf-8"));
            args.put("userid", URLEncoder.encode(userid, "utf-8"));
            args.put("videoid", URLEncoder.encode(videoid, "utf-8"));
            args.put("time", time);
            args.put("hash", hash);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return args;
    }

    //获取视频请求hash参数
    public static Map<String, String> buildTypedParams(String id,String type) {
        String format = "json";
        String userid = "YOUR_USER_ID";
        String videoid = id;
        //签名盐
        String salt = "YOUR_API_SALT";

        // Only an exact "视频" switches credentials; any other value, null included, keeps the
        // defaults.
        if ("视频".equals(type)) {
            userid = "YOUR_VIDEO_USER_ID";
            salt = "YOUR_VIDEO_API_SALT";
        }

        String time = System.currentTimeMillis() + "";
        //临时转换参数 hash
        String temp = "format=" + format + "&userid=" + userid + "&videoid=" + videoid + "&time=" + time;
        temp = temp + "&salt=" + salt;
        String hash = ActionCommentPresenter.hash(temp);
        String reqUrl = "format=" + format + "&userid=" + userid + "&videoid=" + videoid + "&time=" + time + "&hash=" + hash;

        // 最终参数
        Map<String, String> args = new HashMap<>();
        try {
            args.put("format", URLEncoder.encode(format, "utf-8"));
            args.put("userid", URLEncoder.encode(userid, "utf-8"));
            args.put("videoid", URLEncoder.encode(videoid, "utf-8"));
            args.put("time", time);
            args.put("hash", hash);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return args;
    }
}

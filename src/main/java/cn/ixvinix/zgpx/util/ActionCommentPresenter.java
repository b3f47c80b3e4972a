/*
 * Provides one stateless static helper, so calls from any thread do not affect each other.
 */
package cn.ixvinix.zgpx.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the video-service query string: hash(query) is the MD5 of its UTF-8 bytes as 32
 * upper-case hex digits.
 */
public class ActionCommentPresenter {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so byte -1 prints as FF
                // rather than a sign-extended value.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires every platform to provide MD5 and UTF-8, so these checked exceptions
            // are wrapped instead of declared.
            throw new AssertionError(e);
        }
    }
}

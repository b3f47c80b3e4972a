/*
 * Offers two stateless helpers for submitted text: a check on the content, and an encoder for the
 * request body.
 */
package cn.ixvinix.zgpx.util;

import cn.ixvinix.zgpx.tools.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提交的文字内容先检查表情，再按 UTF-8 做 URL 编码后发给服务器。
 */
public class ContentEncoder {

    /**
     * True when the text holds a character outside the ranges XML allows, which is how emoji
     * (surrogate pairs) show up in a Java string.
     */
    public static boolean containsEmoji(String content) {
        return CommonUtils.containsInvalidXmlChars(content);
    }

    public static String encode(String content) {
        try {
            // Spaces become '+' and each non-ASCII UTF-8 byte becomes %XX, e.g. "a b" gives "a+b".
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}

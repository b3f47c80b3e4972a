/*
 * Compares the code string with fixed ApiConstants values one after another, and the first match
 * picks the user-facing text. Any other value, such as a ready-made server message, falls through
 * unchanged.
 */
package cn.ixvinix.zgpx.util;

import cn.ixvinix.zgpx.config.ApiConstants;

/**
 * 把 presenter 传来的错误码（ApiConstants.HTTP_*）转换成给用户看的提示；不是错误码的文字原样返回。
 */
public class ErrorMessageUtil {

    public static String getErrorMessage(String code) {
        if (ApiConstants.HTTP_NOT_FOUND.equals(code)) {
            return "网络异常，请检查网络";
        } else if (ApiConstants.HTTP_SERVER_ERROR.equals(code)) {
            return "数据加载失败，请稍后重试";
        } else if (ApiConstants.HTTP_NOT_IMPLEMENTED.equals(code)) {
            return "操作失败，请稍后重试";
        } else if (ApiConstants.HTTP_BAD_GATEWAY.equals(code)) {
            return "删除失败，请稍后重试";
        } else if (ApiConstants.HTTP_SERVICE_UNAVAILABLE.equals(code)) {
            return "提交失败，请稍后重试";
        } else if (ApiConstants.HTTP_GATEWAY_TIMEOUT.equals(code)) {
            return "请求超时，请稍后重试";
        }
        // An unmatched code reaches the user as is; for example, a server message string is shown
        // verbatim.
        return code;
    }

    public static String getMessage(String code) {
        return getErrorMessage(code);
    }
}

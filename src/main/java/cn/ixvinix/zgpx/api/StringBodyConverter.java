/*
 * Reads a Retrofit response body fully into a String, closing the body afterwards even if reading
 * throws.
 */
package cn.ixvinix.zgpx.api;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringBodyConverter implements retrofit2.Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}

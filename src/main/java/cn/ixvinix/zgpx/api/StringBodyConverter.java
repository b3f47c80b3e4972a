package cn.ixvinix.zgpx.api;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringBodyConverter implements e.e_2<ResponseBody, String> {
    @Override
    public String a(ResponseBody value) throws IOException {
        // The whole body is read into memory. The finally block closes it even when reading
        // throws, so the connection is released.
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}

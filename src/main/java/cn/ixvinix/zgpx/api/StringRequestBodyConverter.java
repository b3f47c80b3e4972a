package cn.ixvinix.zgpx.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体转换器，把参数值作为纯文本发送
 */
public class StringRequestBodyConverter implements retrofit2.Converter<Object, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(Object value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}

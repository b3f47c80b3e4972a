/*
 * Retrofit converter factory that ignores the declared type and annotations: response bodies
 * always come back as Strings through StringBodyConverter, and request values go through
 * StringRequestBodyConverter.
 */
package cn.ixvinix.zgpx.api;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 自定义转换器工厂，响应体转换为字符串
 */
public class CustomCallAdapterFactory extends Converter.Factory {

    public static CustomCallAdapterFactory create() {
        return new CustomCallAdapterFactory();
    }

    /**
     * Private, so instances come only from create().
     */
    private CustomCallAdapterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter is returned for each lookup, so no reading state is shared between
        // calls.
        return new StringBodyConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                   Annotation[] methodAnnotations, Retrofit retrofit) {
        // Every request body is sent as the plain text of its value, whatever its type.
        return new StringRequestBodyConverter();
    }
}

package cn.ixvinix.zgpx.api;

import e.n;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 自定义转换器工厂，响应体转换为字符串
 */
public class CustomCallAdapterFactory extends e.e_2.a_2 {

    public static CustomCallAdapterFactory create() {
        return new CustomCallAdapterFactory();
    }

    private CustomCallAdapterFactory() {
    }

    @Override
    public e.e_2<ResponseBody, ?> a(Type type, Annotation[] annotations, n retrofit) {
        // Every response body becomes a String, whatever return type is declared.
        return new StringBodyConverter();
    }

    @Override
    public e.e_2<?, RequestBody> a(Type type, Annotation[] parameterAnnotations,
                                   Annotation[] methodAnnotations, n retrofit) {
        // Every request parameter uses ActionListPresenter, whatever its type.
        return new ActionListPresenter();
    }
}

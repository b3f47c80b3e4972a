/*
 * Tests, with no Android involved, the Retrofit converters that CustomCallAdapterFactory supplies,
 * together with two Gson mappings. For String, the response converter must return the body text
 * unchanged. The request converter must send a value as its plain text with a text/plain type. The
 * Gson tests parse server-shaped JSON into AnswerObject and CommonResultStatusBean and read the
 * fields back.
 */
package cn.ixvinix.zgpx.api;

import com.google.gson.Gson;

import org.junit.Test;

import java.lang.annotation.Annotation;

import cn.ixvinix.zgpx.bean.AnswerObject;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;

/**
 * The string converter of createCustomAdapterApi (article list, image upload) and the Gson joins
 * that the exam and file-preview jobs rest on.
 */
public class StringConverterTest {

    /**
     * Passed where Retrofit would give the method's annotations; the converters are asked for with
     * none.
     */
    private static final Annotation[] NONE = new Annotation[0];

    @Test
    @SuppressWarnings("unchecked")
    public void responseBodyIsReadAsString() throws Exception {
        Converter<ResponseBody, ?> converter = CustomCallAdapterFactory.create()
                .responseBodyConverter(String.class, NONE, null);
        String json = "{\"status\":\"SUCCESS\",\"c\":{\"addFlag\":1}}";
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json);

        // The JSON must come back as the raw text, not parsed.
        assertEquals(json, converter.convert(body));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestBodyIsThePlainTextOfTheValue() throws Exception {
        Converter<Object, RequestBody> converter = (Converter<Object, RequestBody>)
                CustomCallAdapterFactory.create().requestBodyConverter(Integer.class, NONE, NONE, null);
        // The body must hold the number's decimal text, 35001, not a JSON encoding.
        RequestBody body = converter.convert(35001);

        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("35001", buffer.readUtf8());
        assertEquals("text", body.contentType().type());
        assertEquals("plain", body.contentType().subtype());
    }

    @Test
    public void examAnswerFillsTheQuestionnaireShapedFields() {
        String json = "{\"status\":\"SUCCESS\",\"othermapper\":{\"questionNum\":1},"
                + "\"c\":{\"judgeList\":[{\"id\":7,\"content\":\"1+1=2\",\"requiredAnswer\":\"1\"}],"
                + "\"radioList\":[],\"checkboxList\":[]}}";
        // A plain Gson is used, so the JSON keys must match AnswerObject's fields as named.
        AnswerObject answer = new Gson().fromJson(json, AnswerObject.class);

        AnswerObject.CBean.JudgeListBean judge = answer.getC().getJudgeList().get(0);
        assertEquals("1+1=2", judge.getContent());
        // An empty JSON array must map to an empty list, not null.
        assertEquals(0, answer.getC().getRadioList().size());
    }

    @Test
    public void resultMessageIsReadUnderEitherKey() {
        Gson gson = new Gson();
        CommonResultStatusBean preview = gson.fromJson(
                "{\"status\":\"SUCCESS\",\"message\":\"http://docs.example/p/1\"}", CommonResultStatusBean.class);
        CommonResultStatusBean submit = gson.fromJson(
                "{\"err\":\"1\",\"Message\":\"提交成功\"}", CommonResultStatusBean.class);

        // One response carries the text under "message" and the other under "Message"; getMessage
        // must return it for both.
        assertEquals("http://docs.example/p/1", preview.getMessage());
        assertEquals("提交成功", submit.getMessage());
    }
}

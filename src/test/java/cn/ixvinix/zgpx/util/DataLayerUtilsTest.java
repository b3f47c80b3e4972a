/*
 * Robolectric tests of the util helpers on the plain Application context. Each test writes values
 * through SpUtils, ErrorMessageUtil, ContentEncoder or FileSizeUtils and checks exactly what comes
 * back. Robolectric gives each test fresh preferences, so the missing-value test sees nothing the
 * other tests stored.
 */
package cn.ixvinix.zgpx.util;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLDecoder;

import cn.ixvinix.zgpx.config.ApiConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of util/ that the jobs rest on: the preferences every screen reads its ids from, the
 * error codes the presenters pass to views, the encoding of submitted text and the size check of
 * uploaded pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataLayerUtilsTest {

    /**
     * Gives each test its own directory, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void preferencesComeBackWithTheTypeTheyWereStoredWith() {
        // Typed putters and the generic put are mixed, so each getter is checked against both ways
        // of storing.
        SpUtils.putString(context, "nowProjectId", "1024");
        SpUtils.put(context, "homeworkuserid", "77");
        SpUtils.putInt(context, "sfid", 12);
        SpUtils.put(context, "sftaskid", 34);
        // 5000000000 is above the int range, so it only comes back intact if it is stored and read
        // as a long.
        SpUtils.put(context, "smsplitkey", 5000000000L);
        SpUtils.putBoolean(context, "isLogin", true);
        SpUtils.put(context, "isAllStage", true);

        assertEquals("1024", SpUtils.getString(context, "nowProjectId"));
        // get and getValue read the same stored string.
        assertEquals("77", SpUtils.get(context, "homeworkuserid"));
        assertEquals("77", SpUtils.getValue(context, "homeworkuserid"));
        assertEquals(12, SpUtils.getInt(context, "sfid"));
        assertEquals(34, SpUtils.getInt(context, "sftaskid"));
        assertEquals(5000000000L, SpUtils.getLong(context, "smsplitkey"));
        assertTrue(SpUtils.getBoolean(context, "isLogin", false));
        assertTrue(SpUtils.getBoolean(context, "isAllStage", false));
    }

    @Test
    public void missingPreferencesGiveTheDefaults() {
        // Nothing is stored under these keys in this test.
        assertNull(SpUtils.getString(context, "class"));
        assertNull(SpUtils.get(context, "class"));
        assertEquals("", SpUtils.getString(context, "reason", ""));
        assertEquals("请选择项目", SpUtils.getOrDefault(context, "projectNane", "请选择项目"));
        // TestPopupManager runs the exam gate on -1, the value of a project never seen.
        assertEquals(-1, SpUtils.getInt(context, "1024"));
        // An absent long reads as -1L, like an absent int.
        assertEquals(-1L, SpUtils.getLong(context, "smsplitkey"));
        assertFalse(SpUtils.getBoolean(context, "isAllStage", false));

        // Storing null (as on logout: putString("class", null)) removes the value again.
        SpUtils.putString(context, "class", "3");
        SpUtils.putString(context, "class", null);
        assertNull(SpUtils.getString(context, "class"));
        // The generic put also removes the value when given null.
        SpUtils.put(context, "markType", "grade");
        SpUtils.put(context, "markType", null);
        assertNull(SpUtils.get(context, "markType"));
    }

    @Test
    public void errorCodesBecomeMessagesAndServerTextPassesThrough() {
        // A not-found code becomes the network message, a server-error code becomes some message
        // other than the code itself, and text that is not a known code passes through unchanged.
        assertEquals("网络异常，请检查网络", ErrorMessageUtil.getErrorMessage(ApiConstants.HTTP_NOT_FOUND));
        assertNotEquals(ApiConstants.HTTP_SERVER_ERROR, ErrorMessageUtil.getMessage(ApiConstants.HTTP_SERVER_ERROR));
        assertEquals("抱歉,没有找到相关人员", ErrorMessageUtil.getErrorMessage("抱歉,没有找到相关人员"));
    }

    @Test
    public void submittedTextIsUrlEncodedAndEmojiIsDetected() throws Exception {
        String text = "好 a&b=c";
        // The text holds a multibyte character, a space and the form separators & and =.
        String encoded = ContentEncoder.encode(text);
        // An unescaped & would split the submitted form field; the round trip through URLDecoder
        // shows UTF-8 percent-encoding.
        assertFalse(encoded.contains("&"));
        assertEquals(text, URLDecoder.decode(encoded, "UTF-8"));

        // Full-width punctuation is not treated as emoji; the surrogate pair in the next check is
        // U+1F600.
        assertFalse(ContentEncoder.containsEmoji("作业已提交，谢谢！"));
        assertTrue(ContentEncoder.containsEmoji("好\uD83D\uDE00"));
    }

    @Test
    public void fileSizeEndsInATwoLetterUnitTheCallersCutOff() throws Exception {
        File picture = folder.newFile("a.jpg");
        RandomAccessFile file = new RandomAccessFile(picture, "rw");
        // setLength makes the file 12.5 × 1024 × 1024 = 13107200 bytes long without writing any
        // content.
        file.setLength((long) (12.5 * 1024 * 1024));
        file.close();

        String size = FileSizeUtils.getFileSize(picture.getAbsolutePath());
        // 13107200 / 1048576 = 12.5, printed with two decimals and the two-letter unit.
        assertEquals("12.50MB", size);
        // PublishCommunicationActivity refuses a picture when this number is above 10.
        assertEquals(12.5f, Float.parseFloat(size.substring(0, size.length() - 2)), 0.001f);

        // 2048 / 1024 = 2, which formatSize prints as 2.00 with KB.
        File small = folder.newFile("b.jpg");
        RandomAccessFile smallFile = new RandomAccessFile(small, "rw");
        smallFile.setLength(2048);
        smallFile.close();
        assertEquals("2.00KB", FileSizeUtils.formatSize(small.getAbsolutePath()));
    }
}

/*
 * Plain unit checks of the formatting and signing helpers the lists and players use: each test
 * feeds known values and compares the exact text produced.
 */
package cn.ixvinix.zgpx.tools;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import cn.ixvinix.zgpx.util.ActionCommentPresenter;
import cn.ixvinix.zgpx.util.TimeUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The display rules the lists and players rest on: relative times, counts, durations, the video signature. */
public class DisplayRulesTest {
    /**
     * Milliseconds per minute, hour and day.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void relativeTimeGoesFromJustNowToMinutesHoursAndDates() {
        // The clock is read before the calls, so each age the helper sees is at least its offset.
        // An offset one second past a whole unit stays inside that unit.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", CommonUtils.formatRelativeTime(now - 10_000));
        assertEquals("5分钟前", CommonUtils.formatRelativeTime(now - 5 * MINUTE - 1000));
        assertEquals("2小时前", CommonUtils.formatRelativeTime(now - 2 * HOUR - 1000));
        long twoDays = now - 2 * DAY;
        // Two days back gives the month-day form and 400 days back gives the year form; the
        // expected text uses the same patterns.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(twoDays)), CommonUtils.formatRelativeTime(twoDays));
        long longAgo = now - 400 * DAY;
        assertEquals(new SimpleDateFormat("yy-MM-dd").format(new Date(longAgo)), CommonUtils.formatRelativeTime(longAgo));
    }

    @Test
    public void countsAreShownInTenThousandsRoundedToOneDecimal() {
        // 23456 is 2.3456 ten-thousands, rounded down to 2.3. 23567 is 2.3567, rounded up to 2.4,
        // so the value is rounded and not cut. 123456 shows as a whole 12.
        assertEquals("2.3w", CommonUtils.formatCount(23456));
        assertEquals("2.4w", CommonUtils.formatCount(23567));
        assertEquals("12w", CommonUtils.formatCount(123456));
    }

    @Test
    public void durationsAreHoursMinutesSecondsWithoutAHourCap() {
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s. 360000000 ms is 100 h, so the hours field grows
        // to three digits instead of wrapping.
        assertEquals("01:02:05", TimeUtils.formatDuration(3725000));
        assertEquals("100:00:00", TimeUtils.formatDuration(360000000));
    }

    @Test
    public void videoRequestIsSignedWithItsOwnQueryAndTheSalt() {
        Map<String, String> p = VideoRequestSigner.buildParams("vid42");
        // The expected signature is rebuilt from the returned user id and time in the fixed order
        // format, userid, videoid, time, with the salt appended last.
        String query = "format=json&userid=" + p.get("userid") + "&videoid=vid42&time=" + p.get("time");
        assertEquals(ActionCommentPresenter.hash(query + "&salt=YOUR_API_SALT"), p.get("hash"));
        Map<String, String> video = VideoRequestSigner.buildTypedParams("vid42", "视频");
        // The typed request carries a different user id from the untyped one.
        assertNotEquals(p.get("userid"), video.get("userid"));
    }
}

/*
 * Plain JUnit checks of two JZUtils helpers: turning a millisecond position into a time label, and
 * picking a URL by position from an ordered map.
 */
package com.code.batlite.view.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.LinkedHashMap;

public class JZUtilsTest {

    @Test
    public void timeLabelsShowHoursOnlyFromOneHour() {
        assertEquals("00:00", JZUtils.stringForTime(0));
        // 65,400 ms is 65 whole seconds with 400 ms dropped, giving 01:05. 3,723,000 ms is 1 h 2
        // min 3 s, and the hour is not zero-padded.
        assertEquals("01:05", JZUtils.stringForTime(65_400));
        assertEquals("1:02:03", JZUtils.stringForTime(3_723_000));
    }

    @Test
    public void urlIsTakenByInsertionIndex() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("high", "http://a/1.mp4");
        map.put("low", "http://a/2.mp4");
        // The index counts entries in insertion order, and an index past the last entry gives
        // null.
        assertEquals("http://a/2.mp4", JZUtils.getCurrentUrlFromMap(map, 1));
        assertNull(JZUtils.getCurrentUrlFromMap(map, 2));
    }
}

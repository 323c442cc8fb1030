package com.meldavel.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.ParseException;

public class DateUtilTest {

    /** The query window of the recent records: whole days, the given days before and after. */
    @Test
    public void windowAroundTheMonitorTime() throws ParseException {
        // Seven days before March 3 crosses leap-year February, landing on 2020-02-25 at midnight.
        assertEquals("2020-02-25 00:00:00", DateUtil.getStartTime("2020-03-03 10:20:30", 7));
        // The end is the last second of the seventh day after.
        assertEquals("2020-03-10 23:59:59", DateUtil.getEndTime("2020-03-03 10:20:30", 7));
        assertEquals(DateUtil.parse("2020-03-03", "yyyy-MM-dd"), DateUtil.parseDate("2020-03-03"));
        // An unparseable date gives null instead of an exception.
        assertNull(DateUtil.parseDate("unknown"));
    }
}

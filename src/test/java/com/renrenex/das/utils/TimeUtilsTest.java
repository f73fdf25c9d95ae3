/*
 * Checks TimeUtils: half-hour delivery slots from a start time until ten in the evening, null for
 * text that does not parse, and isToday against the current date.
 */
package com.renrenex.das.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void arrivalSlotsRunEveryHalfHourUntilTen() {
        // From 20:00 the slots are 20:00, 20:30, 21:00 and 21:30. 22:00 is not among them, so the
        // list stops before ten.
        assertEquals(Arrays.asList("2020-01-01 20:00:00", "2020-01-01 20:30:00",
                "2020-01-01 21:00:00", "2020-01-01 21:30:00"), TimeUtils.getTime("2020-01-01 20:00:00"));
        // From half past, the next slot is the next full hour, across noon too.
        assertEquals(Arrays.asList("2020-01-01 11:30:00", "2020-01-01 12:00:00"),
                TimeUtils.getTime("2020-01-01 11:30:00").subList(0, 2));
        // At 22:00 no slot is left, and the result is an empty list rather than null.
        assertTrue(TimeUtils.getTime("2020-01-01 22:00:00").isEmpty());
    }

    @Test
    public void badTimeTextGivesNull() {
        // Text that does not fit the expected pattern gives null instead of throwing.
        assertNull(TimeUtils.getDate("20:00"));
        assertNull(TimeUtils.strTimeFormatStr("x", TimeUtils.dateFormat));
    }

    @Test
    public void todayIsTellsTodayFromOtherDays() throws Exception {
        // Now is formatted with the same pattern that is passed to isToday, so the two calls
        // compare like with like.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        assertTrue(TimeUtils.isToday(now, "yyyy-MM-dd HH:mm:ss"));
        assertFalse(TimeUtils.isToday("2001-01-01", "yyyy-MM-dd"));
    }
}

package com.lm.sdk.library.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /** A time of an earlier year on today's or yesterday's day of the year shows its year and month. */
    @Test
    public void shortTimeOfAnEarlierYearShowsYearAndMonth() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int days : new int[]{0, -1}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -1);
            c.add(Calendar.DAY_OF_YEAR, days);
            assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()),
                    DateUtils.getShortTime(f.format(c.getTime()), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}

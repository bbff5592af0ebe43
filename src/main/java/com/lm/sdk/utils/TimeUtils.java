package com.lm.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类: date text, and the window of history that one night's sleep is calculated from.
 * Times are in milliseconds and the device's default time zone.
 */
public class TimeUtils {

    /**
     * 日期格式, e.g. 2024-05-01. The day summary's date and the date given to the sleep calculation.
     */
    public static final String YYYY_MM_DD_2 = "yyyy-MM-dd";

    /**
     * 日期转字符串
     */
    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 日期字符串 (yyyy-MM-dd) 转毫秒: 00:00 of that day, or -1 when the text is not such a date.
     */
    public static long string2Milliseconds(String date) {
        try {
            return new SimpleDateFormat(YYYY_MM_DD_2).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * 获取某天睡眠的开始和结束时间 (毫秒).
     * The night may start at 20:00 of the evening before the day and the naps start between 12:00
     * and 14:59 on it; the window ends at 18:59:59.999, before the day's own evening could be read
     * as that night.
     *
     * @param time any moment of the day
     * @return {20:00 of the day before, 18:59:59.999 of the day}
     */
    public static long[] getDaySleepBeginAndEndTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        long end = calendar.getTimeInMillis() - 1;
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        long begin = calendar.getTimeInMillis();
        return new long[]{begin, end};
    }
}

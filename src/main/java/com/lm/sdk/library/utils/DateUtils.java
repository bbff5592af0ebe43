/*
 * Formats and measures times for display: it parses pattern strings into Date values, formats
 * epoch milliseconds back into pattern strings, and builds Chinese relative labels such as minutes
 * ago, yesterday or a weekday. getShortTime and getChatTime decide which label to use by comparing
 * a time with the current clock, using calendar helpers such as isSameYear, calculateDayStatus and
 * getWeek. A new SimpleDateFormat is built on every call, so no formatter state is shared between
 * calls.
 */
package com.lm.sdk.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

	/**
	 * Millisecond lengths that the rest of the class divides by; each is derived from the one
	 * above it.
	 */
	public static final long ONE_MINUTE_MILLIONS = 60 * 1000;
	public static final long ONE_HOUR_MILLIONS = 60 * ONE_MINUTE_MILLIONS;
	public static final long ONE_DAY_MILLIONS = 24 * ONE_HOUR_MILLIONS;

	/**
	 * 将时间字符串转换为相对当前时间的简短描述
	 */
	public static String getShortTime(String time, String type) {
		// The caller's pattern must match time; a mismatch ends up in the catch and the method
		// returns "".
		SimpleDateFormat formatter = new SimpleDateFormat(type);
		try {
			Date date = formatter.parse(time);
			Date now = new Date();
			// A time in the future gives a negative t, so it falls into the first branch and reads
			// "刚刚".
			long t = now.getTime() - date.getTime();

			// status [0, +∞)︰今天，[-1]︰昨天，
			// (-∞, -1]︰今年内，其他，xxxx年xx月内
			int status = calculateDayStatus(date, now);

			// Branches are checked in order, so the minute and hour cases win before the day
			// status is consulted; for example t = 25 minutes gives 25 / 1 = "25分钟前".
			if (t <= 10 * ONE_MINUTE_MILLIONS) {
				return "刚刚";
			} else if (t < 60 * ONE_MINUTE_MILLIONS) {
				return t / ONE_MINUTE_MILLIONS + "分钟前";
			} else if (status == 0 && isSameYear(date, now)) {
				return t / ONE_HOUR_MILLIONS + "小时前";
			} else if (status == -1 && isSameYear(date, now)) {
				return "昨天"+android.text.format.DateFormat.format("HH:mm", date);
			} else if (isSameYear(date, now) && status < -1) {
				// this year
				return android.text.format.DateFormat.format("MM-dd", date).toString();
			} else {
				return android.text.format.DateFormat.format("yyyy-MM", date).toString();
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 将分钟装化成 天分钟
	 */
	public static String getTime(int time) {
		// Input is in minutes; for example 150 gives "2小时30分钟", while 1500 gives "1天" because
		// leftover hours are dropped.
		if (time < 60) {
			return time + "分钟";
		}
		if (time < 24 * 60) {
			return (time / 60) + "小时" + (time % 60) + "分钟";
		}
		return (time / (24 * 60)) + "天";

	}

	public static boolean isSameYear(Date target, Date compare) {
		Calendar targetCal = Calendar.getInstance();
		targetCal.setTime(target);
		int targetYear = targetCal.get(Calendar.YEAR);

		Calendar compareCal = Calendar.getInstance();
		compareCal.setTime(compare);
		int compareYear = compareCal.get(Calendar.YEAR);

		return targetYear == compareYear;
	}

	/**
	 * Compares only DAY_OF_YEAR and ignores the year, so callers that need a calendar-day
	 * difference also check isSameYear; a negative result means target falls earlier in its year
	 * than compare.
	 */
	public static int calculateDayStatus(Date target, Date compare) {
		Calendar targetCal = Calendar.getInstance();
		targetCal.setTime(target);
		int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);

		Calendar compareCal = Calendar.getInstance();
		compareCal.setTime(compare);
		int compareDay = compareCal.get(Calendar.DAY_OF_YEAR);

		return targetDay - compareDay;
	}

	public static int daysBetween(Date smdate, Date bdate) throws ParseException
	{
		// Formatting to yyyy-MM-dd and parsing back removes the time of day, so 23:50 on one day
		// and 00:10 on the next count as 1 day rather than 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / ONE_DAY_MILLIONS;
		// Converting through a String turns the long into an int; a value outside the int range
		// makes Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 根据开始时间算差距时间
	 */
	public static int minuteBetween(String beginTime){
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time1 = 0;
		try {
			// If beginTime does not parse, time1 stays 0 and the result becomes the minutes
			// elapsed since the epoch.
			time1 = myFmt.parse(beginTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time2 = System.currentTimeMillis();

		int minutes = (int) ArithUtil.div(time2 - time1,ONE_MINUTE_MILLIONS,0);
		// A begin time in the future is reported as 1 minute, not as a negative number.
		if (minutes < 0) {
			minutes = 1;
		}
		return minutes;
	}

	public static int daysBetween(String smdate, String bdate) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / ONE_DAY_MILLIONS;
		return Integer.parseInt(String.valueOf(between_days));
	}

	//11耗时:29m59s
	//format这样写:mm耗时:ss
	public static String formatTime(String format,long time){
		String minute, second;
		// Minutes are not wrapped at 60, so 3,600,000 ms gives "60"; 1,799,000 ms gives m = 29 and
		// s = 59.
		int m = (int) (time / 1000/60);
		int s = (int) (time/1000%60);
        minute = String.format("%02d", m);
		second = String.format("%02d", s);

		//把mm和ss替换成分钟和秒的时间
		format = format.replace("mm", minute);
		// With format "mm耗时:ss" the two replacements give "29耗时:59" for the example above.
		format = format.replace("ss", second);

		return format;
	}

	public static long stringToLong(String str, String type){
		// Starting from now means that a string which fails to parse yields the current time
		// instead of an exception.
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(type);
		try {
			date = dateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * @param l 时间戳
	 * @param type  类型格式: yyyy-MM-dd HH:mm:ss E / yyyy年MM月dd日 a hh:mm /yyyy-MM-dd HH:mm:ss / HH:mm
	 * */
	public static String longToString(long l, String type) {

		SimpleDateFormat formatter = new SimpleDateFormat(type);

		return formatter.format(new Date(l));
	}

	public static String getWeek(long time, String type) {
		Calendar c = Calendar.getInstance();
		Date date = new Date(time);
		c.setTime(date);
		// Calendar numbers the week from 1 (Sunday) to 7 (Saturday); any other value returns null.
		int week = c.get(Calendar.DAY_OF_WEEK);
		if (week == 1) {
			return  "周日"+" "+longToString(time, type);
		}
		if(week == 2){
			return  "周一"+" "+longToString(time, type);
		}

		if(week == 3){
			return  "周二"+" "+longToString(time, type);
		}

		if(week == 4){
			return  "周三"+ " "+longToString(time, type);
		}

		if(week == 5){
			return  "周四"+ " "+longToString(time, type);
		}

		if(week == 6){
			return  "周五"+ " "+longToString(time, type);
		}

		if(week == 7){
			return  "周六"+ " "+longToString(time, type);
		}

		return null;
	}

	// 获取当前日期
	public static String getCurrentDay() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	// 获取当前时间
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	public static String getChatTime(long time) {
		Calendar  calendar = Calendar.getInstance();
		Date currentDate = new Date();
		calendar.setTime(currentDate);

		// Clearing the fields below the day gives local midnight today; yesterday starts exactly
		// one day's milliseconds earlier.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long todayStart = calendar.getTimeInMillis() ;
		long yesterdayStart = (todayStart - ONE_DAY_MILLIONS);  //一天的毫秒数

		// Moves the same midnight calendar to the day with DAY_OF_WEEK value 1 in the current
		// week, and the next step moves it to the first day of its year.
		calendar.set(Calendar.DAY_OF_WEEK, 1); //得到本周周日的时间
		long weekStart = calendar.getTimeInMillis(); //本周周日的零点时间戳

		calendar.set(Calendar.DAY_OF_YEAR, 1);   //得到本年的第一天
		long yearStart = calendar.getTimeInMillis(); //本年第一天的零点时间戳

		// Each boundary is exclusive, so a time at exactly midnight falls to the next, coarser
		// label.
		if (time > todayStart) {
			//今天00:00以后的，显示时分
			return longToString(time, "HH:mm");
		} else if (time > yesterdayStart) {
			//昨天00:00 以后的
			return "昨天"+" "+longToString(time, "HH:mm");
		} else if (time > weekStart) {
			//本周内
			return getWeek(time, "HH:mm");
		} else if (time > yearStart) {
			return longToString(time, "MM月dd日 HH:mm");
		} else {
			return longToString(time, "yyyy年MM月dd日 HH:mm");
		}
	}

	/**
	 * Only the largest nonzero unit is shown, so 90,000 ms gives "1分钟" and the seconds are
	 * dropped; seconds appear only when the day, hour and minute values are all zero.
	 */
	public static String longToTime(long millis) {
		int ss = (int) ((millis / 1000) % 60);
		int mm	= (int) ((millis / ONE_MINUTE_MILLIONS) % 60);
		int hh	= (int) ((millis / ONE_HOUR_MILLIONS) % 60);
		int dd	= (int) (millis / ONE_DAY_MILLIONS);
		String timeString = "";

		if (dd > 0) {
			timeString = dd + "天";
		} else if (hh > 0) {
			timeString = hh + "小时";
		} else if (mm > 0) {
			timeString = mm + "分钟";
		} else if (TextUtils.isEmpty(timeString)) {
			timeString = ss + "秒";
		}

		return  timeString;
	}

	/**
	 * Uses today's local date with the given hour and minute, and zeroes the seconds and
	 * milliseconds.
	 */
	public static long getTodayTime(int hourOfDay, int min) {
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public static String getTimeFormat(String times) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		Date curDate;
		String show = "";
		try {
			// Parsing and formatting again with the same pattern rewrites the input in a fixed
			// form, so "9:5" in the time part comes back as "09:05"; a string that does not parse
			// returns "".
			curDate = sdf.parse(times);
			show = sdf.format(curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return show;
	}

	public static String getTimeFormats(String times) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		Date curDate;
		String show = "";
		try {
			curDate = sdf.parse(times);
			show = sdf.format(curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return show;
	}
}

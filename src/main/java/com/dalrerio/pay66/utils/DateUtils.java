/*
 * Formats and parses date-time strings with the pattern yyyy-MM-dd HH:mm:ss, in the default locale
 * and time zone.
 */
package com.dalrerio.pay66.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	/**
	 * Both patterns are public and mutable, so reassigning one changes every method that uses it.
	 */
	public static String DATE_PATTERN = "yyyy-MM-dd";
	public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取当前时间
	 */
	public static String getNowDateTime() {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		return format.format(new Date());
	}

	/**
	 * 格式化
	 */
	public static String formatDateTime(final Date date) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		return format.format(date);
	}

	/**
	 * 转换
	 */
	public static Date parseDateTime(final String date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		Date dates = null;
		try {
			// A string that does not match the pattern prints a stack trace and yields null, so
			// callers must check for null.
			dates = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dates;
	}

}

package com.peldenor.haohuo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are stored and posted as "yyyy-MM-dd HH:mm:ss" and shown as "MM月dd日".
 */
public class DateFormatter {

	static final String STORAGE_FORM = "yyyy-MM-dd HH:mm:ss";
	static final String DISPLAY_FORM = "MM月dd日";

	public static String format(Date date) {
		return new SimpleDateFormat(STORAGE_FORM, Locale.CHINA).format(date);
	}

	public static String currentTime() {
		return format(new Date());
	}

	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	/** A stored date in the display form; text that is no stored date is returned as is. */
	public static String formatForDisplay(String stored) {
		try {
			Date date = new SimpleDateFormat(STORAGE_FORM, Locale.CHINA).parse(stored);
			return new SimpleDateFormat(DISPLAY_FORM, Locale.CHINA).format(date);
		} catch (ParseException e) {
			return stored;
		}
	}

}

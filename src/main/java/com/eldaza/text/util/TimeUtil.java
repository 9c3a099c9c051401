package com.eldaza.text.util;

import android.text.format.DateUtils;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.util.Calendar;

public class TimeUtil {

    /**
     * A time in milliseconds told relative to now: "刚刚" under a minute, then "N分钟前", "N小时前",
     * "N天前" within a week, "MM-dd" within this year, else "yyyy-MM-dd".
     */
    public static String formatRelativeTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return "刚刚";
        }
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            return diff / DateUtils.MINUTE_IN_MILLIS + "分钟前";
        }
        if (diff < DateUtils.DAY_IN_MILLIS) {
            return diff / DateUtils.HOUR_IN_MILLIS + "小时前";
        }
        if (diff < DateUtils.WEEK_IN_MILLIS) {
            return diff / DateUtils.DAY_IN_MILLIS + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return DateFormatUtils.format(time, "MM-dd");
        }
        return DateFormatUtils.format(time, "yyyy-MM-dd");
    }
}

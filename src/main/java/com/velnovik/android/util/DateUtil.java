/*
 * Formats Unix timestamps as date strings in the default time zone, turns seconds into relative
 * Chinese labels, and parses colon-separated durations. Most methods take seconds and multiply by
 * 1000, but formatWithPattern takes milliseconds and formatDateTime passes its argument to it
 * unchanged. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.velnovik.android.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 * 
 */
public class DateUtil {

    /**
     * 返回当前时间
     */
    public static String now() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }
    
    /**
     * 将传入的时间戳（秒）转化为指定模式的形式
     */
    public static String formatDate(long timestamp) {
        Calendar cl = Calendar.getInstance();
        // Multiplying seconds by 1000 gives the milliseconds Calendar expects; formatDate and
        // formatDateOnly give identical output.
        cl.setTimeInMillis(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(cl.getTime());
    }
    
    /**
     * 将传入的时间戳（秒）转化为指定模式的形式
     */
    public static String formatDateOnly(long timestamp) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(cl.getTime());
    }
    
    /**
     * 将传入的时间戳（秒）转化为指定模式的形式，为空时返回当前时间
     */
    public static String formatTimestamp(String str) {
        String result = "";
        if (TextUtils.isEmpty(str)) {
            result = now();
        } else {
            // Non-numeric text throws NumberFormatException, which is not caught.
            long temp = Long.parseLong(str)*1000;
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(temp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            result = sdf.format(cl.getTime());
        }
        return result;
    }
    
    /**
     * 将传入时间中的今天日期替换为“今天”
     */
    public static String replaceTodayLabel(String time) {
        // Today's date is formatted exactly as formatDateOnly does, and every occurrence of it in
        // time is replaced; a null time throws NullPointerException.
        String today = formatDateOnly(System.currentTimeMillis()/1000);
        if(time.contains(today)){
            time=time.replace(today, "今天");
        }
        return time;
    }
    
    public static String formatDateTime(long timestamp){
        // The timestamp is in milliseconds here, unlike the other formatters.
        return replaceTodayLabel(formatWithPattern("yyyy-MM-dd HH:mm", timestamp));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatWithPattern(String pattern , Long timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // A null Long throws NullPointerException when unboxed.
        return sdf.format(new Date(timestamp));
    }

	/**
	 * 将时间戳转换成相对时间
	 * 
	 * @param timestamp
	 *            时间戳（秒）
	 */
	public static String formatRelative(long timestamp) {
		long delta = System.currentTimeMillis() / 1000 - timestamp;
		// Future timestamps give a negative delta and also take this branch.
		if (delta < 1) {
			return "刚刚";
		}
		if (delta < 60) {
			return delta + "秒前";
		}
		if (delta < 3600) {
			return delta / 60 + "分钟前";
		}
		if (delta < 3600 * 24) {
			return delta / 3600 + "小时前";
		}
		if (delta < 3600 * 24 * 7) {
			return delta / (3600 * 24) + "天前";
		}
		// Four weeks is 2419200 seconds, so a 30-day-old timestamp (2592000) falls through to a
		// plain date.
		if (delta < 3600 * 24 * 7 * 4) {
			return delta / (3600 * 24 * 7) + "周前";
		}

		return formatDateOnly(timestamp);
	}
	
	public static int parseDurationSeconds(String duration){
		int second = 0;
		// Split drops trailing empty parts, so "5:" counts as one part; for example "1:02:03"
		// gives 3600 + 120 + 3 = 3723 seconds.
		switch (duration.split(":").length){
		case 1:
			second = Integer.parseInt(duration.split(":")[0]);
			break;
		case 2:
			second = 60 * Integer.parseInt(duration.split(":")[0]) + Integer.parseInt(duration.split(":")[1]);
			break;
		case 3:
			second = 60 * 60 * Integer.parseInt(duration.split(":")[0]) + 60 * Integer.parseInt(duration.split(":")[1]) + Integer.parseInt(duration.split(":")[2]);
			break;
		default:
		}
		// Four or more parts, or a total of 0, give 1; empty or non-numeric parts throw
		// NumberFormatException.
		return second == 0 ? 1 : second;
	}
}

/*
 * Converts between epoch milliseconds and date strings using SimpleDateFormat patterns in the
 * default locale and time zone, and turns a timestamp into a month label read from string
 * resources. The one-argument methods delegate to the two-argument forms with DEFAULT_TEMPLATE or
 * TEMPLATE1. Parsing never throws on a mismatch: it logs and falls back to the current time, so
 * callers cannot tell a failed parse from a real value.
 */
package com.talnolin.smartyt.common.utils;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description 时间解析工具类
 */
public class DateParserUtils {
    private static final String TAG = "DateParserUtils";

    /**
     * 默认时间模板类型-yyyy-MM-dd HH:mm:ss
     */
    public static final String DEFAULT_TEMPLATE = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间模板类型-yyyy-MM-dd
     */
    public static final String TEMPLATE1 = "yyyy-MM-dd";

    /**
     * 时间模板类型-yyyy-MM-dd-HH-mm-ss
     */
    public static final String TEMPLATE2 = "yyyy-MM-dd-HH-mm-ss";


    /**
     * 按照默认的模板yyyy-MM-dd HH:mm:ss，将long型的date转化为字符串
     *
     * @param longTime long型的时间
     * @return 字符串的的时间
     */
    public static String parseDateToString(long longTime) {
        return parseDateToString(longTime, DEFAULT_TEMPLATE);
    }

    /**
     * 按照给定的格式，将long型的date转化为字符串
     *
     * @param longTime     long型的时间
     * @param formatString 给定的格式
     * @return 字符串的的时间
     */
    public static String parseDateToString(long longTime, String formatString) {
        // A fresh formatter per call means no formatter state is shared between threads, at the
        // cost of one allocation per call.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.getDefault());
        Date curDate = new Date(longTime);
        String strFileName = formatter.format(curDate);
        return strFileName;
    }

    /**
     * 将yyyy-MM-dd模板的日期字符串转化为long型
     *
     * @param date 日期字符串
     * @return long型的时间，解析失败时返回当前时间
     */
    public static long parseDate(String date) {
        return parseDate(date, TEMPLATE1);
    }


    /**
     * 以给定的日期模板转换日期
     *
     * @param date   日期字符串
     * @param format 日期模板
     * @return long型的时间，解析失败时返回当前时间
     */
    public static long parseDate(String date, String format) {
        long result;
        try {
            SimpleDateFormat fullDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            // With TEMPLATE1 the result is local midnight of that day; DateFormat.parse(String)
            // parses from the start and need not consume the whole text, so trailing characters do
            // not cause a failure.
            result = fullDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            MMLog.et(TAG, e, "解析时间失败：", date);
            result = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * 获取格式化的月份：界面显示“本月”、“X年X月”或“X月” 这样的格式。
     */
    public static String formatDateToMonth(Context context, long milliseconds) {
        /* 获取当前系统时间 */
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarFormat = Calendar.getInstance();
        /* 传递进来的时间毫秒 */
        calendarFormat.setTimeInMillis(milliseconds);
        /* 年 */
        int yearNow = calendarNow.get(Calendar.YEAR);
        /* 月 */
        int monthNow = calendarNow.get(Calendar.MONTH);
        /* 年 */
        int yearFormat = calendarFormat.get(Calendar.YEAR);
        /* 月 */
        int monthFormat = calendarFormat.get(Calendar.MONTH);
        /* 转换成日期的年份和月份均不小于当前年月 */
        if (yearFormat >= yearNow && monthFormat >= monthNow) {
            return context.getString(R.string.current_month);
            /* 转换成日期的年份不小于当前年份，月份小于当前月份 */
        } else if (yearFormat >= yearNow) {
            return context.getString(R.string.group_month, (monthFormat + 1));
            /* 转换成日期的年份小于当前年份 */
        } else {
            return context.getString(R.string.group_year_month, yearFormat, (monthFormat + 1));
        }
    }
}

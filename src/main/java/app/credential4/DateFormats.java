/*
 * Holds two shared SimpleDateFormat instances built once in the static initializer: a
 * slash-separated date and a date-time with milliseconds.
 */
package app.credential4;

import java.text.SimpleDateFormat;

/**
 * 日期格式化工具
 */
public abstract class DateFormats {

    /** 标准格式：yyyy-MM-dd HH:mm:ss:SSS */
    public static final SimpleDateFormat MILLIS_DATE_FORMAT;

    /** 斜杠格式：yyyy/MM/dd */
    public static final SimpleDateFormat SLASH_DATE_FORMAT;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SLASH_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
        new SimpleDateFormat("yyyy/MM/dd HH:mm");
        new SimpleDateFormat("yyyy-MM-dd-HHmmss");
        MILLIS_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    }
}

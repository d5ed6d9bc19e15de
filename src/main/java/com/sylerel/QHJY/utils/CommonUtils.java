/*
 * Collects static helpers for the current user, date strings, file MIME types and window dimming.
 * The user helpers read the name and password from ApplicationVar preferences and, for the id,
 * look the user up in DBManager. Every date helper builds a new SimpleDateFormat on each call with
 * the China locale and formats in the device's default time zone.
 */
package com.sylerel.QHJY.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.db.DBManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    //保存的用户名，未保存时为""
    public static String getUserName() {
        return ApplicationVar.getApplication().GetValue(Constant.USERNAME, "");
    }

    //保存的密码，未登录时为""
    public static String getPassword() {
        return ApplicationVar.getApplication().GetValue(Constant.PASSWORD, "");
    }

    //当前用户的id
    public static String getUserId() {
        // Queries the database on each call; with no saved name, it looks up an empty name.
        return DBManager.getInstance().getUser(getUserName()).getUserId();
    }

    //今天 yyyy-MM-dd
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    //date 前后 day 天的日期 yyyy-MM-dd
    public static String getStrTime(String date, int day) {
        // Calendar.add carries across month and year ends, so a day of -1 gives the previous
        // calendar day and a positive day can roll into the next month.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // A parse failure is only logged, so the shift is applied to the current moment
            // instead.
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return format.format(calendar.getTime());
    }

    //当前时间
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    //时间戳(秒)转 yyyy-MM-dd HH:mm
    public static String stampToDate(String stamp) {
        // The stamp is in seconds and is multiplied by 1000 to get milliseconds; a non-numeric
        // stamp throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(stamp) * 1000));
    }

    //时间戳(秒)转 MM-dd HH:mm
    public static String stampToDate2(String stamp) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(stamp) * 1000));
    }

    //文件的MIME类型
    public static String getMIMEType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf returns -1 and the whole name becomes the extension; for
        // example, report.PDF gives pdf.
        String end = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        // apk is handled first so the package installer type is returned whatever MimeTypeMap
        // knows.
        if ("apk".equals(end)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        // Extensions that MimeTypeMap does not know fall back to a wildcard type.
        return type == null ? "*/*" : type;
    }

    //设置窗口背景透明度
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // alpha runs from 0 to 1, where 1 is opaque, and setting it on the window attributes fades
        // the whole window.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

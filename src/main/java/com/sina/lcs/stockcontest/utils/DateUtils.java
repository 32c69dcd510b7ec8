/*
 * Date parsing, comparison and formatting helpers. isBefore and isAfter parse "yyyy-MM-dd
 * HH:mm:ss" strings through string2Date, which builds a new formatter per call and returns null
 * when parsing fails. The Calendar helpers move a calendar one day forward or back in place, and
 * the string helpers render dates as yyyy-MM-dd with zero-padded month and day. newformatOtherTime
 * compares a timestamp with the device clock and returns a relative Chinese label.
 */
package com.sina.lcs.stockcontest.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Shared pattern instances; newformatOtherTime and formatMMDDHHmm parse with Y_M_D_H_M_S and
     * format with Y_M_D, M_D_H_M and H_M.
     */
    public final static SimpleDateFormat YMD = new SimpleDateFormat("yyyyMMdd");//年月日
    public final static SimpleDateFormat Y_M_D_H_M_S = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat M_D_H_M = new SimpleDateFormat("MM-dd HH:mm");
    public final static SimpleDateFormat Y_M_D_H_M = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public final static SimpleDateFormat Y_M_D = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat M_D_H_M_S_En = new SimpleDateFormat("MM-dd HH:mm:ss");
    public final static SimpleDateFormat Y_M_D_DOT = new SimpleDateFormat("yyyy.MM.dd");
    public final static SimpleDateFormat Y_M_D_ALPHA = new SimpleDateFormat("yyyy年MM月dd日");
    public final static SimpleDateFormat M_D = new SimpleDateFormat("MM-dd");
    public final static SimpleDateFormat H_M_S = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat M_S = new SimpleDateFormat("mm:ss");
    public final static SimpleDateFormat H_M = new SimpleDateFormat("HH:mm");
    public final static SimpleDateFormat M_D_H_M_S = new SimpleDateFormat("MM月dd日 HH:mm:ss");
    public final static SimpleDateFormat M_D_H_M_C = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * @return true: 表示strTime 在startTime之前，或startTime为空；
     */
    public static boolean isBefore(String strTime, String startTime) {
        // An empty or null startTime returns true and is not parsed. Otherwise strTime must still
        // parse: a null Date from string2Date makes before() throw NullPointerException.
        Date now = string2Date(strTime, "yyyy-MM-dd HH:mm:ss");
        Date date = TextUtils.isEmpty(startTime) ? null : string2Date(startTime, "yyyy-MM-dd HH:mm:ss");
        return TextUtils.isEmpty(startTime) || now.before(date);
    }

    public static Date string2Date(String strTime, String formatType) {
        // A ParseException is printed and swallowed, so callers get null and must handle it;
        // parsing reads from the start of the string, so extra text after a matching prefix is
        // ignored.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * strTime 在afterTime之后为true; 否则为false
     */
    public static boolean isAfter(String strTime, String afterTime) {
        // Both strings must parse: a null from string2Date on either side makes after() throw
        // NullPointerException. Equal times return false.
        Date before = string2Date(strTime, "yyyy-MM-dd HH:mm:ss");
        Date after = string2Date(afterTime, "yyyy-MM-dd HH:mm:ss");
        return before.after(after);
    }

    public static Calendar initCalendar(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        // The month argument is 1-based and Calendar months are 0-based, so month 3 is stored as
        // 2; hour, minute and second keep the current time.
        calendar.set(year, month - 1, day);

        return calendar;

    }

    /**
     * Formats the calendar's current date without moving it, so callers must shift it first with
     * getAfterDay; month 3 and day 7 render as "-03-07".
     */
    public static String getNextDayString(Calendar calendar) {

        StringBuilder builder = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        builder.append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(day < 10 ? "0" + day : day);

        return builder.toString();

    }

    /**
     * Produces the same output as getNextDayString for the same calendar; shifting back is left to
     * getBeforeDay.
     */
    public static String getBeforeDayString(Calendar calendar) {

        StringBuilder builder = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        builder.append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(day < 10 ? "0" + day : day);

        return builder.toString();

    }


    public static Calendar getBeforeDay(Calendar calendar) {

        // Mutates and returns the same instance; a lenient Calendar turns day 0 into the last day
        // of the previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        return calendar;

    }

    public static Calendar getAfterDay(Calendar calendar) {

        // Mutates and returns the same instance; a day past the month's end rolls into the next
        // month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        return calendar;

    }

    /**
     * The month is already 1-based here, so no adjustment is made before padding.
     */
    public static String getPlayerRankTimeString(int year, int month, int day) {

        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(day < 10 ? "0" + day : day);

        return builder.toString();

    }

    /**
     * 获取此时时间和之前时间的差距
     */
    @SuppressLint("SimpleDateFormat")
    public static String newformatOtherTime(String dateStr) {

        // Stays empty when parsing fails or the zero timestamp is given.
        String dataResult = "";

        try {

            Calendar current = Calendar.getInstance();
            Calendar today = Calendar.getInstance(); //今天
            Date dateY_M_D_H_M_S = Y_M_D_H_M_S.parse(dateStr);

            current.setTime(dateY_M_D_H_M_S);
            today.setTime(new Date());

            // This check runs after parsing, but if that parse throws, the catch also leaves an
            // empty result, so the zero timestamp yields "" either way.
            if (dateStr.equals("0000-00-00 00:00:00")) {

                dataResult = "";

            } else if(today.before(current)) {	//如果接收的时间大于现在时间

                // Times later than now are shown as yyyy-MM-dd instead of a relative label.
                dataResult = Y_M_D.format(dateY_M_D_H_M_S);

            } else if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {

                int beforeDayOfYear = current.get(Calendar.DAY_OF_YEAR); //接收的那个时间是在  今年 中的哪一天
                int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR); //今天是在今年中的哪一天

                int beforeHOUR_OF_DAY = current.get(Calendar.HOUR_OF_DAY);
                int todayHOUR_OF_DAY = today.get(Calendar.HOUR_OF_DAY);

                int beforeMINUTE = current.get(Calendar.MINUTE);
                int todayMINUTE = today.get(Calendar.MINUTE);

                int beforeSECOND = current.get(Calendar.SECOND);
                int todaySECOND = today.get(Calendar.SECOND);

                // These differences can be negative; the branches below borrow from the next
                // larger unit to get elapsed minutes.
                int difHOURCompToday = todayHOUR_OF_DAY - beforeHOUR_OF_DAY;
                int difMINUTECompToday = todayMINUTE - beforeMINUTE;
                int difSECONDCompToday = todaySECOND - beforeSECOND;

                // A different day in the same year; timestamps from earlier years go to the final
                // yyyy-MM-dd branch, so DAY_OF_YEAR never wraps here.
                if (beforeDayOfYear != todayDayOfYear) { //不等于 今天是在今年中哪一天

                    int difCompDay = todayDayOfYear - beforeDayOfYear;

                    // Catches a timestamp late yesterday that is under an hour old. For example,
                    // 23:50 yesterday and 00:10 now give a day difference of 1, an hour gap of 23
                    // and a minute gap of 40, and this branch then computes 20 minutes.
                    if (difCompDay == 1 && beforeHOUR_OF_DAY - todayHOUR_OF_DAY == 23 && beforeMINUTE - todayMINUTE > 0) {//如果一天相差，小时也是相差23，然后分钟相差大于0

                        // 23:59 yesterday and 00:00 now give a minute gap of 59 and read "刚刚".
                        if (beforeMINUTE - todayMINUTE == 59) {

                            dataResult = "刚刚";

                        } else {
                            StringBuilder sbuilder = new StringBuilder();
                            int difCompMinute;
                            // A non-positive minute difference borrows 60, and negative seconds
                            // borrow one more minute; in the 23:50 to 00:10 case, 10 - 50 = -40,
                            // plus 60 gives 20.
                            if (difMINUTECompToday <= 0) {
                                if(difSECONDCompToday < 0) {
                                    difCompMinute = difMINUTECompToday - 1 + 60;
                                }else {
                                    difCompMinute = difMINUTECompToday + 60;
                                }
                            } else {
                                if(difSECONDCompToday < 0) {
                                    difCompMinute = difMINUTECompToday - 1;
                                }else {
                                    difCompMinute = difMINUTECompToday;
                                }
                            }

                            sbuilder.append(difCompMinute).append("分钟前");
                            dataResult = sbuilder.toString();
                        }
                    }  else if(difCompDay == 1) {//不是当天的,且小于一天，相差一天

                        // Exactly one calendar day earlier but more than an hour ago shows "昨天
                        // HH:mm".
                        dataResult = "昨天"+" "+H_M.format(dateY_M_D_H_M_S);
                    }else {

                        // Two or more days earlier in the same year shows MM-dd HH:mm.
                        dataResult = M_D_H_M.format(dateY_M_D_H_M_S);
                    }
                } else {

                    // A nonzero hour difference shows HH:mm, unless it is one hour with the minute
                    // wrapped and less than 60 minutes have really passed. For example, 10:20 to
                    // 11:30 shows "10:20", while 10:50 to 11:10 (hour 1, minute -40) falls through
                    // to the minute count.
                    if (difHOURCompToday != 0 && !(difHOURCompToday == 1 && difMINUTECompToday == 0 && difSECONDCompToday < 0) && !(difHOURCompToday == 1 && difMINUTECompToday < 0)) {//如果到当前时间的小时 不等于0   hour小时

                        dataResult = H_M.format(dateY_M_D_H_M_S);

                    } else {

                        // "刚刚" covers the same minute, the previous minute when the seconds have
                        // not yet caught up, and 10:59 to 11:00 (hour 1, minute -59).
                        if ((difHOURCompToday == 0 && (difMINUTECompToday == 0 || (difMINUTECompToday == 1 && difSECONDCompToday < 0))) || difHOURCompToday == 1 && difMINUTECompToday == -59) {//相差一小时，分钟相差59以内

                            dataResult = "刚刚";

                        } else {
                            StringBuilder currentSb = new StringBuilder();

                            int difMinute;
                            // The same borrow as above; 10:50 to 11:10 gives -40 + 60 = 20, so
                            // "20分钟前".
                            if(difMINUTECompToday<= 0) {//如果分钟相差为负数
                                if(difSECONDCompToday <0) {
                                    difMinute = difMINUTECompToday - 1+60;
                                }else {
                                    difMinute = difMINUTECompToday + 60;
                                }
                            }else {
                                if(difSECONDCompToday<0) {
                                    difMinute = difMINUTECompToday - 1;
                                }else {
                                    difMinute = difMINUTECompToday ;
                                }
                            }
                            currentSb.append(difMinute).append("分钟前");
                            dataResult = currentSb.toString();
                        }
                    }

                }

            } else {

                // Timestamps from an earlier year show the full yyyy-MM-dd.
                dataResult = Y_M_D.format(dateY_M_D_H_M_S);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public static String formatMMDDHHmm(String createTime){
        String time = "";
        try {
            // Any exception, including from a null or badly formed input, is printed and returns
            // an empty string.
            Date date = Y_M_D_H_M_S.parse(createTime);
            time = M_D_H_M.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }
}

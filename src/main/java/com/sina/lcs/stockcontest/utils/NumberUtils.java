/*
 * String helpers that render numbers as strings with two decimals, with or without a percent sign.
 * The percent helpers round through a double, convert it with String.valueOf, split at the decimal
 * point and pad or cut the fraction to two digits. string2TwoNumber truncates the text directly
 * without any arithmetic. Week start, week end and the current date come from the device clock and
 * are formatted as yyyy.MM.dd.
 */
package com.sina.lcs.stockcontest.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class NumberUtils {
    /**
     * 乘以100后保留两位小数，加"%"
     */
    public static String stringx100(String number) {
        StringBuilder builder = new StringBuilder();
        if(TextUtils.isEmpty(number)) {
            return "0.00%";
        }else {
            // Integer text gets ".0" appended and recurses into the decimal path, so "1" becomes
            // 100 and then "100.00%".
            if(!number.contains(".")) {
                return stringx100(number + ".0");
            }else {
                Double double100 = Double.valueOf(number) * 100.00;
                // Rounds the scaled value to hundredths; for "0.5", 50.0 becomes Math.round(5000)
                // / 100 = 50.0, which splits into "50" and "0".
                double a = Math.round(double100 * 100) / 100.00;
                String[] arrys = String.valueOf(a).split("\\.");
                builder.append(arrys[0]);
                builder.append(".");
                if(arrys[1] == null) {
                    builder.append("00%");
                }else {
                    char[] cString = arrys[1].toCharArray();
                    // A one-digit fraction is padded, so "50" and "0" give "50.00%".
                    if(cString.length <2) {
                        builder.append(cString[0]).append("0%");
                    }else {
                        builder.append(cString[0]).append(cString[1]).append("%");
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * 保留两位小数，加"%"
     */
    public static String string2TwoPercnt(String percents) {
        StringBuilder builder = new StringBuilder();
        if(TextUtils.isEmpty(percents)) {
            return "0.00%";
        }else {
            // Integer text is not multiplied or checked; "5" returns "5.00%".
            if(!percents.contains(".")) {
                return percents+".00%";
            }else {
                // The sign is taken from the original value, and the minus is stripped before
                // rounding, so rounding applies to the magnitude: "-1.234" gives "-" and then
                // 1.23, which is "-1.23%".
                if(Double.valueOf(percents)<0) {
                    builder.append("-");
                }
                //直接将字符串转为double
                Double doublePercent = Double.valueOf(percents.replace("-", "")) * 1.000;
                double a = Math.round(doublePercent * 100) / 100.000;
                String[] arrys = String.valueOf(a).split("\\.");
                builder.append(arrys[0]);
                builder.append(".");
                if(arrys[1] == null) {
                    builder.append("00%");
                }else {
                    char[] cString = arrys[1].toCharArray();
                    if(cString.length < 2) {
                        builder.append(cString[0]).append("0%");
                    }else {
                        builder.append(cString[0]).append(cString[1]).append("%");
                    }
                }
            }
        }
        return builder.toString();
    }

    public static String upDownPercent(String basePrice, String currentPrice) {
        double degreesDiff = 0.00;
        String upDownPrice;
        // Returns the unrounded absolute difference as String.valueOf prints it, not a percentage;
        // "10" and "9.5" give "0.5". Either empty input gives "0.00", and non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(basePrice) && !TextUtils.isEmpty(currentPrice)) {
            Double basePriceDouble = Double.valueOf(basePrice);
            double currentPriceDouble = Double.valueOf(currentPrice);
            degreesDiff = Math.abs(currentPriceDouble-basePriceDouble)/1.00;
            upDownPrice = String.valueOf(degreesDiff);
        }else{
            upDownPrice = "0.00";
        }
        return upDownPrice;
    }

    public static String getWeekStart() {
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置 星期一为 一周开始的第一天
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        //设置为本周星期一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // With Monday as the first day, setting DAY_OF_WEEK to Monday on a Sunday moves back six
        // days to that week's Monday; only the date reaches the output.
        Date star = (Date) calendar.getTime().clone(); //拷贝时间；
        String dayOfWeekStart = new SimpleDateFormat("yyyy.MM.dd").format(star);
        return dayOfWeekStart;
    }

    public static String getWeekEnd() {
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置 星期一为 一周开始的第一天
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        //设置为本周星期日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // With Monday as the first day, Sunday resolves to the end of the current week, so on
        // Monday it moves six days ahead.
        Date end = (Date) calendar.getTime().clone(); //拷贝时间；
        String dayOfWeekEnd = new SimpleDateFormat("yyyy.MM.dd").format(end);
        return dayOfWeekEnd;
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Long timestamp = System.currentTimeMillis();
        return formatter.format(new Date(timestamp));
    }

    /***
     * 截取最多2位小数，不足2位小数则补0
     */
    public static String string2TwoNumber(String percents) {
        // Cuts the fraction to two digits without rounding: "3.14159" gives "3.14", "3.1" gives
        // "3.10" and "5" gives "5.00".
        StringBuilder builder = new StringBuilder();

        if(TextUtils.isEmpty(percents)) {
            return "0.00";
        }else {
            if(!percents.contains(".")) {
                return percents+".00";
            }else {
                String[] multiBits = percents.split("\\.");
                builder.append(multiBits[0]).append(".");
                if(multiBits[1] == null) {
                    builder.append("00");
                }else {
                    char[] deciChar = multiBits[1].toCharArray();
                    if(deciChar.length < 2) {
                        builder.append(deciChar[0]).append("0");
                    }else {
                        builder.append(deciChar[0]).append(deciChar[1]);
                    }
                }

            }
        }

        return builder.toString();
    }

}

/*
 * Returns the part of a name after its first underscore, or the whole name when it has none; null
 * or empty input gives an empty string.
 */
package com.sina.lcs.stockcontest.utils;

import android.text.TextUtils;

public class StringUtils {
    public static String getShowName(String lcsName) {
        String result = "";
        if (TextUtils.isEmpty(lcsName)) {

        } else if (lcsName.contains("_")) {
            String[] names = lcsName.split("_");
            // A name with only a trailing underscore, such as "abc_", splits to one element and
            // returns "abc".
            if (names.length == 1) {
                result = names[0];
            } else {
                try {
                    result = lcsName.substring(lcsName.indexOf("_") + 1, lcsName.length());
                } catch (Exception e) {
                    result = lcsName;
                }
            }
        } else {
            result = lcsName;
        }
        return result;
    }
}

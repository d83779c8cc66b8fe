/*
 * Turns a string into an index heading taken from its first character.
 */
package com.fenmevex.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 检测输入的字符的拼音的第一个字符
     * @param key 字符串
     * @return  字符的拼音的第一个字符
     */
    public static String getFirstLetter(String key) {
        if(TextUtils.isEmpty(key)){
            return "定位";
        }
        String firstLetter = key.substring(0, 1);

        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // The first char is one UTF-16 unit; an ASCII letter such as "b" yields "B".
        if (pattern.matcher(firstLetter).matches()) {
            return firstLetter.toUpperCase();
        } else {
            if("0".equals(firstLetter)) {
                return "定位";
            } else if("1".equals(firstLetter)) {
                // Only "1" gets this label; "0", empty input and every other non-letter get the
                // locate label.
                return "热门";
            } else {
                return "定位";
            }
        }
    }
}

package com.pelverix.app.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class JudgeJsonUtil {

    /**
     * 判断是不是Json格式的字符串: true only for a whole JSON object or array; never throws.
     */
    public static boolean isJsonString(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(s);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}

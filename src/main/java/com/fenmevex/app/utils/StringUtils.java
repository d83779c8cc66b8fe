package com.fenmevex.app.utils;

/**
 * 字符串相关的工具类
 *
 */
public class StringUtils {

    /**
     * 区名含"县"时返回去掉末字的区，否则返回去掉末字的市
     *
     * @param city 市
     * @param area 区
     * @return 显示内容
     */
    public static String extractLocation(String city, String area) {
        // 区名包含"县"
        if (area.contains("县")) {
            return area.substring(0, area.length() - 1);
        }
        // Drops the final character of city, so an empty city throws; a null argument throws too.
        return city.substring(0, city.length() - 1);
    }
}

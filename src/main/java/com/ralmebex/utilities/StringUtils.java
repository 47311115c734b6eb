/*
 * Blank checks, blank defaults and length truncation for strings.
 */
package com.ralmebex.utilities;

/**
 * 字符串工具类
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 判断字符串是否为 null，空串或是全空格
     */
    public static boolean isBlank(CharSequence str) {
        // trim strips every character up to U+0020, so tabs and newlines alone also count as
        // blank.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 如果字符串是 null，空串或是全空格，即使用默认字符串代替原字符串
     */
    public static String defaultIfBlank(String str, String defaultStr) {
        return isBlank(str) ? defaultStr : str;
    }

    /**
     * 截取指定长度的字符串
     *
     * @param input   原字符串
     * @param maxSize 最大长度
     * @return 截断后的字符串
     */
    public static String truncate(String input, int maxSize) {
        // input must not be null and maxSize must not be negative. For example, ("abcdef", 3)
        // gives "abc", and shorter input is returned unchanged.
        if (input.length() > maxSize) {
            return input.substring(0, maxSize);
        }

        return input;
    }

}

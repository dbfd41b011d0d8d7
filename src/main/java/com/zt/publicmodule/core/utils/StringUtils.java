/*
 * isEmpty treats whitespace-only text as empty. isMobile needs the whole string to match, so any
 * extra character fails.
 */
package com.zt.publicmodule.core.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 大陆手机号：1 开头，第二位 3 到 9，共 11 位
     */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}

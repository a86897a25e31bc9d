/*
 * Holds one static check that treats a null string the same as one with no characters.
 */
package com.evtavio.tool;

/**
 * StringHelper
 * 字串工具
 *
 */
public class StringHelper {

    /**
     * @param str
     * @return true if str is null or has no characters
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

}

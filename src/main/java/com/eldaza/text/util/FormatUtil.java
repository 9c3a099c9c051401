/*
 * Zero-pads an int to two digits, using the US locale so the digits stay ASCII.
 */
package com.eldaza.text.util;

import java.util.Locale;

public class FormatUtil {

    /**
     * 7 -> "07", 12 -> "12".
     */
    public static String formatTwoDigits(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}

/*
 * Turns a byte count into one short text, with one decimal place for KB and above.
 */
package com.brarefen.wordone.util;

import java.util.Locale;

/**
 * Small text helpers for the screens.
 */
public class CommonTools {

    /**
     * A file size for people: 512 B, 1.5 KB, 2.0 MB, 1.1 GB.
     */
    public static String generatorFileSizeStrValue(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, so 2 TB prints as 2048.0 GB; 1536 bytes gives 1.5 KB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ROOT keeps the decimal point a dot whatever the device language.
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }
}

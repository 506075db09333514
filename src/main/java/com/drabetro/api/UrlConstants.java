/*
 * Shared constants: cache-buster query fragments stamped with the time the class loads, content
 * category names, and font sizes paired index by index with their labels.
 */
package com.drabetro.api;

public class UrlConstants {
    public static final String queryCacheBuster = "?cmstopid=" + System.currentTimeMillis();
    public static final String ampCacheBuster = "&cmstopid=" + System.currentTimeMillis();
    public static final String[] CATEGORY_NAMES = new String[]{"news", "picture", "video", "link", "activity", "vote", "survey", "special", "eventlive"};
    public static final int[] FONT_SIZES = new int[]{18, 22, 24, 26};
    public static final String[] FONT_SIZE_LABELS = new String[]{"小", "中", "大", "超大"};
}

package com.lantavel.common.util;

/**
 * The online theme list and where it comes from. serverUrl is the theme server's address, the one
 * setting that points the app at a server.
 */
public class ThemeData {
    public static String serverUrl = "http://localhost:8080/";
    public static String requestKey = "";
    public static String appPackageName;
    public static ThemeItem[] themeItems;

    public static class ThemeItem {
        public final String name;
        /** The preview image's path under serverUrl. */
        public final String preview;

        public ThemeItem(String name, String preview) {
            this.name = name;
            this.preview = preview;
        }
    }
}

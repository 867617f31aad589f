package com.g.is;

/**
 * Settings of the report SDK. REMOTE_KEY.BASE_URL is set by AppReportEngine.preSetBaseUrl and is
 * the base that ConfmeInterface's paths are resolved against.
 */
public class BConstants {
    public static class REMOTE_KEY {
        public static String BASE_URL = "";
    }
}

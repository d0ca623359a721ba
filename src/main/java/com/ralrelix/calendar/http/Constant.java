package com.ralrelix.calendar.http;

/**
 * Web API settings.
 */
public class Constant {
    /** The app's id at the web API (sent with feedback). */
    public static final String APP_ID = "ralrelix_calendar";

    /**
     * The web API's base URL: system property calendar.api.url, by default the API stand-in
     * (com.ralrelix.stubs.ApiServer) on this machine's loopback.
     */
    public static final String BASE_URL = System.getProperty("calendar.api.url", "http://127.0.0.1:18080/");
}

/*
 * Turns a string map into an OkHttp form body.
 */
package com.ralrelix.calendar.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestBodyUtil {

    /** A form body (application/x-www-form-urlencoded) of the map's entries. */
    public static RequestBody createRequestFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty string so its key still appears; entries go in the
            // map's iteration order.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }
}

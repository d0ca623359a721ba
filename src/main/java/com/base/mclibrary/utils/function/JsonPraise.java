package com.base.mclibrary.utils.function;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonPraise {

    /**
     * Parses json into an object of the given class; null for empty or malformed text.
     */
    public static Object jsonToObj(String json, Class<?> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

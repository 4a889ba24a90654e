package com.jaltedor.zhongzhilian.l.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Parses JSON text into beans with one shared Gson; text that does not parse gives null.
 */
public class GsonUtil {

    /**
     * Gson instances can be shared across threads, so one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static <T> T getBean(String json, Class<T> cls) {
        try {
            // A null json gives null without an exception; a type mismatch throws
            // JsonSyntaxException, which is caught here.
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The TypeToken keeps the element type, which a plain List.class would lose.
     */
    public static <T> List<T> getBeanList(String json, TypeToken<List<T>> typeToken) {
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}

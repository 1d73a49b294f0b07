/*
 * Parses and writes JSON with Gson, either through a Gson the caller passes in or through a shared
 * instance kept in a cache map. The shared lookup prefers an instance stored under "delegateGson".
 * Otherwise it lazily builds one that writes null fields and leaves HTML characters unescaped. The
 * list and map helpers build generic Type objects, so element types that erasure would lose
 * survive parsing and writing.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GsonUtils {

    /**
     * Holds shared Gson instances by string key, and is a concurrent map so lookups need no lock.
     */
    private static final Map gsonCache = new ConcurrentHashMap<>();

    private static Gson createDefaultGson() {
        return new GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
    }

    public static <T> T parseWithClass(Gson gson, String json, Class<T> typeofT) {
        T t = gson.fromJson(json, typeofT);
        return t;
    }

    public static <T> T parseWithType(Gson gson, String json, Type typeofT) {
        T t = gson.fromJson(json, typeofT);
        return t;
    }

    public static <T> T parseClass(String json, Class<T> typeofT) {
        return parseWithClass(getGson(), json, typeofT);

    }

    public static <T> T parseType(final String json, final Type typeofT) {
        return parseWithType(getGson(), json, typeofT);
    }


    public static Gson getGson() {
        // A Gson stored under this key takes precedence over the default for every helper that
        // takes no Gson.
        Gson gson = (Gson) gsonCache.get("delegateGson");
        if (gson != null) {
            return gson;
        }
        gson = (Gson) gsonCache.get("defaultGson");
        // Concurrent first calls may each build a default; the map keeps whichever was put last,
        // and all such instances are configured alike.
        if (gson == null) {
            gson = createDefaultGson();
            gsonCache.put("defaultGson", gson);
        }
        return gson;
    }

    /**
     * listTypeOf(Integer.class) gives the Type for List<Integer>, so parseType returns Integer
     * elements rather than the Double values Gson produces for a raw List.
     */
    public static Type listTypeOf(Type elementType) {
        return TypeToken.getParameterized(List.class, elementType).getType();
    }

    public static Type mapTypeOf(Type keyType, Type valueType) {
        return TypeToken.getParameterized(Map.class, keyType, valueType).getType();
    }


    public static String toJsonWith(Gson gson, Object data) {
        String json = gson.toJson(data);
        return json;
    }

    /**
     * Passing the type keeps generic element types when writing, where toJsonWith uses only the
     * runtime class.
     */
    public static String toJsonWithType(Gson gson, Object data, Type elementType) {
        String json = gson.toJson(data, elementType);
        return json;
    }


    public static String toJson(Object data) {
        return toJsonWith(getGson(), data);
    }

    public static String toJsonType(Object data, Type elementType) {
        return toJsonWithType(getGson(), data, elementType);
    }

}

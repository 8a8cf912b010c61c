package json;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON text to plain Java values through Gson: objects become Maps, arrays Lists, numbers Doubles.
 */
public final class JsonParser {

    public final int kind;

    public JsonParser(int kind) {
        this.kind = kind;
    }

    public Object parse(String json) {
        return new Gson().fromJson(json, Map.class);
    }
}

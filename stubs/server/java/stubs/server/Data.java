package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The stand-ins' data: one JSON object of named lists of records, kept in memory. */
public final class Data {
    public final JsonObject root;

    Data(JsonObject root) {
        this.root = root;
    }

    /** The server's own settings of the data file ("settings"). */
    public JsonObject settings() {
        return root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
    }

    /** A named list of records; an absent list is created empty. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The records of a list that match. */
    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : list(name)) {
            if (test.test(record.getAsJsonObject())) {
                found.add(record.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record whose field has the value (compared as text), or null. */
    public JsonObject find(String name, String field, Object value) {
        List<JsonObject> found = where(name, record -> is(record, field, value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record with the next free "id" of its list and returns that id. */
    public int add(String name, JsonObject record) {
        int id = 0;
        for (JsonElement other : list(name)) {
            id = Math.max(id, number(other.getAsJsonObject(), "id"));
        }
        record.addProperty("id", id + 1);
        list(name).add(record);
        return id + 1;
    }

    /** Whether a field's value, as text, equals the given value's text. */
    public static boolean is(JsonObject record, String field, Object value) {
        JsonElement own = record.get(field);
        return own != null && !own.isJsonNull() && own.getAsString().equals(String.valueOf(value));
    }

    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static int number(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsInt();
    }

    public static boolean flag(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}

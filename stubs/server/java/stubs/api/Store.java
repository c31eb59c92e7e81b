/*
 * The API replacement's state: every stubs/server/data/NAME.json loaded as a JSON tree under NAME.
 * Endpoints read and change these trees, so writes show in later reads; reset() reloads the seed.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Store {
    private final Path dir;
    private final Map<String, JsonElement> data = new HashMap<>();

    Store(Path dir) throws IOException {
        this.dir = dir;
        reset();
    }

    public synchronized void reset() throws IOException {
        data.clear();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                String name = f.getFileName().toString().replace(".json", "");
                data.put(name, JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)));
            }
        }
    }

    public JsonObject obj(String name) {
        return data.computeIfAbsent(name, n -> new JsonObject()).getAsJsonObject();
    }

    public JsonArray list(String name) {
        return data.computeIfAbsent(name, n -> new JsonArray()).getAsJsonArray();
    }

    /** The first object of list NAME whose field KEY equals VALUE (as text, case-insensitive), or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    /** The objects of list NAME whose field KEY equals VALUE. */
    public JsonArray filter(String name, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equalsIgnoreCase(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The highest number that a field KEY holds anywhere in the store, nested ones included (0 if none). */
    public long max(String key) {
        long max = 0;
        for (JsonElement tree : data.values()) max = Math.max(max, max(tree, key));
        return max;
    }

    private static long max(JsonElement e, String key) {
        long max = 0;
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) max = Math.max(max, max(child, key));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (field.getKey().equals(key) && field.getValue().isJsonPrimitive()) {
                    try {
                        max = Math.max(max, field.getValue().getAsLong());
                    } catch (NumberFormatException ignored) {
                    }
                } else {
                    max = Math.max(max, max(field.getValue(), key));
                }
            }
        }
        return max;
    }

    /** A new number for list NAME: one above the highest value of field KEY in it. */
    public long nextId(String name, String key) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key)) {
                try {
                    max = Math.max(max, o.get(key).getAsLong());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }
}

/*
 * Converts text shaped like a printed map, such as "{a=1, b=x,y}", into a key-value map, and joins
 * map values back into one comma-separated string.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MapParser {
    public static HashMap<String, String> parseMap(String mapString){
        HashMap<String, String> map = new HashMap<String, String>();
        // Trims, then strips at most one leading brace and one trailing brace; a null input throws
        // NullPointerException.
        String body = mapString.trim();
        if (body.startsWith("{")) {
            body = body.substring(1);
        }
        if (body.endsWith("}")) {
            body = body.substring(0, body.length() - 1);
        }
        // Splits only at a comma whose following text reaches an '=' before the next comma, so
        // commas inside values survive: "a=1, b=x,y" gives "a=1" and "b=x,y".
        String[] str = Pattern.compile(",\\s*(?=[^,=]*=)").split(body);
        for (String entry : str) {
            // Pieces with no '=' are dropped; the key and value split at the first '=', and a
            // repeated key keeps its last value.
            int eq = entry.indexOf('=');
            if (eq >= 0) {
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public static String joinValues(Map<String, String> map){
        StringBuilder routeBuilder = new StringBuilder();
        // Order follows the map's own iteration order, and null values become empty text, e.g.
        // values a, null, b give "a, , b".
        for (String item : map.values()) {
            if (routeBuilder.length()>0) {
                routeBuilder.append(", ");
            }
            if (item == null) {
                item = "";
            }
            routeBuilder.append(item);
        }
        return routeBuilder.toString();
    }
}

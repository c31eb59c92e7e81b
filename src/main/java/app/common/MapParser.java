package app.common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MapParser {
    public static HashMap<String, String> parseMap(String mapString){
        HashMap<String, String> map = new HashMap<String, String>();
        String[] str = Pattern.compile("[\\{\\}\\=\\, ]++").split(mapString);
        int i = 1;
        while (i+2 <= str.length) {
            map.put(str[i++], str[i++]);
        }
        return map;
    }

    public static String joinValues(Map<String, String> map){
        StringBuilder routeBuilder = new StringBuilder();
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

/*
 * API replacement: the public home and catalogue endpoints (banners, featured categories, the
 * drawer's product menu, product lists by category / sub-category / offer, variant filters,
 * search suggestions and product detail), answered from the seed trees product_menu, products,
 * product_attributes, banners and featured_categories. Products are stored compactly (sub-category
 * id, variant ids with article code and stock) and written out with their category names and
 * variant names filled in from the menu tree and the attribute list.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EndpointsCatalogue {
    /** The category id the app uses for the offers list (ProductListActivity, FeaturedCategoryAdapter). */
    static final int OFFERS = 21;
    static final int TRENDING_COUNT = 6;

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("GetHomeBanners", call -> banners(store, "home"));
        server.on("GetOfferBanner", call -> banners(store, "offer"));
        server.on("GetTestimonialBanner", call -> banners(store, "testimonial"));

        server.on("GetFeaturedCategory", call -> store.list("featured_categories"));

        // The drawer's three-level tree: menu, category, sub-category.
        server.on("GetProductMenuList", call -> {
            JsonObject menus = new JsonObject();
            menus.add("menu", store.list("product_menu"));
            JsonObject answer = new JsonObject();
            answer.add("menus", menus);
            return answer;
        });

        server.on("GetCurrentProducts", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : products(store)) {
                if ("Y".equalsIgnoreCase(text(p, "current"))) out.add(productOut(store, p));
            }
            return productList(out);
        });

        server.on("GetOfferProducts", call -> productList(listOf(store, OFFERS, parseIds(call.s("variantid")))));

        // The most viewed products first; detail views with view_log "Y" count towards this.
        server.on("GetTrendingNowProducts", call -> {
            List<JsonObject> viewed = new ArrayList<>();
            for (JsonObject p : products(store)) {
                if (num(p, "views") > 0) viewed.add(p);
            }
            viewed.sort((a, b) -> Double.compare(num(b, "views"), num(a, "views")));
            JsonArray out = new JsonArray();
            for (int i = 0; i < viewed.size() && i < TRENDING_COUNT; i++) out.add(productOut(store, viewed.get(i)));
            return productList(out);
        });

        server.on("GetProductListByCategory", call ->
                productList(listOf(store, (int) num(call.request, "catid"), parseIds(call.s("variantid")))));

        server.on("GetProductListBySubCatgory", call ->
                productList(listOf(store, (int) num(call.request, "subcatid"), parseIds(call.s("variantid")))));

        // The filter screen's groups: for each attribute, the variants found among the listed
        // products that also match what is selected in the other attributes.
        server.on("GetSubCategoryAttributes", call -> {
            int id = (int) num(call.request, "subcatid");
            Set<Integer> selected = parseIds(call.s("variantid"));
            List<JsonObject> scope = scope(store, id);
            JsonArray groups = new JsonArray();
            for (JsonElement a : store.list("product_attributes")) {
                JsonObject attribute = a.getAsJsonObject();
                Set<Integer> others = new HashSet<>(selected);
                others.removeAll(variantIdsOf(attribute));
                Set<Integer> present = new HashSet<>();
                for (JsonObject p : scope) {
                    if (matchesVariants(store, p, others)) present.addAll(productVariantIds(p, attribute.get("attributeid").getAsInt()));
                }
                JsonArray variants = new JsonArray();
                for (JsonElement v : attribute.getAsJsonArray("variants")) {
                    int variantId = v.getAsJsonObject().get("variantid").getAsInt();
                    if (!present.contains(variantId)) continue;
                    JsonObject variant = v.getAsJsonObject().deepCopy();
                    variant.addProperty("selected", selected.contains(variantId) ? 1 : 0);
                    variants.add(variant);
                }
                if (variants.size() == 0) continue;
                JsonObject group = new JsonObject();
                group.add("attributeid", attribute.get("attributeid"));
                group.add("attribute_name", attribute.get("attribute_name"));
                group.add("variants", variants);
                groups.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.add("productattributelist", groups);
            return answer;
        });

        // Suggestions as text/code pairs: products (code = product id, above 9000), sub-categories
        // (code >= 1000) and categories (101..999), each matching every word of the query. A
        // category's text is "NAME for PARENT", whose part before " for " the app uses as title.
        server.on("GetProductSearch", call -> {
            String[] words = call.s("text").toLowerCase(Locale.ROOT).trim().split("\\s+");
            JsonArray out = new JsonArray();
            for (JsonObject p : products(store)) {
                if (matchesWords(text(p, "product_name") + " " + text(p, "shortdescription"), words)) {
                    out.add(suggestion(text(p, "product_name"), text(p, "productid")));
                }
            }
            for (JsonElement m : store.list("product_menu")) {
                JsonObject menu = m.getAsJsonObject();
                for (JsonObject cat : children(menu)) {
                    if (matchesWords(text(cat, "name") + " " + text(menu, "name"), words)) {
                        out.add(suggestion(text(cat, "name") + " for " + text(menu, "name"), text(cat, "catid")));
                    }
                    for (JsonObject sub : children(cat)) {
                        if (matchesWords(text(sub, "name") + " " + text(cat, "name"), words)) {
                            out.add(suggestion(text(sub, "name") + " for " + text(cat, "name"), text(sub, "subcatid")));
                        }
                    }
                }
            }
            return out;
        });

        // One product by id, in a list (empty when there is no such product). A view by a
        // signed-in user (view_log "Y") is counted for the trending list.
        server.on("GetProductDetailByProductId", call -> {
            JsonObject p = store.find("products", "productid", call.s("productid"));
            JsonArray out = new JsonArray();
            JsonObject answer = productList(out);
            if (p != null) {
                if ("Y".equalsIgnoreCase(call.s("view_log"))) p.addProperty("views", (long) num(p, "views") + 1);
                out.add(productOut(store, p));
                if (p.has("packageNotification")) answer.add("packageNotification", p.get("packageNotification"));
            }
            return answer;
        });
    }

    /** The active banners of one kind, in display order. */
    static JsonArray banners(Store store, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.filter("banners", "type", type)) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "status") == 1) found.add(b);
        }
        found.sort((a, b) -> Double.compare(num(a, "disp_order"), num(b, "disp_order")));
        JsonArray out = new JsonArray();
        for (JsonObject b : found) {
            JsonObject banner = b.deepCopy();
            banner.remove("type");
            out.add(banner);
        }
        return out;
    }

    static JsonObject productList(JsonArray products) {
        JsonObject answer = new JsonObject();
        answer.add("Productlist", products);
        return answer;
    }

    /** The products of a list id as the app routes it: 21 offers, 1000 and up a sub-category, else a category. */
    static List<JsonObject> scope(Store store, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products(store)) {
            boolean in;
            if (id == OFFERS) {
                in = num(p, "offer_price") > 0;
            } else if (id >= 1000) {
                in = num(p, "subcategoryid") == id;
            } else {
                JsonObject[] path = menuPath(store, (int) num(p, "subcategoryid"));
                in = path != null && text(path[1], "catid").equals(String.valueOf(id));
            }
            if (in) out.add(p);
        }
        return out;
    }

    static JsonArray listOf(Store store, int id, Set<Integer> selected) {
        JsonArray out = new JsonArray();
        for (JsonObject p : scope(store, id)) {
            if (matchesVariants(store, p, selected)) out.add(productOut(store, p));
        }
        return out;
    }

    /** True when, for every attribute with selected variants, the product has one of them. */
    static boolean matchesVariants(Store store, JsonObject product, Set<Integer> selected) {
        if (selected.isEmpty()) return true;
        for (JsonElement a : store.list("product_attributes")) {
            JsonObject attribute = a.getAsJsonObject();
            Set<Integer> wanted = variantIdsOf(attribute);
            wanted.retainAll(selected);
            if (wanted.isEmpty()) continue;
            Set<Integer> has = productVariantIds(product, attribute.get("attributeid").getAsInt());
            has.retainAll(wanted);
            if (has.isEmpty()) return false;
        }
        return true;
    }

    static Set<Integer> variantIdsOf(JsonObject attribute) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement v : attribute.getAsJsonArray("variants")) ids.add(v.getAsJsonObject().get("variantid").getAsInt());
        return ids;
    }

    static Set<Integer> productVariantIds(JsonObject product, int attributeId) {
        Set<Integer> ids = new HashSet<>();
        if (!product.has("Attri")) return ids;
        for (JsonElement a : product.getAsJsonArray("Attri")) {
            JsonObject attribute = a.getAsJsonObject();
            if (attribute.get("attributeid").getAsInt() != attributeId) continue;
            for (JsonElement v : attribute.getAsJsonArray("variants")) ids.add(v.getAsJsonObject().get("variantid").getAsInt());
        }
        return ids;
    }

    /** A stored product as the app reads it: category names, variant names and visibility ids filled in. */
    static JsonObject productOut(Store store, JsonObject seed) {
        JsonObject p = seed.deepCopy();
        p.remove("current");
        p.remove("views");
        int productId = (int) num(p, "productid");
        JsonObject[] path = menuPath(store, (int) num(p, "subcategoryid"));
        if (path != null) {
            p.addProperty("typeid", Integer.parseInt(text(path[0], "menuid")));
            p.addProperty("type_name", text(path[0], "name"));
            p.addProperty("categoryid", Integer.parseInt(text(path[1], "catid")));
            p.addProperty("category_name", text(path[1], "name"));
            p.addProperty("subcategory_name", text(path[2], "name"));
        }
        if (p.has("Attri")) {
            for (JsonElement a : p.getAsJsonArray("Attri")) {
                JsonObject attribute = a.getAsJsonObject();
                JsonObject master = store.find("product_attributes", "attributeid", attribute.get("attributeid").getAsString());
                attribute.add("attribute_name", master.get("attribute_name"));
                int row = 0;
                for (JsonElement v : attribute.getAsJsonArray("variants")) {
                    JsonObject variant = v.getAsJsonObject();
                    for (JsonElement mv : master.getAsJsonArray("variants")) {
                        if (mv.getAsJsonObject().get("variantid").getAsInt() == variant.get("variantid").getAsInt()) {
                            variant.add("variant_name", mv.getAsJsonObject().get("variant_name"));
                        }
                    }
                    variant.addProperty("productid", productId);
                    variant.addProperty("rowid", ++row);
                    variant.addProperty("selected", 0);
                }
            }
        }
        if (p.has("addToCartVisibility")) {
            JsonObject v = p.getAsJsonObject("addToCartVisibility");
            v.addProperty("productid", productId);
            v.addProperty("categoryid", p.has("categoryid") ? p.get("categoryid").getAsInt() : 0);
            v.addProperty("subcategoryid", (int) num(p, "subcategoryid"));
        }
        return p;
    }

    /** The menu, category and sub-category nodes leading to a sub-category id, or null. */
    static JsonObject[] menuPath(Store store, int subCategoryId) {
        for (JsonElement m : store.list("product_menu")) {
            JsonObject menu = m.getAsJsonObject();
            for (JsonObject cat : children(menu)) {
                for (JsonObject sub : children(cat)) {
                    if (text(sub, "subcatid").equals(String.valueOf(subCategoryId))) return new JsonObject[]{menu, cat, sub};
                }
            }
        }
        return null;
    }

    static List<JsonObject> children(JsonObject node) {
        List<JsonObject> out = new ArrayList<>();
        if (node.has("menu") && node.get("menu").isJsonArray()) {
            for (JsonElement e : node.getAsJsonArray("menu")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> products(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("products")) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject suggestion(String text, String code) {
        JsonObject s = new JsonObject();
        s.addProperty("text", text);
        s.addProperty("code", code);
        return s;
    }

    static boolean matchesWords(String haystack, String[] words) {
        String h = haystack.toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (!w.isEmpty() && !h.contains(w)) return false;
        }
        return true;
    }

    /** Comma-separated variant ids as the filter screen sends them ("12,15"; empty for none). */
    static Set<Integer> parseIds(String ids) {
        Set<Integer> out = new HashSet<>();
        for (String s : ids.split(",")) {
            if (!s.trim().isEmpty()) out.add((int) Double.parseDouble(s.trim()));
        }
        return out;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return 0;
        return e.getAsDouble();
    }
}

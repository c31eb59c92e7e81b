/*
 * API replacement: the server cart, checkout, payment logs and orders. State: carts (user id ->
 * cart lines), addresses, states, districts, pucs (pickup stores), orders (each with its lines,
 * and dispatches), returns, payment_logs, payment_failures. Stock is the catalogue's: the balance
 * of a product's variant (or of the product) in products, taken by an order and given back by a
 * cancel. Line key: product id plus variant id ("0" without one). Order line states: 10 Order
 * Placed (cancellable), 30 Cancelled, 50 Delivered (returnable); a returned line carries its
 * return number. Dates are written as yyyy-MM-ddTHH:mm:ss.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.api.EndpointsAccount.check;
import static stubs.api.EndpointsAccount.num;
import static stubs.api.EndpointsAccount.signedIn;
import static stubs.api.EndpointsAccount.text;

public class EndpointsOrders {
    static final int PLACED = 10, CANCELLED = 30, DELIVERED = 50;
    private static final String[] CATALOGUE_KEYS = {"product_name", "shortdescription", "mrp", "saleprice", "offer_price",
            "bv", "shippingcharge", "mincartqty", "maxcartqty", "old_item_code", "payment_gateway", "url", "urls",
            "distpatch_by", "subcategoryid", "categoryid", "category_name", "subcategory_name"};
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    static void register(ApiServer server) {
        Store store = server.store;

        // ---- server cart (by the signed-in user of the header) ----

        server.on("GetCartItemsList", call -> {
            JsonObject user = signedIn(store, call);
            JsonArray lines = new JsonArray();
            for (JsonElement e : cart(store, user)) lines.add(line(store, e.getAsJsonObject(), user));
            JsonObject answer = new JsonObject();
            answer.add("Productlist", lines);
            answer.addProperty("BlackList_COD", user.has("blacklist_cod") && user.get("blacklist_cod").getAsBoolean());
            answer.addProperty("packageDiscount", 0);
            return answer;
        });

        // The cart lines the app had before login join the server cart (same line: the new quantity).
        server.on("InitiateOrderLog", call -> {
            JsonObject user = signedIn(store, call);
            JsonArray cart = cart(store, user);
            for (JsonElement e : array(call.request, "cartdeatils")) {
                JsonObject line = line(store, e.getAsJsonObject(), user);
                if (num(line, "qty") <= 0) continue;
                JsonObject old = findLine(cart, key(line));
                if (old != null) cart.remove(old);
                cart.add(line);
            }
            return check(String.valueOf(cart.size()), "Cart saved");
        });

        server.on("EditCartItem", call -> {
            JsonObject user = signedIn(store, call);
            JsonArray cart = cart(store, user);
            JsonObject line = line(store, call.request, user);
            JsonObject old = findLine(cart, key(line));
            if (old != null) cart.remove(old);
            if (num(line, "qty") > 0) cart.add(line);
            return check("true", "Cart updated");
        });

        server.on("DeleteCartItem", call -> {
            JsonObject user = signedIn(store, call);
            JsonArray cart = cart(store, user);
            JsonObject old = findLine(cart, key(call.request));
            if (old == null) return check("false", "Item is not in the cart");
            cart.remove(old);
            return check("true", "Item removed from the cart");
        });

        // ---- shipping addresses (owner: cust_id = seller id for DIST, else customer id; type) ----

        server.on("GetShippingAddressList", call -> {
            List<JsonObject> mine = addresses(store, call.s("cust_id"), call.s("type"));
            mine.sort((a, b) -> Boolean.compare(!"Y".equals(text(a, "default_status")), !"Y".equals(text(b, "default_status"))));
            JsonArray answer = new JsonArray();
            for (JsonObject a : mine) answer.add(a.deepCopy());
            return answer;
        });

        server.on("AddShippingAddress", call -> {
            if (call.s("name").trim().isEmpty() || call.s("address").trim().isEmpty() || num(call.request, "pincode") <= 0) {
                return check("false", "Please fill the address");
            }
            JsonObject address = address(store, call.request);
            address.addProperty("srno", store.nextId("addresses", "srno"));
            address.addProperty("default_status", addresses(store, call.s("cust_id"), call.s("type")).isEmpty() ? "Y" : "N");
            store.list("addresses").add(address);
            return check("true", "Address added");
        });

        server.on("UpdateShippingAddress", call -> {
            JsonObject old = ownAddress(store, call);
            if (old == null) return check("false", "Address not found");
            JsonObject address = address(store, call.request);
            address.addProperty("srno", (int) num(old, "srno"));
            address.add("default_status", old.get("default_status"));
            JsonArray all = store.list("addresses");
            all.set(indexOf(all, old), address);
            return check("true", "Address updated");
        });

        server.on("DeleteShippingAddress", call -> {
            JsonObject old = ownAddress(store, call);
            if (old == null) return check("false", "Address not found");
            store.list("addresses").remove(old);
            List<JsonObject> rest = addresses(store, call.s("cust_id"), call.s("type"));
            if ("Y".equals(text(old, "default_status")) && !rest.isEmpty()) rest.get(0).addProperty("default_status", "Y");
            return check("true", "Address deleted");
        });

        server.on("GetStateList", call -> store.list("states").deepCopy());

        server.on("GetDistrictList", call -> store.filter("districts", "state_code", call.s("state_code")).deepCopy());

        // ---- checkout ----

        // The pickup stores of a district, by name.
        server.on("GetCheckoutPuc", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.filter("pucs", "district_name", call.s("dist_name"))) answer.add(e.deepCopy());
            return answer;
        });

        // The stock of each cart line where it is to come from (the chosen pickup store for a COD
        // order, else home delivery); a message instead when the order cannot go ahead.
        server.on("CheckCartStock", call -> {
            JsonArray lines = array(call.request, "cartdeatils");
            if (lines.size() == 0) return EndpointsAccount.message("Your cart is empty");
            int pucCode = 0;
            String pucName = "";
            if ("N".equalsIgnoreCase(call.s("payment_gateway"))) {
                JsonObject puc = store.find("pucs", "puc_code", String.valueOf((int) num(call.request, "puc_code")));
                if (puc == null) return EndpointsAccount.message("Please select your nearest pickup store");
                pucCode = (int) num(puc, "puc_code");
                pucName = text(puc, "puc_name");
            }
            JsonArray stock = new JsonArray();
            boolean any = false;
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                int balance = stock(store, line);
                any |= balance > 0;
                JsonObject s = new JsonObject();
                s.addProperty("productid", (int) num(line, "productid"));
                s.addProperty("old_item_code", (int) num(line, "old_item_code"));
                s.addProperty("artcode", text(line, "artcode"));
                s.addProperty("variants", variant(line));
                s.addProperty("product_name", text(line, "product_name"));
                s.addProperty("balance", balance);
                s.addProperty("puc_code", pucCode);
                s.addProperty("puc_name", pucName);
                stock.add(s);
            }
            if (!any) return EndpointsAccount.message("Sorry, the products in your cart are out of stock");
            JsonObject answer = new JsonObject();
            answer.add("puc", stock);
            return answer;
        });

        // ---- payment logs ----

        server.on("InitiatePaymentLog", call -> {
            if (call.s("txnid").isEmpty() || num(call.request, "amount") <= 0) return check("-1", "Invalid payment");
            JsonObject log = new JsonObject();
            long id = store.nextId("payment_logs", "log_id");
            log.addProperty("log_id", id);
            log.addProperty("txnid", call.s("txnid"));
            log.addProperty("amount", call.s("amount"));
            log.addProperty("userid", call.h("username"));
            log.addProperty("status", "initiated");
            log.addProperty("date", now());
            store.list("payment_logs").add(log);
            return check(String.valueOf(id), "Payment initiated");
        });

        server.on("PaymentFailureLog", call -> {
            JsonObject failure = call.request.deepCopy();
            failure.addProperty("userid", call.h("username"));
            failure.addProperty("date", now());
            store.list("payment_failures").add(failure);
            JsonObject log = store.find("payment_logs", "txnid", call.s("txnid"));
            if (log != null) log.addProperty("status", "failure");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", true);
            answer.addProperty("message", "Payment failure logged");
            return answer;
        });

        // ---- orders ----

        // A new order of the signed-in user: its lines take stock and leave the server cart.
        // check: the order number, or -1 with a message.
        server.on("SubmitOrder", call -> {
            JsonObject user = signedIn(store, call);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : array(call.request, "cartdeatils")) {
                JsonObject line = e.getAsJsonObject();
                if (num(line, "qty") > 0) lines.add(line);
            }
            if (lines.isEmpty()) return check("-1", "Your cart is empty");
            for (JsonObject line : lines) {
                if (stock(store, line) < num(line, "qty")) return check("-1", text(line, "product_name") + " is out of stock");
            }
            String gateway = call.s("payment_gateway").isEmpty() ? "N" : call.s("payment_gateway").toUpperCase();
            int orderNo = (int) store.nextId("orders", "order_no");
            JsonObject order = new JsonObject();
            order.addProperty("order_no", orderNo);
            order.addProperty("userid", text(user, "userid"));
            order.addProperty("order_to", call.s("order_to").isEmpty() ? text(user, "usertype") : call.s("order_to"));
            order.addProperty("distno", (long) num(call.request, "distno"));
            order.addProperty("cust_id", (long) num(call.request, "cust_id"));
            order.addProperty("order_date", now());
            for (String k : new String[]{"shipping_name", "shipping_address", "shipping_city", "shipping_district", "shipping_state", "shipping_emailid"}) {
                order.addProperty(k, call.s(k));
            }
            order.addProperty("shipping_pincode", (int) num(call.request, "shipping_pincode"));
            order.addProperty("shipping_mobile1", (long) num(call.request, "shipping_mobile1"));
            order.addProperty("shipping_mobile2", (long) num(call.request, "shipping_mobile2"));
            order.addProperty("discount", num(call.request, "discount"));
            order.addProperty("total_bv", num(call.request, "total_bv"));
            order.addProperty("net_amt", num(call.request, "net_amt"));
            order.addProperty("shipping_amount", num(call.request, "shipping_amount"));
            order.addProperty("payment_gateway", gateway);
            order.addProperty("payment_mode", "Y".equals(gateway) ? "ONLINE" : "C".equals(gateway) ? "COD-DIRECT" : "COD");
            if (call.request.has("payu_response")) order.add("payu_response", call.request.get("payu_response").deepCopy());
            order.addProperty("puc_code", (int) num(lines.get(0), "puc_code"));
            order.addProperty("puc_name", text(lines.get(0), "puc_name"));
            order.add("dispatches", new JsonArray());
            JsonArray items = new JsonArray();
            JsonArray cart = cart(store, user);
            for (JsonObject line : lines) {
                items.add(orderLine(line, orderNo));
                takeStock(store, line, (int) num(line, "qty"));
                JsonObject inCart = findLine(cart, key(line));
                if (inCart != null) cart.remove(inCart);
            }
            order.add("items", items);
            store.list("orders").add(order);
            if ("Y".equals(gateway)) {
                JsonObject log = store.find("payment_logs", "txnid", text(obj(call.request, "payu_response"), "txnid"));
                if (log != null) {
                    log.addProperty("status", text(obj(call.request, "payu_response"), "status"));
                    log.addProperty("order_no", orderNo);
                }
            }
            return check(String.valueOf(orderNo), "Order Submitted Successfully");
        });

        server.on("GetOrderListByDirectSellerId", call -> history(store, "distno", call.s("distno"), true));

        server.on("GetOrderListByCustomerId", call -> history(store, "cust_id", call.s("cust_id"), false));

        server.on("GetOrderDetail", call -> {
            JsonObject order = store.find("orders", "order_no", String.valueOf((int) num(call.request, "order_no")));
            JsonObject answer = new JsonObject();
            JsonArray master = new JsonArray(), details = new JsonArray(), dispatches = new JsonArray();
            if (order != null) {
                master.add(master(order));
                details = array(order, "items").deepCopy();
                dispatches = array(order, "dispatches").deepCopy();
            }
            answer.add("ordermaster", master);
            answer.add("orderdetails", details);
            answer.add("dispatchdetails", dispatches);
            return answer;
        });

        // The checked lines of an order that are still cancellable are cancelled: stock goes back,
        // the order's amounts drop, and the shipping is the one the app worked out for what is left.
        server.on("CancelOrder", call -> {
            JsonObject order = store.find("orders", "order_no", String.valueOf((int) num(call.request, "order_no")));
            if (order == null) return check("false", "Order not found");
            int cancelled = 0;
            for (JsonElement e : array(call.request, "cartdeatils")) {
                JsonObject item = findLine(array(order, "items"), key(e.getAsJsonObject()));
                if (item == null || !"Y".equalsIgnoreCase(text(item, "item_cancel"))) continue;
                item.addProperty("orderstatusid", CANCELLED);
                item.addProperty("order_status", "Cancelled");
                item.addProperty("item_cancel", "N");
                item.addProperty("item_return", "N");
                takeStock(store, item, -(int) num(item, "qty"));
                order.addProperty("net_amt", Math.max(0, num(order, "net_amt") - amount(order, item)));
                order.addProperty("total_bv", Math.max(0, num(order, "total_bv") - num(item, "total_bv")));
                cancelled++;
            }
            if (cancelled == 0) return check("false", "These items cannot be cancelled");
            order.addProperty("shipping_amount", num(call.request, "shipping_amount"));
            return check("true", "Items Cancelled Successfully");
        });

        // A return of the checked lines of a delivered order. check: the new return number, or 0.
        server.on("ReturnOrder", call -> {
            JsonObject order = store.find("orders", "order_no", String.valueOf((int) num(call.request, "against_order_no")));
            if (order == null) return check("0", "Order not found");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : array(call.request, "cartdeatils")) {
                JsonObject item = findLine(array(order, "items"), key(e.getAsJsonObject()));
                if (item != null && "Y".equalsIgnoreCase(text(item, "item_return")) && num(item, "return_no") <= 0) items.add(item);
            }
            if (items.isEmpty()) return check("0", "These items cannot be returned");
            int returnNo = (int) store.nextId("returns", "return_no");
            String date = now();
            JsonObject ret = new JsonObject();
            ret.addProperty("return_no", returnNo);
            ret.addProperty("against_order_no", (int) num(order, "order_no"));
            ret.addProperty("distno", (long) num(order, "distno"));
            ret.addProperty("cust_id", (long) num(order, "cust_id"));
            ret.addProperty("return_date", date);
            ret.addProperty("discount", num(call.request, "discount"));
            double net = 0, bv = 0;
            JsonArray lines = new JsonArray();
            for (JsonObject item : items) {
                item.addProperty("return_no", returnNo);
                item.addProperty("returnstatusid", 1);
                item.addProperty("return_status", "Return Requested");
                item.addProperty("return_date", date);
                item.addProperty("item_return", "N");
                item.addProperty("view_return", "Y");
                net += amount(order, item);
                bv += num(item, "total_bv");
                lines.add(item.deepCopy());
            }
            ret.addProperty("total_bv", bv);
            ret.addProperty("net_amt", net);
            ret.addProperty("modifiedby", call.h("username"));
            ret.addProperty("modifiedon", date);
            ret.add("items", lines);
            store.list("returns").add(ret);
            return check(String.valueOf(returnNo), "Return Submitted Successfully");
        });

        server.on("GetReturnDetail", call -> {
            JsonObject ret = store.find("returns", "return_no", String.valueOf((int) num(call.request, "return_no")));
            JsonObject answer = new JsonObject();
            JsonArray master = new JsonArray(), details = new JsonArray();
            if (ret != null) {
                JsonObject m = ret.deepCopy();
                m.remove("items");
                master.add(m);
                details = array(ret, "items").deepCopy();
            }
            answer.add("returnmaster", master);
            answer.add("returndetails", details);
            return answer;
        });
    }

    // ---- cart lines and stock ----

    static JsonArray cart(Store store, JsonObject user) {
        JsonObject carts = store.obj("carts");
        String id = text(user, "userid");
        if (!carts.has(id)) carts.add(id, new JsonArray());
        return carts.getAsJsonArray(id);
    }

    /** The variant id of a line ("0" for none): the first number of its variants text. */
    static String variant(JsonObject line) {
        Matcher m = NUMBER.matcher(text(line, "variants"));
        return m.find() ? m.group() : "0";
    }

    static String key(JsonObject line) {
        return (long) num(line, "productid") + "/" + variant(line);
    }

    static JsonObject findLine(JsonArray lines, String key) {
        for (JsonElement e : lines) {
            if (key(e.getAsJsonObject()).equals(key)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A cart line as the server keeps it: the catalogue's current data, stock and totals for the user's prices. */
    static JsonObject line(Store store, JsonObject in, JsonObject user) {
        JsonObject line = in.deepCopy();
        for (String k : new String[]{"Attri", "attri", "avidlist", "avnamelist", "Check", "checked", "enabled"}) line.remove(k);
        String variant = variant(in);
        line.addProperty("variants", variant);
        JsonObject product = store.find("products", "productid", String.valueOf((long) num(in, "productid")));
        if (product != null) {
            product = EndpointsCatalogue.productOut(store, product);
            for (String k : CATALOGUE_KEYS) {
                if (product.has(k)) line.add(k, product.get(k).deepCopy());
            }
            JsonObject[] found = productVariant(product, variant);
            if (found != null) {
                line.addProperty("attributeid", (int) num(found[0], "attributeid"));
                line.add("artcode", found[1].get("artcode"));
                JsonObject master = store.find("product_attributes", "attributeid", text(found[0], "attributeid"));
                if (master != null) {
                    line.addProperty("attributename", text(master, "attribute_name"));
                    for (JsonElement v : array(master, "variants")) {
                        if (text(v.getAsJsonObject(), "variantid").equals(variant)) {
                            line.addProperty("variantname", text(v.getAsJsonObject(), "variant_name"));
                        }
                    }
                }
            } else if (product.has("artcode")) {
                line.add("artcode", product.get("artcode"));
            }
        }
        for (String k : new String[]{"attributename", "variantname"}) {
            if (!line.has(k) || line.get(k).isJsonNull()) line.addProperty(k, "");
        }
        line.addProperty("balance", stock(store, line));
        int qty = Math.max(0, (int) num(in, "qty"));
        String type = text(user, "usertype");
        double price = ("DIST".equals(type) || "REG".equals(type)) && num(line, "offer_price") > 0 ? num(line, "offer_price") : num(line, "saleprice");
        line.addProperty("qty", qty);
        line.addProperty("total_mrp", num(line, "mrp") * qty);
        line.addProperty("total_saleprice", price * qty);
        line.addProperty("total_bv", num(line, "bv") * qty);
        line.addProperty("total_shippingcharge", num(line, "shippingcharge") * qty);
        line.addProperty("order_log", "Y");
        return line;
    }

    /** The attribute and variant of a product with VARIANT id, or null. */
    static JsonObject[] productVariant(JsonObject product, String variant) {
        for (JsonElement a : array(product, "Attri")) {
            for (JsonElement v : array(a.getAsJsonObject(), "variants")) {
                if (text(v.getAsJsonObject(), "variantid").equals(variant)) return new JsonObject[]{a.getAsJsonObject(), v.getAsJsonObject()};
            }
        }
        return null;
    }

    /** Where a line's stock is kept: its variant, else the product itself; null for an unknown product. */
    static JsonObject stockHolder(Store store, JsonObject line) {
        JsonObject product = store.find("products", "productid", String.valueOf((long) num(line, "productid")));
        if (product == null) return null;
        JsonObject[] found = productVariant(product, variant(line));
        return found != null ? found[1] : product;
    }

    static int stock(Store store, JsonObject line) {
        JsonObject holder = stockHolder(store, line);
        return holder == null ? 0 : (int) num(holder, "balance");
    }

    /** Takes QTY from a line's stock (a negative QTY gives it back). */
    static void takeStock(Store store, JsonObject line, int qty) {
        JsonObject holder = stockHolder(store, line);
        if (holder != null) holder.addProperty("balance", Math.max(0, (int) num(holder, "balance") - qty));
    }

    // ---- addresses ----

    static List<JsonObject> addresses(Store store, String owner, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.filter("addresses", "cust_id", owner)) {
            if (text(e.getAsJsonObject(), "type").equalsIgnoreCase(type)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject ownAddress(Store store, ApiServer.Call call) {
        for (JsonObject a : addresses(store, call.s("cust_id"), call.s("type"))) {
            if ((int) num(a, "srno") == (int) num(call.request, "srno")) return a;
        }
        return null;
    }

    /** An address from a request, its state and district codes found by name when not sent. */
    static JsonObject address(Store store, JsonObject in) {
        JsonObject a = new JsonObject();
        a.addProperty("cust_id", (long) num(in, "cust_id"));
        a.addProperty("type", text(in, "type"));
        for (String k : new String[]{"name", "address", "city", "district", "state", "emailid"}) a.addProperty(k, text(in, k));
        int stateCode = (int) num(in, "state_code");
        JsonObject state = store.find("states", "state_name", text(in, "state"));
        if (stateCode <= 0 && state != null) stateCode = (int) num(state, "state_code");
        int districtCode = (int) num(in, "district_code");
        JsonObject district = store.find("districts", "dist_name", text(in, "district"));
        if (districtCode <= 0 && district != null) districtCode = (int) num(district, "dist_code");
        a.addProperty("state_code", stateCode);
        a.addProperty("district_code", districtCode);
        a.addProperty("pincode", (int) num(in, "pincode"));
        a.addProperty("mobileno", (long) num(in, "mobileno"));
        return a;
    }

    // ---- orders ----

    static JsonObject orderLine(JsonObject in, int orderNo) {
        JsonObject item = in.deepCopy();
        for (String k : new String[]{"Attri", "attri", "avidlist", "avnamelist", "Check", "checked", "enabled", "order_log"}) item.remove(k);
        item.addProperty("variants", variant(in));
        item.addProperty("order_no", orderNo);
        if (!item.has("url") && array(in, "urls").size() > 0) item.add("url", array(in, "urls").get(0).getAsJsonObject().get("url"));
        if (num(in, "attributeid") > 0 && !"0".equals(variant(in))) {
            JsonObject av = new JsonObject();
            av.addProperty("attributeid", (int) num(in, "attributeid"));
            av.addProperty("attribute_name", text(in, "attributename"));
            av.addProperty("variantid", Integer.parseInt(variant(in)));
            av.addProperty("variant_name", text(in, "variantname"));
            JsonArray list = new JsonArray();
            list.add(av);
            item.add("attribute_variant_list", list);
        }
        item.addProperty("orderstatusid", PLACED);
        item.addProperty("order_status", "Order Placed");
        item.addProperty("item_cancel", "Y");
        item.addProperty("item_return", "N");
        item.addProperty("view_return", "N");
        item.addProperty("return_no", 0);
        item.addProperty("returnstatusid", 0);
        return item;
    }

    /** What a line counts in its order's amount: MRP for a customer's order, else the sale total. */
    static double amount(JsonObject order, JsonObject item) {
        return "CUST".equalsIgnoreCase(text(order, "order_to")) ? num(item, "total_mrp") : num(item, "total_saleprice");
    }

    static JsonObject master(JsonObject order) {
        JsonObject m = order.deepCopy();
        m.remove("items");
        m.remove("dispatches");
        m.remove("payu_response");
        return m;
    }

    /** The orders of a seller (their own, order_to DIST) or of a customer, newest first. */
    static JsonArray history(Store store, String key, String id, boolean seller) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.filter("orders", key, id)) {
            JsonObject order = e.getAsJsonObject();
            if ("DIST".equalsIgnoreCase(text(order, "order_to")) == seller) found.add(order);
        }
        found.sort((a, b) -> Double.compare(num(b, "order_no"), num(a, "order_no")));
        JsonArray answer = new JsonArray();
        for (JsonObject order : found) answer.add(master(order));
        return answer;
    }

    // ---- helpers ----

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static int indexOf(JsonArray array, JsonObject o) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == o) return i;
        }
        return -1;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}

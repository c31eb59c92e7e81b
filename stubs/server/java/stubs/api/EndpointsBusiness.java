/*
 * API replacement: the direct sellers' business screens (monthly business, business targets, the
 * calculator's product search, monthly statement, ledger, pin achievers dashboard, group tree and
 * PUC rating) and the server date. The network is every DIST user of users (their profile, sponsor
 * first) joined with group_tree (the kyc status, gender and PUC of each member, and the members
 * who have no login); a member's group is the member and everyone whose sponsor chain reaches it.
 * Business volume of a month is the member's own: business.months (seed months counted back from
 * the current month, so the seed stays current) plus the BV of the member's orders of that month.
 * business also holds the commission slabs (rate by group BV), the pins (BV needed) and the target
 * percentage range; pin_achievers the pins held; statements the bonuses of a statement month;
 * ledger the vouchers; ratings the questions, the PUC bills and the feedback sent.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.api.EndpointsAccount.check;
import static stubs.api.EndpointsAccount.num;
import static stubs.api.EndpointsAccount.signedIn;
import static stubs.api.EndpointsAccount.text;

/**
 * Answers the business requests of the direct-seller screens by registering one handler per
 * request name on the ApiServer, each reading the shared Store and building its JSON reply afresh,
 * so register must run before any call arrives. members rebuilds the network on every lookup from
 * group_tree rows merged with DIST users' profiles, and children, group and inGroup walk it
 * through the sponsor field. bv adds a member's seed rows of business.months, placed in time by
 * months_ago counted back from the current month, to the BV and net amount of its DIST orders
 * whose order_date starts with that month; groupBv sums this over the member's whole group. The
 * monthly statement, business targets, dashboard and tree nodes all derive from these sums, with
 * slab rates from business.slabs, pins from business.pins and pin holdings from pin_achievers.
 * Only AddRating writes, appending a feedback record to ratings and setting the bill's rating.
 */
public class EndpointsBusiness {
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US);
    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    static void register(ApiServer server) {
        Store store = server.store;

        // The server's date, MM/dd/yyyy in the joindate field.
        server.on("GetCurrentDateMDY", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("joindate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            return answer;
        });

        // Whether down_userid is distno or in distno's group.
        server.on("IsDownLine", call -> {
            long down = (long) num(call.request, "down_userid");
            if (member(store, down) == null) return check("false", "Invalid Direct Seller ID");
            return inGroup(store, (long) num(call.request, "distno"), down)
                    ? check("true", "") : check("false", "Id " + down + " is not in your downline");
        });

        // One month's business of distno (0 this month, 1 and 2 the months before) and of its
        // direct downline, each row with its own BV, the rest of its group and the group total.
        server.on("GetCurrentMonthBusiness", call -> business(store, call, 0));
        server.on("GetPrevMonthBusiness", call -> business(store, call, 1));
        server.on("GetPrevLastMonthBusiness", call -> business(store, call, 2));

        // The member down_userid (in distno's group) and its direct sellers, with the target
        // percentage range and whether distno has a downline to search.
        server.on("GetDownLineDirectSellerListForBusinessTarget", call -> downDist(store, call));
        server.on("GetDownLineDirectSellerListForLeaderDashboard", call -> downDist(store, call));

        // The targets of down_userid's group as seen by distno: this month's legs, the next pin
        // and the BV short of it when at least otp percent of the pin must come from other legs
        // than the main one.
        server.on("GetBusinessTargetData", call -> {
            long top = (long) num(call.request, "distno"), down = (long) num(call.request, "down_userid");
            if (member(store, top) == null || !inGroup(store, top, down)) {
                throw new ApiServer.Refusal("Id " + down + " is not in your downline");
            }
            int per = (int) num(call.request, "otp");
            YearMonth now = YearMonth.now();
            JsonArray data = new JsonArray();
            for (JsonObject m : group(store, down)) {
                long id = id(m);
                long main = 0, group = groupBv(store, id, now);
                for (JsonObject child : children(store, id)) main = Math.max(main, groupBv(store, id(child), now));
                long rest = group - main;
                JsonObject pin = nextPin(store, text(pinOf(store, id), "mpin_level"));
                long need = (long) num(pin, "bv");
                long counted = Math.min(main, need * (100 - per) / 100) + rest;
                JsonObject row = new JsonObject();
                row.addProperty("distno", id);
                row.addProperty("app_f_name", text(m, "distname"));
                row.addProperty("sponsor", (long) num(m, "sponsor"));
                row.addProperty("city", text(m, "city"));
                row.addProperty("district", text(m, "district"));
                row.addProperty("state", text(m, "state"));
                row.addProperty("hpin", text(pinOf(store, id), "mpin_level"));
                row.addProperty("mainleg", main);
                row.addProperty("restleg", rest);
                row.addProperty("short business", Math.max(0, need - counted));
                row.addProperty("pin_description", text(pin, "pin"));
                data.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("UpdatedOn", LocalDate.now().toString());
            return answer;
        });

        // The calculator's products: name contains the text; the rate is the offer price if any.
        server.on("GetBusinessCalculatorProductSearch", call -> {
            String text = call.s("text").trim().toLowerCase();
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if (text.isEmpty() || !text(p, "product_name").toLowerCase().contains(text)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("srno", (long) num(p, "productid"));
                item.addProperty("name", text(p, "product_name"));
                item.addProperty("bv", num(p, "bv"));
                item.addProperty("saleprice", num(p, "offer_price") > 0 ? num(p, "offer_price") : num(p, "saleprice"));
                answer.add(item);
            }
            return answer;
        });

        // Last month's statement of the signed-in seller: the performance bonus is the own slab
        // rate on the own BV plus the rate difference on each direct leg's group BV, then the
        // month's royalty / bonus, TDS and additions.
        server.on("GetMonthlyStatement", call -> {
            JsonObject user = signedIn(store, call);
            long id = (long) num(user.getAsJsonObject("profile"), "distno");
            YearMonth month = YearMonth.now().minusMonths(1);
            JsonObject answer = new JsonObject();
            answer.addProperty("statementmonth", month.format(MONTH));
            long group = groupBv(store, id, month);
            if (group <= 0) {
                answer.addProperty("check", "No statement for " + month.format(MONTH));
                return answer;
            }
            double rate = rate(store, group), bonus = rate * bv(store, id, month)[0] / 100;
            JsonArray legs = new JsonArray();
            for (JsonObject child : children(store, id)) {
                long legBv = groupBv(store, id(child), month);
                double legRate = rate(store, legBv);
                JsonObject leg = statementRow(child, legBv, legRate, legRate < rate ? legBv : 0);
                if (legRate < rate) bonus += (rate - legRate) * legBv / 100;
                legs.add(leg);
            }
            JsonObject extra = null;
            for (JsonElement e : store.list("statements")) {
                JsonObject s = e.getAsJsonObject();
                if ((long) num(s, "distno") == id && monthOf(s).equals(month)) extra = s;
            }
            JsonObject totals = new JsonObject();
            double fiCom = round(bonus), total = round(fiCom + num(extra, "royal") + num(extra, "tbonus"));
            double tds = round(total * num(store.obj("business"), "tds_rate") / 100);
            totals.addProperty("fi_com", fiCom);
            totals.addProperty("royal", num(extra, "royal"));
            totals.addProperty("tbonus", num(extra, "tbonus"));
            totals.addProperty("total", total);
            totals.addProperty("tds", tds);
            totals.addProperty("add_less_p", num(extra, "add_less_p"));
            totals.addProperty("final_pay", round(total - tds + num(extra, "add_less_p")));
            answer.addProperty("check", "");
            answer.add("statement1", one(statementRow(member(store, id), group, rate, bv(store, id, month)[0])));
            answer.add("statement2", legs);
            answer.add("statement3", one(totals));
            return answer;
        });

        // The signed-in seller's vouchers of a financial year (fyear "2025-2026"; without one the
        // latest year that has vouchers), with the running balance carried from earlier years.
        server.on("GetLedger", call -> {
            JsonObject user = signedIn(store, call);
            long id = (long) num(user.getAsJsonObject("profile"), "distno");
            List<JsonObject> vouchers = new ArrayList<>();
            int year = -1;
            for (JsonElement e : store.list("ledger")) {
                JsonObject v = e.getAsJsonObject();
                if ((long) num(v, "distno") != id) continue;
                vouchers.add(v);
                year = Math.max(year, fyear(v));
            }
            if (call.s("fyear").length() >= 4) year = Integer.parseInt(call.s("fyear").substring(0, 4));
            vouchers.sort((a, b) -> text(a, "voucher_date").compareTo(text(b, "voucher_date")));
            double balance = 0;
            JsonArray answer = new JsonArray();
            for (JsonObject v : vouchers) {
                if (fyear(v) > year) continue;
                balance = round(balance + num(v, "credit_amount") - num(v, "debit_amount"));
                if (fyear(v) < year) continue;
                JsonObject row = v.deepCopy();
                row.remove("distno");
                row.addProperty("balance", balance);
                answer.add(row);
            }
            return answer;
        });

        // The pin achievers dashboard of down_userid's group (within distno's group): summary
        // cards by kind, the rows, and with a filter (sent in panno) the rows it picks. pin "R"
        // lets the signed-in seller open the cards when it holds a pin itself.
        server.on("GetLeaderDashboadData", call -> {
            JsonObject user = signedIn(store, call);
            long top = (long) num(call.request, "distno"), down = (long) num(call.request, "down_userid");
            if (member(store, top) == null || !inGroup(store, top, down)) {
                throw new ApiServer.Refusal("Id " + down + " is not in your downline");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject m : group(store, down)) rows.add(dashboardRow(store, m));
            Map<String, List<String[]>> kinds = new LinkedHashMap<>();
            kinds.put("Direct Sellers", List.of(new String[]{"Total", "ALL"}, new String[]{"KYC Pending", "KYCPENDING"}));
            kinds.put("Pin Achievers", new ArrayList<>());
            for (JsonElement p : store.obj("business").getAsJsonArray("pins")) {
                String pin = text(p.getAsJsonObject(), "pin");
                kinds.get("Pin Achievers").add(new String[]{pin, "PIN:" + pin});
            }
            kinds.put("Purchase", List.<String[]>of(new String[]{"This Month", "PURCHASE"}));
            kinds.put("No Purchase", List.<String[]>of(new String[]{"This Month", "NOPURCHASE"}));
            kinds.put("Display Wall", List.<String[]>of(new String[]{"Display Wall", "WALL"}));
            JsonArray summary = new JsonArray();
            for (Map.Entry<String, List<String[]>> kind : kinds.entrySet()) {
                JsonArray cards = new JsonArray();
                for (String[] card : kind.getValue()) {
                    int count = 0;
                    for (JsonElement r : rows) if (matches(r.getAsJsonObject(), card[1])) count++;
                    JsonObject c = new JsonObject();
                    c.addProperty("name", card[0]);
                    c.addProperty("count", String.valueOf(count));
                    c.addProperty("filter", card[1]);
                    cards.add(c);
                }
                JsonObject group = new JsonObject();
                group.addProperty("name", kind.getKey());
                group.add("data", cards);
                summary.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("pin", text(pinOf(store, (long) num(user.getAsJsonObject("profile"), "distno")), "mpin_level").isEmpty() ? "" : "R");
            answer.add("summary", summary);
            answer.add("data", rows);
            if (!call.s("panno").isEmpty()) {
                JsonArray filtered = new JsonArray();
                for (JsonElement r : rows) if (matches(r.getAsJsonObject(), call.s("panno"))) filtered.add(r);
                answer.add("filtereddata", filtered);
            }
            return answer;
        });

        // The group tree: the node of distno, and its direct sellers' nodes.
        server.on("GetRoot", call -> {
            JsonArray answer = new JsonArray();
            JsonObject m = member(store, (long) num(call.request, "distno"));
            if (m != null) answer.add(node(store, m));
            return answer;
        });
        server.on("GetChildNodesList", call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject child : children(store, (long) num(call.request, "distno"))) answer.add(node(store, child));
            return answer;
        });

        // PUC rating: the questions, the seller's PUC bills with their rating, and the feedback
        // for one bill (every question rated, once per bill), which rates the bill.
        server.on("GetRatingQuestionList", call -> store.obj("ratings").getAsJsonArray("questions").deepCopy());
        server.on("GetRatingList", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.obj("ratings").getAsJsonArray("bills")) {
                if ((long) num(e.getAsJsonObject(), "distri_no") == (long) num(call.request, "distno")) answer.add(e.deepCopy());
            }
            return answer;
        });
        server.on("AddRating", call -> {
            JsonObject ratings = store.obj("ratings");
            JsonObject bill = null;
            for (JsonElement e : ratings.getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                if (text(b, "bill_no").equals(call.s("bill_no")) && text(b, "distri_no").equals(call.s("distno"))) bill = b;
            }
            if (bill == null) return check("0", "Invalid Bill No.");
            if (num(bill, "rating") > 0) return check("0", "Bill No. " + call.s("bill_no") + " is already rated");
            JsonArray ques = call.request.has("ques") ? call.request.getAsJsonArray("ques") : new JsonArray();
            double sum = 0;
            for (JsonElement q : ques) {
                if (num(q.getAsJsonObject(), "rating") <= 0) return check("0", "Please rate every question");
                sum += num(q.getAsJsonObject(), "rating");
            }
            if (ques.size() != ratings.getAsJsonArray("questions").size()) return check("0", "Please rate every question");
            long srno = 1;
            for (JsonElement f : ratings.getAsJsonArray("feedback")) srno = Math.max(srno, (long) num(f.getAsJsonObject(), "srno") + 1);
            JsonObject feedback = call.request.deepCopy();
            feedback.addProperty("srno", String.valueOf(srno));
            feedback.addProperty("Avg_Rate", Math.round(sum / ques.size()));
            ratings.getAsJsonArray("feedback").add(feedback);
            bill.addProperty("rating", Math.round(sum / ques.size() * 2) / 2.0);
            return check(String.valueOf(srno), "Thank you for rating Bill No. " + call.s("bill_no"));
        });
    }

    static JsonObject business(Store store, ApiServer.Call call, int monthsAgo) {
        long id = (long) num(call.request, "distno");
        JsonObject m = member(store, id);
        if (m == null) throw new ApiServer.Refusal("Invalid Direct Seller ID");
        YearMonth month = YearMonth.now().minusMonths(monthsAgo);
        JsonArray down = new JsonArray();
        for (JsonObject child : children(store, id)) down.add(businessRow(store, child, month));
        JsonObject answer = new JsonObject();
        answer.addProperty("busmonth", month.format(MONTH));
        answer.add("bus", one(businessRow(store, m, month)));
        answer.add("downbus", down);
        answer.addProperty("downshow", down.size() > 0);
        return answer;
    }

    static JsonObject businessRow(Store store, JsonObject m, YearMonth month) {
        long own = bv(store, id(m), month)[0], group = groupBv(store, id(m), month);
        JsonObject row = new JsonObject();
        row.addProperty("distno", id(m));
        row.addProperty("app_f_name", text(m, "distname"));
        row.addProperty("sponsor", (long) num(m, "sponsor"));
        row.addProperty("prod_bus", own);
        row.addProperty("iss_bus", group - own);
        row.addProperty("total", group);
        return row;
    }

    static JsonObject downDist(Store store, ApiServer.Call call) {
        long top = (long) num(call.request, "distno"), down = (long) num(call.request, "down_userid");
        JsonObject business = store.obj("business");
        JsonObject answer = new JsonObject();
        answer.addProperty("MinPer", (int) num(business, "target_min_per"));
        answer.addProperty("MaxPer", (int) num(business, "target_max_per"));
        answer.addProperty("downshow", !children(store, top).isEmpty());
        JsonObject m = member(store, down);
        if (m == null || !inGroup(store, top, down)) {
            answer.addProperty("check", false);
            answer.addProperty("message", "Id " + down + " is not in your downline");
            return answer;
        }
        JsonArray sellers = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        list.add(m);
        list.addAll(children(store, down));
        YearMonth now = YearMonth.now();
        for (JsonObject s : list) {
            JsonObject row = new JsonObject();
            row.addProperty("distno", id(s));
            row.addProperty("distname", text(s, "distname"));
            row.addProperty("mobile1", text(s, "mobile1"));
            row.addProperty("prod_bus", groupBv(store, id(s), now));
            row.addProperty("pin_description", text(pinOf(store, id(s)), "mpin_level"));
            row.addProperty("Active", bv(store, id(s), now)[0] > 0);
            sellers.add(row);
        }
        JsonArray name = new JsonArray();
        name.add(text(m, "distname"));
        answer.addProperty("check", true);
        answer.add("name", name);
        answer.add("down dist", sellers);
        return answer;
    }

    static JsonObject statementRow(JsonObject m, long bv, double rate, long business) {
        JsonObject row = new JsonObject();
        row.addProperty("distri_no", id(m));
        row.addProperty("app_f_name", text(m, "distname"));
        row.addProperty("prod_bus", bv);
        row.addProperty("comm_rate", rate);
        row.addProperty("com_busns", business);
        return row;
    }

    static JsonObject dashboardRow(Store store, JsonObject m) {
        long id = id(m);
        JsonObject pin = pinOf(store, id);
        JsonObject sponsor = member(store, (long) num(m, "sponsor"));
        JsonObject leader = sponsor;
        while (leader != null && text(pinOf(store, id(leader)), "mpin_level").isEmpty()) {
            leader = member(store, (long) num(leader, "sponsor"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("id no.", id);
        row.addProperty("name", text(m, "distname"));
        row.addProperty("gender", text(m, "gender"));
        row.addProperty("mobile no.", text(m, "mobile1"));
        row.addProperty("proposer name", text(sponsor, "distname"));
        row.addProperty("proposer mobile", text(sponsor, "mobile1"));
        row.addProperty("puc_code", (long) num(m, "puc_code"));
        row.addProperty("city", text(m, "city"));
        row.addProperty("state", text(m, "state"));
        row.addProperty("mpin_level", text(pin, "mpin_level"));
        row.addProperty("cpin_level", text(pin, "cpin_level"));
        row.addProperty("pin_month", text(pin, "pin_month"));
        row.addProperty("vital_pin", text(pin, "vital_pin"));
        row.addProperty("vital_no", (long) num(pin, "vital_no"));
        row.addProperty("kyc_status", text(m, "kyc_status"));
        row.addProperty("leader_name", text(leader, "distname"));
        row.addProperty("leader_no", leader == null ? "" : String.valueOf(id(leader)));
        row.addProperty("terminate", text(m, "terminate").isEmpty() ? "N" : text(m, "terminate"));
        row.addProperty("Display_wall", text(pin, "display_wall").isEmpty() ? "N" : text(pin, "display_wall"));
        YearMonth now = YearMonth.now();
        for (int back = 0; back < 12; back++) {
            YearMonth month = now.minusMonths(back);
            long[] bv = bv(store, id, month);
            row.addProperty(MONTHS[month.getMonthValue() - 1] + " bv", bv[0]);
            row.addProperty(MONTHS[month.getMonthValue() - 1] + " nutri_bv", bv[1]);
        }
        return row;
    }

    static boolean matches(JsonObject row, String filter) {
        String month = MONTHS[YearMonth.now().getMonthValue() - 1] + " bv";
        switch (filter) {
            case "ALL":
                return true;
            case "KYCPENDING":
                return !"Approved".equalsIgnoreCase(text(row, "kyc_status"));
            case "PURCHASE":
                return num(row, month) > 0;
            case "NOPURCHASE":
                return num(row, month) <= 0;
            case "WALL":
                return "Y".equals(text(row, "Display_wall"));
            default:
                return filter.startsWith("PIN:") && filter.substring(4).equalsIgnoreCase(text(row, "mpin_level"));
        }
    }

    static JsonObject node(Store store, JsonObject m) {
        YearMonth now = YearMonth.now();
        JsonObject pin = pinOf(store, id(m));
        JsonObject node = new JsonObject();
        node.addProperty("distno", id(m));
        node.addProperty("distname", text(m, "distname"));
        node.addProperty("sponsor", (long) num(m, "sponsor"));
        node.addProperty("prod_bus", groupBv(store, id(m), now));
        node.addProperty("net_amt", bv(store, id(m), now)[2]);
        node.addProperty("status", text(m, "kyc_status"));
        node.addProperty("pin_level", text(pin, "mpin_level"));
        node.addProperty("current_level", text(pin, "cpin_level"));
        node.addProperty("childnodecount", children(store, id(m)).size());
        return node;
    }

    /** Every member of the network: DIST users' profiles joined with their group_tree entries, or with their applications' KYC status. */
    static List<JsonObject> members(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("group_tree")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject user = EndpointsAccount.seller(store, text(m, "distno"));
            if (user != null) {
                for (String key : user.getAsJsonObject("profile").keySet()) m.add(key, user.getAsJsonObject("profile").get(key));
            }
            out.add(m);
        }
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!"DIST".equals(text(user, "usertype"))) continue;
            JsonObject p = user.getAsJsonObject("profile");
            if (store.find("group_tree", "distno", text(p, "distno")) != null) continue;
            // a seller registered through the app keeps its KYC status on its application
            JsonObject m = p.deepCopy();
            JsonObject application = EndpointsRegistration.application(store, "distno", text(p, "distno"));
            if (application != null) m.add("kyc_status", application.get("kyc_status"));
            out.add(m);
        }
        return out;
    }

    static JsonObject member(Store store, long id) {
        for (JsonObject m : members(store)) if (id(m) == id) return m;
        return null;
    }

    static List<JsonObject> children(Store store, long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members(store)) if ((long) num(m, "sponsor") == id && id(m) != id) out.add(m);
        out.sort((a, b) -> Long.compare(id(a), id(b)));
        return out;
    }

    /** The member and its whole downline, depth first. */
    static List<JsonObject> group(Store store, long id) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject m = member(store, id);
        if (m == null) return out;
        out.add(m);
        for (JsonObject child : children(store, id)) out.addAll(group(store, id(child)));
        return out;
    }

    static boolean inGroup(Store store, long top, long id) {
        JsonObject m = member(store, id);
        for (int depth = 0; m != null && depth < 1000; depth++) {
            if (id(m) == top) return true;
            m = member(store, (long) num(m, "sponsor"));
        }
        return false;
    }

    /** The member's own BV, nutrition BV and purchase amount of MONTH. */
    static long[] bv(Store store, long id, YearMonth month) {
        long[] out = new long[3];
        for (JsonElement e : store.obj("business").getAsJsonArray("months")) {
            JsonObject r = e.getAsJsonObject();
            if ((long) num(r, "distno") != id || !monthOf(r).equals(month)) continue;
            out[0] += (long) num(r, "bv");
            out[1] += (long) num(r, "nutri_bv");
            out[2] += (long) num(r, "amount");
        }
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!"DIST".equals(text(o, "order_to")) || (long) num(o, "distno") != id) continue;
            if (!text(o, "order_date").startsWith(month.toString())) continue;
            out[0] += (long) num(o, "total_bv");
            out[2] += (long) num(o, "net_amt");
        }
        return out;
    }

    static long groupBv(Store store, long id, YearMonth month) {
        long total = 0;
        for (JsonObject m : group(store, id)) total += bv(store, id(m), month)[0];
        return total;
    }

    /** The slab rate (percent) for a group BV. */
    static double rate(Store store, long bv) {
        double rate = 0;
        for (JsonElement e : store.obj("business").getAsJsonArray("slabs")) {
            if (bv >= num(e.getAsJsonObject(), "bv")) rate = num(e.getAsJsonObject(), "rate");
        }
        return rate;
    }

    static JsonObject pinOf(Store store, long id) {
        return store.find("pin_achievers", "distno", String.valueOf(id));
    }

    /** The pin after HELD (the first pin when none is held; the top pin stays the target). */
    static JsonObject nextPin(Store store, String held) {
        JsonArray pins = store.obj("business").getAsJsonArray("pins");
        for (int i = 0; i < pins.size(); i++) {
            if (text(pins.get(i).getAsJsonObject(), "pin").equalsIgnoreCase(held)) {
                return pins.get(Math.min(i + 1, pins.size() - 1)).getAsJsonObject();
            }
        }
        return pins.get(0).getAsJsonObject();
    }

    static YearMonth monthOf(JsonObject record) {
        return YearMonth.now().minusMonths((long) num(record, "months_ago"));
    }

    /** The starting year of a voucher's financial year (April to March). */
    static int fyear(JsonObject voucher) {
        LocalDate date = LocalDate.parse(text(voucher, "voucher_date").substring(0, 10));
        return date.getMonthValue() >= 4 ? date.getYear() : date.getYear() - 1;
    }

    static long id(JsonObject m) {
        return (long) num(m, "distno");
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}

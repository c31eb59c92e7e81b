/*
 * API replacement: registered buyers, seminars and the look-ups their forms use (relations, the
 * applicant's date-of-birth check). A registered buyer is a user of type REG in the seed tree
 * users, logging in with the mobile; besides its profile it keeps created_by (who created it) and
 * family (the members sent with it, in the app's FamilyDetailModel keys). Seminars come from the
 * seed tree seminars, relations from relations.
 */
package stubs.api;

import static stubs.api.EndpointsAccount.check;
import static stubs.api.EndpointsAccount.num;
import static stubs.api.EndpointsAccount.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

public class EndpointsBuyers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/uuuu");

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("GetRelationList", call -> store.list("relations").deepCopy());

        // An applicant (seller or registered buyer) must be 18 or older; exists false refuses the date.
        server.on("CheckApplicantDob", call -> {
            LocalDate dob = date(call.s("date"));
            JsonObject answer = new JsonObject();
            boolean adult = dob != null && Period.between(dob, LocalDate.now()).getYears() >= 18;
            answer.addProperty("exists", adult);
            answer.addProperty("message", dob == null ? "Please select a valid Date of Birth"
                    : adult ? "Date of Birth accepted" : "Applicant must be at least 18 years old");
            return answer;
        });

        // A new registered buyer with the family sent along; the signed-in seller or buyer creates it.
        server.on("SubmitRegisterBuyer", call -> {
            EndpointsAccount.signedIn(store, call);
            String mobile = call.s("mobileno");
            if (call.s("cust_name").isEmpty() || !mobile.matches("[0-9]{10}")) {
                return check("false", "Please fill all required fields");
            }
            if (EndpointsAccount.customerByMobile(store, mobile) != null) {
                return check("false", "Mobile number is already registered");
            }
            long customerId = 0;
            for (JsonElement e : store.list("users")) {
                customerId = Math.max(customerId, (long) num(e.getAsJsonObject().getAsJsonObject("profile"), "cust_id"));
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("cust_id", customerId + 1);
            for (String key : new String[]{"cust_name", "cust_pname", "gender", "cust_dob", "emailid", "alt_emailid",
                    "address", "city", "district", "state"}) {
                profile.addProperty(key, call.s(key));
            }
            profile.addProperty("mobileno", Long.parseLong(mobile));
            profile.addProperty("alt_mobileno", (long) num(call.request, "alt_mobileno"));
            profile.addProperty("reg_user", "Y");
            profile.addProperty("proposer", (long) num(call.request, "proposer"));
            JsonObject state = store.find("states", "state_name", call.s("state"));
            profile.addProperty("state_code", state == null ? 0 : (int) num(state, "state_code"));
            profile.addProperty("pincode", (int) num(call.request, "pincode"));
            JsonObject user = new JsonObject();
            user.addProperty("userid", mobile);
            user.addProperty("usertype", "REG");
            // The app sends no password; the buyer gets one that only the company hands out.
            user.addProperty("password", call.s("password").isEmpty()
                    ? Long.toString(Math.abs(RANDOM.nextLong()), 36) : call.s("password"));
            user.addProperty("blacklist_cod", false);
            user.addProperty("created_by", call.s("createdby"));
            JsonElement family = call.request.get("familydeatails");
            user.add("family", family != null && family.isJsonArray() ? family.deepCopy() : new JsonArray());
            user.add("profile", profile);
            store.list("users").add(user);
            return check("true", "Buyer Created Successfully");
        });

        // The signed-in user's registered buyers: a seller's are those it proposes, a buyer's
        // those it created.
        server.on("GetRegisteredBuyerList", call -> {
            JsonObject caller = EndpointsAccount.signedIn(store, call);
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject buyer = e.getAsJsonObject();
                if (!isBuyerOf(caller, buyer)) continue;
                JsonObject p = buyer.getAsJsonObject("profile");
                JsonObject row = new JsonObject();
                for (String key : new String[]{"cust_id", "cust_name", "cust_pname", "gender", "mobileno", "emailid",
                        "cust_dob", "alt_mobileno", "alt_emailid", "address", "state", "district", "city", "reg_user"}) {
                    row.addProperty(key, text(p, key));
                }
                row.addProperty("pincode", (int) num(p, "pincode"));
                row.addProperty("proposer", (long) num(p, "proposer"));
                row.addProperty("createdby", text(buyer, "created_by"));
                answer.add(row);
            }
            return answer;
        });

        // The family of one of the signed-in user's registered buyers.
        server.on("GetRegisteredBuyerFamilyDetail", call -> {
            JsonObject caller = EndpointsAccount.signedIn(store, call);
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject buyer = e.getAsJsonObject();
                if (!isBuyerOf(caller, buyer) || (long) num(buyer.getAsJsonObject("profile"), "cust_id") != (long) num(call.request, "cust_id")) {
                    continue;
                }
                for (JsonElement m : buyer.getAsJsonArray("family")) {
                    JsonObject member = m.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"rname", "gender", "relation", "emailid", "alt_emailid"}) {
                        row.addProperty(key, text(member, key));
                    }
                    row.addProperty("relid", (int) num(member, "relid"));
                    row.addProperty("mobileno", String.valueOf((long) num(member, "mobileno")));
                    row.addProperty("alt_mobileno", String.valueOf((long) num(member, "alt_mobileno")));
                    answer.add(row);
                }
            }
            return answer;
        });

        // Seminars: the states and visiting leaders that have any, and the seminars of one state,
        // one leader or one day (MM/dd/yyyy).
        server.on("GetSeminarState", call -> distinct(store, "state", "state_code"));
        server.on("GetSeminarLeader", call -> distinct(store, "visiting_leader", null));
        server.on("GetSeminarStateWise", call -> store.filter("seminars", "state", call.s("state")).deepCopy());
        server.on("GetSeminarLeaderWise", call -> store.filter("seminars", "visiting_leader", call.s("visiting_leader")).deepCopy());
        server.on("GetSeminarDateWise", call -> {
            LocalDate day = date(call.s("date"));
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("seminars")) {
                if (day != null && day.equals(date(text(e.getAsJsonObject(), "date")))) answer.add(e.deepCopy());
            }
            return answer;
        });
    }

    /** True when BUYER is a registered buyer that CALLER proposed (a seller) or created (a buyer). */
    static boolean isBuyerOf(JsonObject caller, JsonObject buyer) {
        if (!"REG".equals(text(buyer, "usertype")) || buyer == caller) return false;
        JsonObject me = caller.getAsJsonObject("profile");
        if ("DIST".equals(text(caller, "usertype"))) {
            return (long) num(buyer.getAsJsonObject("profile"), "proposer") == (long) num(me, "distno");
        }
        return text(buyer, "created_by").equals(text(me, "cust_id"));
    }

    /** The seminars' distinct values of KEY (with EXTRA alongside), by name. */
    static JsonArray distinct(Store store, String key, String extra) {
        Map<String, JsonObject> found = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonElement e : store.list("seminars")) {
            JsonObject seminar = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty(key, text(seminar, key));
            if (extra != null) row.add(extra, seminar.get(extra));
            found.putIfAbsent(text(seminar, key), row);
        }
        JsonArray answer = new JsonArray();
        found.values().forEach(answer::add);
        return answer;
    }

    /** A date sent as MM/dd/yyyy (or stored as yyyy-MM-dd...), or null. */
    static LocalDate date(String text) {
        try {
            return text.matches("\\d{4}-.*") ? LocalDate.parse(text.substring(0, 10)) : LocalDate.parse(text, MDY);
        } catch (RuntimeException invalid) {
            return null;
        }
    }
}

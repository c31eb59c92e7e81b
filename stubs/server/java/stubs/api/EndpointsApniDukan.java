/*
 * API replacement: Apni Dukan ("RCM Display Wall") applications and the delivery centres.
 * State: apni_dukan (applications: app_no, the applicant seller distno and the form's keys, the
 * leader who is to verify it, application_date, leader_verified Y/N), delivery_centers (type P PUC,
 * D depot, W Wonder World, Q WWQ, K KSO, B bazaar; state_code, dist_code, ...), with the names of
 * states and districts from states / districts and the sellers from users. A seller applies once;
 * the leader named in the application sees it in his list until he verifies it. The OTP sent for
 * an application is kept in store.obj("otps") under the mobile, as the account OTPs are.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

import static stubs.api.EndpointsAccount.check;
import static stubs.api.EndpointsAccount.inDownline;
import static stubs.api.EndpointsAccount.message;
import static stubs.api.EndpointsAccount.num;
import static stubs.api.EndpointsAccount.seller;
import static stubs.api.EndpointsAccount.text;

public class EndpointsApniDukan {
    private static final String[] PROFILE_KEYS = {"distno", "distname", "address", "city", "district", "state",
            "pin_code", "mobile1", "email"};
    private static final String[] FORM_KEYS = {"distno", "distname", "address", "city", "districtname", "statename",
            "district", "state", "pin_code", "mobile1", "email", "leaderid", "leader_name", "latitude", "longitude",
            "feededby", "ipadress"};

    static void register(ApiServer server) {
        Store store = server.store;

        // ---- Apni Dukan application ----

        // The applicant's profile for the form; his application instead when he has one; a
        // message when he may not apply.
        server.on("GetDsnfoForApniDukan", call -> {
            String distno = String.valueOf((long) num(call.request, "down_userid"));
            JsonObject user = seller(store, distno);
            if (user == null) return message("Invalid Direct Seller ID");
            JsonObject profile = user.getAsJsonObject("profile");
            if ("Y".equalsIgnoreCase(text(profile, "terminate"))) return message("Your ID is terminated, please contact the company");
            JsonObject applied = application(store, distno);
            JsonObject answer = new JsonObject();
            if (applied != null) {
                JsonObject code = new JsonObject();
                code.addProperty("puc_code", (long) num(applied, "app_no"));
                code.addProperty("puc_name", text(applied, "distname"));
                JsonArray codes = new JsonArray();
                codes.add(code);
                answer.add("code", codes);
                answer.addProperty("message", "You have already applied for the RCM Display Wall, Application No. "
                        + (long) num(applied, "app_no"));
                return answer;
            }
            JsonObject data = new JsonObject();
            for (String key : PROFILE_KEYS) if (profile.has(key)) data.add(key, profile.get(key).deepCopy());
            JsonArray list = new JsonArray();
            list.add(data);
            answer.addProperty("status", true);
            answer.addProperty("nameEditAllow", text(profile, "distname").isEmpty());
            answer.add("data", list);
            return answer;
        });

        // The leader (distno) who is to verify the application of the seller down_userid: a seller
        // with the applicant in his downline.
        server.on("GetLeaderNameForApniDukan", call -> {
            JsonObject leader = seller(store, String.valueOf((long) num(call.request, "distno")));
            JsonObject applicant = seller(store, String.valueOf((long) num(call.request, "down_userid")));
            if (leader == null) return message("Invalid Leader ID");
            if (applicant == null) return message("Invalid Direct Seller ID");
            if (leader == applicant || !inDownline(store, applicant, (long) num(call.request, "distno"))) {
                return message("Direct Seller is not in the downline of this Leader");
            }
            JsonArray details = new JsonArray();
            details.add(text(leader.getAsJsonObject("profile"), "distname"));
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return answer;
        });

        // An OTP for the applicant's mobile (the applicant's name comes in panno), sent back in check.
        server.on("SendOTPApniDukan", call -> {
            String mobile = call.s("mobileno");
            if (!mobile.matches("[6-9][0-9]{9}")) return check("0", "Invalid Mobile Number");
            if (call.s("panno").trim().isEmpty()) return check("0", "Applicant name is required");
            return check(EndpointsAccount.newOtp(store, mobile), "OTP sent to " + mobile);
        });

        // The application itself; check is its number.
        server.on("AddApniDukan", call -> {
            String distno = String.valueOf((long) num(call.request, "distno"));
            JsonObject user = seller(store, distno);
            if (user == null) return check("0", "Invalid Direct Seller ID");
            if (application(store, distno) != null) return check("0", "You have already applied for the RCM Display Wall");
            JsonObject district = store.find("districts", "dist_code", String.valueOf((int) num(call.request, "district")));
            if (district == null || (int) num(district, "state_code") != (int) num(call.request, "state")) {
                return check("0", "Please select a valid State and District");
            }
            long leaderId = (long) num(call.request, "leaderid");
            JsonObject leader = leaderId > 0 ? seller(store, String.valueOf(leaderId)) : null;
            if (leaderId > 0 && (leader == null || leader == user || !inDownline(store, user, leaderId))) {
                return check("0", "Direct Seller is not in the downline of this Leader");
            }
            if (!isNumber(call.s("latitude")) || !isNumber(call.s("longitude"))) {
                return check("0", "Please mark the location on the map");
            }
            JsonObject application = new JsonObject();
            long appNo = store.nextId("apni_dukan", "app_no");
            application.addProperty("app_no", appNo);
            for (String key : FORM_KEYS) if (call.request.has(key)) application.add(key, call.request.get(key).deepCopy());
            application.addProperty("districtname", text(district, "dist_name"));
            if (leader != null) application.addProperty("leader_name", text(leader.getAsJsonObject("profile"), "distname"));
            application.addProperty("application_type", "Display Wall");
            application.addProperty("application_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            application.addProperty("leader_verified", leader == null ? "Y" : "N");
            store.list("apni_dukan").add(application);
            return check(String.valueOf(appNo), "Your application for the RCM Display Wall is submitted, Application No. " + appNo);
        });

        // ---- achiever verification ----

        // The applications that name the seller distno as leader and wait for his verification.
        server.on("GetApniDukanListByDirectSellerId", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.filter("apni_dukan", "leaderid", String.valueOf((long) num(call.request, "distno")))) {
                JsonObject a = e.getAsJsonObject();
                if ("Y".equalsIgnoreCase(text(a, "leader_verified"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("app no", (long) num(a, "app_no"));
                row.addProperty("applicant name", text(a, "distname"));
                row.addProperty("application date", text(a, "application_date"));
                row.addProperty("application type", text(a, "application_type"));
                row.addProperty("city", text(a, "city"));
                row.addProperty("district", text(a, "districtname"));
                row.addProperty("level", "Leader");
                row.addProperty("mobile", text(a, "mobile1"));
                row.addProperty("puc address", text(a, "address"));
                row.addProperty("puc name", text(a, "distname"));
                row.addProperty("state", text(a, "statename"));
                answer.add(row);
            }
            return answer;
        });

        // The leader distno verifies application regid (whose mobile comes in mobileno).
        server.on("AchieverVerifyApniDukan", call -> {
            JsonObject a = store.find("apni_dukan", "app_no", call.s("regid"));
            JsonObject answer = new JsonObject();
            if (a == null || (long) num(a, "leaderid") != (long) num(call.request, "distno")
                    || !text(a, "mobile1").equals(call.s("mobileno"))) {
                answer.addProperty("status", false);
                answer.addProperty("message", "Application not found");
            } else if ("Y".equalsIgnoreCase(text(a, "leader_verified"))) {
                answer.addProperty("status", false);
                answer.addProperty("message", "Application No. " + call.s("regid") + " is already verified");
            } else {
                a.addProperty("leader_verified", "Y");
                a.addProperty("leader_verified_on", LocalDateTime.now().toString());
                answer.addProperty("status", true);
                answer.addProperty("message", "Application No. " + call.s("regid") + " verified");
            }
            return answer;
        });

        // ---- delivery centres ----

        // The states that have a centre.
        server.on("GetDeliveryCenterState", call -> {
            Map<String, JsonObject> states = new TreeMap<>();
            for (JsonElement e : store.list("delivery_centers")) {
                JsonObject state = store.find("states", "state_code", text(e.getAsJsonObject(), "state_code"));
                if (state != null) states.put(text(state, "state_name"), state);
            }
            JsonArray answer = new JsonArray();
            for (JsonObject state : states.values()) answer.add(state.deepCopy());
            return answer;
        });

        // The districts of a state that have a centre.
        server.on("GetDeliveryCenterDistrict", call -> {
            Map<String, JsonObject> districts = new TreeMap<>();
            for (JsonElement e : store.filter("delivery_centers", "state_code", String.valueOf((int) num(call.request, "state_code")))) {
                JsonObject district = store.find("districts", "dist_code", text(e.getAsJsonObject(), "dist_code"));
                if (district != null) districts.put(text(district, "dist_name"), district);
            }
            JsonArray answer = new JsonArray();
            for (JsonObject district : districts.values()) answer.add(district.deepCopy());
            return answer;
        });

        // The centres of a type in a state, and in a district unless the type is D (depots serve a state).
        server.on("GetDeliveryCenter", call -> {
            String type = call.s("type");
            int stateCode = (int) num(call.request, "state_code"), distCode = (int) num(call.request, "dist_code");
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("delivery_centers")) {
                JsonObject c = e.getAsJsonObject();
                if (!text(c, "type").equalsIgnoreCase(type) || (int) num(c, "state_code") != stateCode) continue;
                if (!"D".equalsIgnoreCase(type) && (int) num(c, "dist_code") != distCode) continue;
                JsonObject district = store.find("districts", "dist_code", text(c, "dist_code"));
                JsonObject row = c.deepCopy();
                row.remove("type");
                row.addProperty("district", text(district, "dist_name"));
                answer.add(row);
            }
            return answer;
        });
    }

    /** The Apni Dukan application of the seller DISTNO, or null. */
    private static JsonObject application(Store store, String distno) {
        return store.find("apni_dukan", "distno", distno);
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException notNumber) {
            return false;
        }
    }
}

/*
 * API replacement: sign-in and account endpoints (login with the server menu, forgotten and
 * changed passwords, OTPs, customer sign-up, mobile / e-mail / proposer checks, the welcome
 * screen's self purchase, and the account-open / PAN look-ups), over the seed trees users and
 * menus. A user is {userid (what the app logs in with: the seller id, or a customer's mobile),
 * usertype DIST / CUST / REG, password, pin, blacklist_cod, profile (the app's Profile keys)}.
 * OTPs are kept in store.obj("otps") as mobile-or-user-id -> six-digit code; a code verified by
 * VerifyOtp / VerifyForgetPasswordOtp marks its key in store.obj("otp_verified") until it is used.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;

public class EndpointsAccount {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ApiServer server) {
        Store store = server.store;

        // Login by user id (seller id, or a customer's mobile) and password: the profile, the
        // server menu for the user type, the pin and the COD block flag; otherwise login false.
        server.on("AuthoriseUserCredentials", call -> {
            JsonObject user = user(store, call.s("usercode"));
            JsonObject answer = new JsonObject();
            if (user == null || !text(user, "password").equals(call.s("password"))) {
                answer.addProperty("login", false);
                answer.addProperty("message", "Invalid Username or Password");
                return answer;
            }
            JsonObject profile = user.getAsJsonObject("profile");
            if ("Y".equalsIgnoreCase(text(profile, "terminate"))) {
                answer.addProperty("login", false);
                answer.addProperty("message", "Your ID is terminated, please contact the company");
                return answer;
            }
            String type = text(user, "usertype");
            JsonArray profiles = new JsonArray();
            profiles.add(profile.deepCopy());
            answer.addProperty("login", true);
            answer.addProperty("type", type);
            answer.add("profile", profiles);
            JsonElement menu = store.obj("menus").get(type);
            answer.add("menu", menu == null ? new JsonArray() : menu.deepCopy());
            if (user.has("pin")) answer.add("pin", user.get("pin").deepCopy());
            answer.addProperty("blackList_COD", user.has("blacklist_cod") && user.get("blacklist_cod").getAsBoolean());
            return answer;
        });

        // Forgotten password, step 1: a new OTP for the user id, sent back in check (-1: no such user).
        server.on("GetForgetPasswordOtp", call -> {
            JsonObject user = user(store, call.s("usercode"));
            if (user == null) return check("-1", "Invalid User ID");
            return check(newOtp(store, text(user, "userid")), "OTP sent to your registered mobile number");
        });

        // Forgotten password, step 2: the user id comes in mobileno with the OTP typed.
        server.on("VerifyForgetPasswordOtp", call -> verify(store, call.s("mobileno"), call.s("otp"))
                ? check("true", "OTP verified") : check("false", "Incorrect OTP"));

        // Forgotten password, step 3: the new password for a user id whose OTP was verified.
        server.on("ResetPassword", call -> {
            JsonObject user = user(store, call.s("usercode"));
            if (user == null || call.s("password").isEmpty()) return check("false", "Invalid User ID");
            if (!store.obj("otp_verified").has(text(user, "userid"))) return check("false", "Please verify the OTP first");
            user.addProperty("password", call.s("password"));
            store.obj("otps").remove(text(user, "userid"));
            store.obj("otp_verified").remove(text(user, "userid"));
            return check("true", "Password reset successfully");
        });

        // Change password: the old one is the signed-in user's header password.
        server.on("UpdatePassword", call -> {
            JsonObject user = user(store, call.s("usercode"));
            if (user == null || !text(user, "userid").equals(call.h("username"))
                    || !text(user, "password").equals(call.h("password")) || call.s("password").isEmpty()) {
                return check("false", "Incorrect Password");
            }
            user.addProperty("password", call.s("password"));
            return check("true", "Password updated successfully");
        });

        // Customer sign-up checks: exists true means the number / address is free to use.
        server.on("IsCustMobileNoAlreadyExists", call -> free(customerByMobile(store, call.s("mobileno")) == null,
                "Mobile number is available", "Mobile number is already registered"));
        server.on("IsCustEmailIdAlreadyExists", call -> free(customerByEmail(store, call.s("email")) == null,
                "Email address is available", "Email address is already registered"));

        // Customer sign-up OTP for a mobile, sent back in check.
        server.on("GetOtp", call -> {
            String mobile = call.s("mobileno");
            if (!mobile.matches("[6-9][0-9]{9}")) return check("-1", "Invalid Mobile Number");
            return check(newOtp(store, mobile), "OTP sent to " + mobile);
        });

        server.on("VerifyOtp", call -> verify(store, call.s("mobileno"), call.s("otp"))
                ? check("true", "OTP verified") : check("false", "OTP not matched"));

        // Two uses: with usercode / sponsor, the proposer of a new seller (the sponsor must be the
        // proposer or in the proposer's downline); with only mobileno, whether a customer's other
        // mobile is free.
        server.on("GetProposerInfo", call -> {
            long proposerId = (long) num(call.request, "usercode");
            if (proposerId <= 0) {
                return free(customerByMobile(store, call.s("mobileno")) == null,
                        "Mobile number is available", "Mobile number is already registered");
            }
            JsonObject answer = new JsonObject();
            JsonObject proposer = seller(store, String.valueOf(proposerId));
            JsonObject sponsor = seller(store, call.s("sponsor"));
            if (proposer == null) {
                answer.addProperty("message", "Invalid Proposer ID");
            } else if (sponsor == null) {
                answer.addProperty("message", "Invalid Sponsor ID");
            } else {
                JsonObject p = proposer.getAsJsonObject("profile");
                JsonArray details = new JsonArray();
                details.add(text(p, "distname"));
                details.add(text(p, "address") + ", " + text(p, "city"));
                answer.add("details", details);
                boolean downline = inDownline(store, sponsor, proposerId);
                boolean allowed = !"Y".equalsIgnoreCase(text(p, "terminate"));
                answer.addProperty("isdownline", downline);
                answer.addProperty("proposerallow", allowed);
                if (!downline) answer.addProperty("message", "Sponsor is not in the downline of the proposer");
                else if (!allowed) answer.addProperty("message", "Proposer ID is terminated");
            }
            return answer;
        });

        // A new customer, who then logs in with the mobile and password.
        server.on("SubmitCustomer", call -> {
            String mobile = call.s("mobileno");
            if (mobile.isEmpty() || call.s("password").isEmpty() || call.s("cust_name").isEmpty()) {
                return check("false", "Please fill all required fields");
            }
            if (customerByMobile(store, mobile) != null) return check("false", "Mobile number is already registered");
            if (!store.obj("otp_verified").has(mobile)) return check("false", "Please verify the mobile number first");
            long customerId = 0;
            for (JsonElement e : store.list("users")) {
                customerId = Math.max(customerId, (long) num(e.getAsJsonObject().getAsJsonObject("profile"), "cust_id"));
            }
            customerId++;
            String regUser = call.s("reg_user").isEmpty() ? "N" : call.s("reg_user");
            JsonObject profile = new JsonObject();
            profile.addProperty("cust_id", customerId);
            profile.addProperty("cust_name", call.s("cust_name"));
            profile.addProperty("cust_pname", call.s("cust_pname"));
            profile.addProperty("gender", call.s("gender"));
            profile.addProperty("cust_dob", call.s("cust_dob").isEmpty() ? "01/01/1900" : call.s("cust_dob"));
            profile.addProperty("emailid", call.s("emailid"));
            profile.addProperty("alt_emailid", call.s("alt_emailid"));
            profile.addProperty("mobileno", Long.parseLong(mobile));
            profile.addProperty("alt_mobileno", (long) num(call.request, "alt_mobileno"));
            profile.addProperty("reg_user", regUser);
            profile.addProperty("proposer", (long) num(call.request, "proposer"));
            profile.addProperty("address", call.s("address"));
            profile.addProperty("city", call.s("city"));
            profile.addProperty("district", call.s("district"));
            profile.addProperty("state", call.s("state"));
            JsonObject state = store.find("states", "state_name", call.s("state"));
            profile.addProperty("state_code", state == null ? 0 : (int) num(state, "state_code"));
            profile.addProperty("pincode", (int) num(call.request, "pincode"));
            JsonObject user = new JsonObject();
            user.addProperty("userid", mobile);
            user.addProperty("usertype", "Y".equalsIgnoreCase(regUser) ? "REG" : "CUST");
            user.addProperty("password", call.s("password"));
            user.addProperty("blacklist_cod", false);
            user.addProperty("created_by", call.s("createdby"));
            user.add("profile", profile);
            store.list("users").add(user);
            store.obj("otps").remove(mobile);
            store.obj("otp_verified").remove(mobile);
            return check("true", "Customer Registered Successfully");
        });

        // The welcome screen: the signed-in seller's own purchase this month (orders not
        // cancelled, as they stand now).
        server.on("GetSelfPurchase", call -> {
            JsonObject user = signedIn(store, call);
            LocalDate today = LocalDate.now();
            double amount = 0, bv = 0;
            for (JsonElement e : store.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!text(order, "userid").equals(text(user, "userid"))) continue;
                if (!text(order, "order_date").startsWith(today.toString().substring(0, 7))) continue;
                amount += num(order, "net_amt");
                bv += num(order, "total_bv");
            }
            JsonObject month = new JsonObject();
            month.addProperty("distno", (long) num(user.getAsJsonObject("profile"), "distno"));
            month.addProperty("month_no", String.valueOf(today.getMonthValue()));
            month.addProperty("fyear", String.valueOf(today.getYear()));
            month.addProperty("amount", Math.round(amount));
            month.addProperty("bv", Math.round(bv));
            month.addProperty("sms", "");
            JsonArray answer = new JsonArray();
            answer.add(month);
            return answer;
        });

        // Account opening is offered to a seller who has no bank account on record.
        server.on("GetAccountOpen", call -> {
            JsonObject seller = seller(store, call.s("distno"));
            if (seller == null) return message("Invalid Direct Seller ID");
            JsonObject p = seller.getAsJsonObject("profile");
            if (!text(p, "d_acct_no").isEmpty()) return message("Bank account is already opened for this ID");
            return details(p);
        });

        // PAN feeding is offered to a seller who has no PAN on record.
        server.on("GetPANFeeded", call -> {
            JsonObject seller = seller(store, call.s("distno"));
            if (seller == null) return message("Invalid Direct Seller ID");
            JsonObject p = seller.getAsJsonObject("profile");
            if (!text(p, "panno").isEmpty()) return message("PAN is already feeded for this ID");
            return details(p);
        });
    }

    /** The user who logs in with USERID, or null. */
    static JsonObject user(Store store, String userId) {
        return userId.isEmpty() ? null : store.find("users", "userid", userId);
    }

    static JsonObject seller(Store store, String distno) {
        JsonObject user = user(store, distno);
        return user != null && "DIST".equals(text(user, "usertype")) ? user : null;
    }

    /** The caller named by the request header, whose header password must match; else a refusal. */
    static JsonObject signedIn(Store store, ApiServer.Call call) {
        JsonObject user = user(store, call.h("username"));
        if (user == null || !text(user, "password").equals(call.h("password"))) {
            throw new ApiServer.Refusal("Session expired, please login again");
        }
        return user;
    }

    /** The customer (CUST or REG) with MOBILE as main or other mobile, or null. */
    static JsonObject customerByMobile(Store store, String mobile) {
        if (mobile.isEmpty()) return null;
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if ("DIST".equals(text(user, "usertype"))) continue;
            JsonObject p = user.getAsJsonObject("profile");
            if (text(p, "mobileno").equals(mobile) || text(p, "alt_mobileno").equals(mobile)) return user;
        }
        return null;
    }

    static JsonObject customerByEmail(Store store, String email) {
        if (email.isEmpty()) return null;
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if ("DIST".equals(text(user, "usertype"))) continue;
            JsonObject p = user.getAsJsonObject("profile");
            if (text(p, "emailid").equalsIgnoreCase(email) || text(p, "alt_emailid").equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    /** True when SPONSOR is the proposer or has the proposer above it in the sponsor chain. */
    static boolean inDownline(Store store, JsonObject sponsor, long proposerId) {
        JsonObject node = sponsor;
        for (int depth = 0; node != null && depth < 1000; depth++) {
            JsonObject p = node.getAsJsonObject("profile");
            if ((long) num(p, "distno") == proposerId) return true;
            node = seller(store, String.valueOf((long) num(p, "sponsor")));
        }
        return false;
    }

    /** A new six-digit OTP for KEY, kept until it is used or replaced. */
    static String newOtp(Store store, String key) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.obj("otps").addProperty(key, otp);
        return otp;
    }

    static boolean otpMatches(Store store, String key, String otp) {
        JsonElement kept = store.obj("otps").get(key);
        return kept != null && !otp.isEmpty() && kept.getAsString().equals(otp);
    }

    /** Whether OTP is KEY's current code; a match marks KEY verified. */
    static boolean verify(Store store, String key, String otp) {
        boolean ok = otpMatches(store, key, otp);
        if (ok) store.obj("otp_verified").addProperty(key, true);
        return ok;
    }

    static JsonObject free(boolean free, String yes, String no) {
        JsonObject answer = new JsonObject();
        answer.addProperty("exists", free);
        answer.addProperty("message", free ? yes : no);
        return answer;
    }

    static JsonObject details(JsonObject profile) {
        JsonObject answer = new JsonObject();
        JsonArray details = new JsonArray();
        details.add(text(profile, "distname"));
        details.add(text(profile, "mobile1"));
        answer.add("details", details);
        return answer;
    }

    static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    /** The ResponseModel answer most screens read: check (a flag or a number) and a message. */
    static JsonObject check(String check, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("check", check);
        answer.addProperty("message", message);
        return answer;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        String t = text(o, key).trim();
        if (t.isEmpty()) return 0;
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }
}

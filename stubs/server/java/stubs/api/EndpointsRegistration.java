/*
 * API replacement: direct-seller registration and KYC (the application form's look-ups and checks,
 * its OTP and submission, application corrections, the Aadhaar offline e-KYC upload, account
 * opening, PAN feeding and the downline KYC status), over the seed trees registrations, banks,
 * branches, hint_questions, proofs, kyc (the KYC reasons) and the shared relations, states,
 * districts and users. An application is {ref_no, distno, srno (corrections made), kyc_status
 * Pending / Approved / Rejected, reasons (kyc reason ids while rejected), form (the application in
 * the app's RegistrationFormModel keys)}. A submitted application makes its direct seller a DIST
 * user at once, whose profile (the app's Profile keys, dates MM/dd/yyyy as the app reads them)
 * mirrors the form.
 */
package stubs.api;

import static stubs.api.EndpointsAccount.check;
import static stubs.api.EndpointsAccount.num;
import static stubs.api.EndpointsAccount.seller;
import static stubs.api.EndpointsAccount.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class EndpointsRegistration {
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/uuuu");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/uuuu");
    private static final DateTimeFormatter UIDAI = DateTimeFormatter.ofPattern("dd-MM-uuuu");
    /** A mobile number or an e-mail address may be given for at most this many direct sellers. */
    private static final int IDS_PER_CONTACT = 2;

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("GetHintQuestionList", call -> store.list("hint_questions").deepCopy());
        server.on("GetIdProofList", call -> manualProofs(store.obj("proofs").getAsJsonArray("id")));
        server.on("GetAddressProofList", call -> manualProofs(store.obj("proofs").getAsJsonArray("address")));
        server.on("GetBankList", call -> store.list("banks").deepCopy());

        // The branches of a bank in a state.
        server.on("GetBranchList", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.filter("branches", "bank_code", call.s("bank_code"))) {
                if (text(e.getAsJsonObject(), "state_code").equals(call.s("state_code"))) out.add(e.deepCopy());
            }
            return out;
        });

        // Family members an applicant can declare: a spouse only when married (husband for a
        // woman, wife for a man, either for a transgender applicant).
        server.on("GetRelationListForRegistration", call -> {
            boolean married = "Y".equalsIgnoreCase(call.s("maritalstatus"));
            String gender = call.s("gender");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("relations")) {
                String relation = text(e.getAsJsonObject(), "relation");
                if (relation.equals("Husband") && (!married || gender.equals("M"))) continue;
                if (relation.equals("Wife") && (!married || gender.equals("F"))) continue;
                out.add(e.deepCopy());
            }
            return out;
        });

        // A sponsor (or a declared member): found and not terminated. No message when found.
        server.on("GetSponsorInfo", call -> {
            JsonObject sponsor = seller(store, call.s("usercode"));
            JsonObject answer = new JsonObject();
            if (sponsor == null) {
                answer.addProperty("message", "Invalid Sponsor ID");
                return answer;
            }
            JsonObject p = sponsor.getAsJsonObject("profile");
            boolean allowed = !"Y".equalsIgnoreCase(text(p, "terminate"));
            answer.add("details", nameAndAddress(p));
            answer.addProperty("legcount", true);
            answer.addProperty("sponsorallow", allowed);
            if (!allowed) answer.addProperty("message", "Sponsor ID is terminated");
            return answer;
        });

        server.on("GetDirectSellerName", call -> {
            JsonObject seller = seller(store, call.s("usercode"));
            JsonObject answer = new JsonObject();
            if (seller == null) {
                answer.addProperty("message", "Invalid Id Number");
            } else {
                JsonArray details = new JsonArray();
                details.add(text(seller.getAsJsonObject("profile"), "distname"));
                answer.add("details", details);
            }
            return answer;
        });

        // exists true: the value may be used for the application.
        server.on("CheckRegisteredMobile", call -> {
            String mobile = call.s("mobileno");
            if (!mobile.matches("[6-9][0-9]{9}")) return EndpointsAccount.free(false, "", "Invalid Mobile Number");
            return EndpointsAccount.free(sellersWith(store, mobile, "mobile1", "mobile2") < IDS_PER_CONTACT, "Mobile number is available",
                    "This mobile number is already registered with " + IDS_PER_CONTACT + " IDs");
        });
        server.on("CheckEmail", call -> {
            String email = call.s("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return EndpointsAccount.free(false, "", "Invalid Email Address");
            return EndpointsAccount.free(sellersWith(store, email, "email") < IDS_PER_CONTACT, "Email address is available",
                    "This email address is already registered with " + IDS_PER_CONTACT + " IDs");
        });
        server.on("CheckPAN", call -> {
            String pan = call.s("panno").trim().toUpperCase();
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return EndpointsAccount.free(false, "", "Invalid PAN Number");
            return EndpointsAccount.free(sellersWith(store, pan, "panno") == 0, "PAN Number is available", "PAN Number is already registered");
        });
        server.on("CheckAadhaarNumber", call -> {
            String aadhaar = call.s("aadhar_no");
            if (!aadhaar.matches("[0-9]{12}")) return EndpointsAccount.free(false, "", "Invalid Aadhaar Number");
            return EndpointsAccount.free(application(store, "aadhar_no", aadhaar) == null,
                    "Aadhaar Number is available", "Aadhaar Number is already registered");
        });
        // valid: the number fits the bank's account format; exists true: no seller has it yet.
        server.on("CheckBankAccount", call -> {
            String wrong = accountFormatRefusal(store, call.s("bank_code"), call.s("acctno"));
            String refusal = accountRefusal(store, call.s("bank_code"), call.s("acctno"));
            JsonObject answer = new JsonObject();
            answer.addProperty("valid", wrong == null);
            answer.addProperty("exists", refusal == null);
            answer.addProperty("message", refusal == null ? "Bank account number is available" : refusal);
            return answer;
        });

        // The registration OTP for a mobile, sent back in check (-1: not a mobile number).
        server.on("SendOTPRegMobile", call -> {
            String mobile = call.s("mobileno");
            if (!mobile.matches("[6-9][0-9]{9}")) return check("-1", "Invalid Mobile Number");
            String otp = EndpointsAccount.newOtp(store, mobile);
            return check(otp, ("RESEND".equals(call.s("panno")) ? "OTP resent to " : "OTP sent to ") + mobile);
        });

        // A new application: the OTP must have been sent to its mobile; the sponsor must be the
        // proposer or in the proposer's downline. Answers its reference number (refno).
        server.on("SubmitRegistrationForm", call -> {
            JsonObject form = call.request.deepCopy();
            String mobile = text(form, "mobile1");
            JsonObject sponsor = seller(store, text(form, "sponsor"));
            long proposerId = (long) num(form, "proposer");
            String refusal = null;
            if (!store.obj("otps").has(mobile)) refusal = "Please verify your mobile number with the OTP";
            else if (text(form, "distname").isEmpty() || text(form, "pass").isEmpty()) refusal = "Please fill all required fields";
            else if (sponsor == null) refusal = "Invalid Sponsor ID";
            else if (seller(store, String.valueOf(proposerId)) == null) refusal = "Invalid Proposer ID";
            else if (!EndpointsAccount.inDownline(store, sponsor, proposerId)) refusal = "Sponsor is not in the downline of the proposer";
            else if (!adult(text(form, "dist_dob"))) refusal = "Applicant must be at least 18 years old";
            else if (!text(form, "panno").isEmpty() && sellersWith(store, text(form, "panno").toUpperCase(), "panno") > 0) refusal = "PAN Number is already registered";
            else if (!text(form, "d_acct_no").isEmpty()) refusal = accountRefusal(store, text(form, "bank_code"), text(form, "d_acct_no"));
            if (refusal != null) return EndpointsAccount.message(refusal);

            if (text(form, "joindate").isEmpty()) form.addProperty("joindate", LocalDate.now().format(MDY));
            form.addProperty("panno", text(form, "panno").toUpperCase());
            numberDeclarations(form);
            long refNo = Math.max(store.nextId("registrations", "ref_no"), LocalDate.now().getYear() * 1000000L + 1);
            // Sellers without a login (group tree, business, pins, Apni Dukan) hold seller ids too.
            long distno = store.max("distno") + 1;
            JsonObject application = new JsonObject();
            application.addProperty("ref_no", refNo);
            application.addProperty("distno", distno);
            application.addProperty("srno", 0);
            application.addProperty("kyc_status", "Pending");
            application.add("reasons", new JsonArray());
            application.add("form", form);
            store.list("registrations").add(application);

            JsonObject profile = new JsonObject();
            profile.addProperty("distno", distno);
            profile.addProperty("joindate", text(form, "joindate"));
            profile.addProperty("rdate", text(form, "joindate"));
            for (String key : new String[]{"phone_o", "fax_no", "tremark", "remark"}) profile.addProperty(key, "");
            profile.addProperty("old_distno", 0);
            profile.addProperty("terminate", "N");
            mirror(store, profile, form);
            JsonObject user = new JsonObject();
            user.addProperty("userid", String.valueOf(distno));
            user.addProperty("usertype", "DIST");
            user.addProperty("password", text(form, "pass"));
            JsonArray pin = new JsonArray();
            for (int i = 0; i < 3; i++) pin.add("");
            user.add("pin", pin);
            user.addProperty("blacklist_cod", false);
            user.add("profile", profile);
            store.list("users").add(user);
            store.obj("otps").remove(mobile);

            JsonObject answer = new JsonObject();
            answer.addProperty("refno", refNo);
            answer.addProperty("distno", distno);
            answer.addProperty("message", "Registration submitted successfully");
            return answer;
        });

        // The application of a seller id or reference number with the seller's password, while
        // its KYC is rejected: the form as stored, its declarations and the corrections asked for.
        server.on("GetApplicationCorrection", call -> {
            JsonObject application = applicationOf(store, call.s("distno"));
            JsonObject user = application == null ? null : seller(store, text(application, "distno"));
            JsonObject answer = new JsonObject();
            if (user == null || !text(user, "password").equals(call.s("password"))) {
                answer.addProperty("Message", "Invalid User Id / Reference No. or Password");
            } else if (!"Rejected".equals(text(application, "kyc_status"))) {
                answer.addProperty("Message", "No correction is pending for this application");
            } else {
                JsonArray profileData = new JsonArray();
                profileData.add(profileData(store, application, user.getAsJsonObject("profile")));
                JsonObject form = application.getAsJsonObject("form");
                answer.add("ProfileData", profileData);
                answer.add("DeclarationData", form.has("id_list") ? form.get("id_list").deepCopy() : new JsonArray());
                answer.addProperty("distno", (long) num(application, "distno"));
                JsonArray corrections = new JsonArray();
                for (JsonObject reason : reasons(store, application)) corrections.add(text(reason, "description"));
                answer.add("correction", corrections);
            }
            return answer;
        });

        // The corrected application goes back to KYC verification.
        server.on("UpdateRegistrationForm", call -> {
            JsonObject application = application(store, "ref_no", call.s("ref_no"));
            if (application == null) return check("false", "Invalid Reference Number");
            if (!"Rejected".equals(text(application, "kyc_status"))) return check("false", "No correction is pending for this application");
            JsonObject form = application.getAsJsonObject("form");
            for (Map.Entry<String, JsonElement> e : call.request.entrySet()) {
                if (!e.getKey().matches("ref_no|distno|joindate|q_no|q_ans|pass")) form.add(e.getKey(), e.getValue().deepCopy());
            }
            numberDeclarations(form);
            JsonObject user = seller(store, text(application, "distno"));
            if (user != null) mirror(store, user.getAsJsonObject("profile"), form);
            application.addProperty("srno", (long) num(application, "srno") + 1);
            application.addProperty("kyc_status", "Pending");
            application.add("reasons", new JsonArray());
            return check("true", "Application updated successfully");
        });

        // The Aadhaar paperless offline e-KYC ZIP (Base64 in idproof_image, share code in pass):
        // its XML's reference id starts with the Aadhaar number's last four digits; answers the
        // resident's details in the registration form's keys. The ZIP is read as a plain ZIP (a
        // password-protected one is not opened); the share code is checked for its form only.
        server.on("UploadXmlZip", call -> {
            String aadhaar = call.s("aadhar_no");
            if (!aadhaar.matches("[0-9]{12}")) return check("false", "Invalid Aadhaar Number");
            if (!call.s("pass").matches("[A-Za-z0-9]{4}")) return check("false", "Invalid Share Code");
            Element root = kycXml(call.s("idproof_image"));
            if (root == null) return check("false", "Invalid e-KYC ZIP file");
            if (!root.getAttribute("referenceId").startsWith(aadhaar.substring(8))) {
                return check("false", "Aadhaar Number does not match the e-KYC file");
            }
            if (application(store, "aadhar_no", aadhaar) != null) return check("false", "Aadhaar Number is already registered");
            Element poi = child(root, "Poi");
            Element poa = child(root, "Poa");
            Element photo = child(root, "Pht");
            JsonObject data = new JsonObject();
            data.addProperty("aadhar_no", Long.parseLong(aadhaar));
            data.addProperty("distname", poi == null ? "" : poi.getAttribute("name"));
            data.addProperty("gender", poi == null ? "" : poi.getAttribute("gender"));
            try {
                data.addProperty("dist_dob", LocalDate.parse(poi.getAttribute("dob"), UIDAI).format(MDY));
            } catch (Exception noDate) {
                data.addProperty("dist_dob", "");
            }
            if (poa != null) {
                String careOf = attr(poa, "careof", "co");
                String name = careOf.replaceFirst("^[A-Za-z]/[Oo]:?\\s*", "");
                data.addProperty(careOf.toUpperCase().startsWith("W/O") ? "hname" : "fname", name);
                StringBuilder address = new StringBuilder();
                for (String part : new String[]{poa.getAttribute("house"), poa.getAttribute("street"), attr(poa, "landmark", "lm"), poa.getAttribute("loc")}) {
                    if (!part.isEmpty()) address.append(address.length() > 0 ? ", " : "").append(part);
                }
                data.addProperty("address", address.toString());
                data.addProperty("city", poa.getAttribute("vtc"));
                data.addProperty("post", poa.getAttribute("po"));
                data.addProperty("thesil", poa.getAttribute("subdist"));
                data.addProperty("district", poa.getAttribute("dist"));
                data.addProperty("state", poa.getAttribute("state"));
                data.addProperty("pin_code", poa.getAttribute("pc").matches("[0-9]{6}") ? Integer.parseInt(poa.getAttribute("pc")) : 0);
            }
            if (photo != null) data.addProperty("dist_image", photo.getTextContent().trim());
            JsonObject answer = check("true", "e-KYC details verified");
            answer.add("data", data);
            return answer;
        });

        // A seller without a bank account gives one, with its proof.
        server.on("AccountOpen", call -> {
            JsonObject seller = seller(store, call.s("distno"));
            if (seller == null) return check("false", "Invalid Direct Seller ID");
            JsonObject p = seller.getAsJsonObject("profile");
            if (!text(p, "d_acct_no").isEmpty()) return check("false", "Bank account is already opened for this ID");
            JsonObject branch = store.find("branches", "branch_code", call.s("branch_code"));
            if (branch == null || !text(branch, "bank_code").equals(call.s("bank_code"))) return check("false", "Please select a valid bank and branch");
            String refusal = accountRefusal(store, call.s("bank_code"), call.s("d_acct_no"));
            if (refusal != null) return check("false", refusal);
            if (call.s("acct_image").trim().isEmpty()) return check("false", "Please Attach Bank Account Proof");
            JsonObject form = formOf(store, seller);
            for (String key : new String[]{"bank_code", "branch_code", "d_acct_no", "acct_image"}) form.add(key, call.request.get(key).deepCopy());
            mirror(store, p, form);
            return check("true", "Bank account details saved successfully");
        });

        // A seller without a PAN gives one, with its proof.
        server.on("UpdatePAN", call -> {
            JsonObject seller = seller(store, call.s("distno"));
            if (seller == null) return check("false", "Invalid Direct Seller ID");
            JsonObject p = seller.getAsJsonObject("profile");
            String pan = call.s("panno").trim().toUpperCase();
            if (!text(p, "panno").isEmpty()) return check("false", "PAN is already feeded for this ID");
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return check("false", "Invalid PAN Number");
            if (sellersWith(store, pan, "panno") > 0) return check("false", "PAN Number is already registered");
            if (call.s("pan_image").trim().isEmpty()) return check("false", "Please Attach PAN Proof");
            JsonObject form = formOf(store, seller);
            form.addProperty("panno", pan);
            form.addProperty("pan_image", call.s("pan_image"));
            mirror(store, p, form);
            return check("true", "PAN updated successfully");
        });

        // The KYC of a seller id or reference number in the signed-in seller's downline; msg is
        // empty when there is none.
        server.on("GetKycStatus", call -> {
            JsonObject caller = EndpointsAccount.signedIn(store, call);
            JsonObject application = applicationOf(store, call.s("refno"));
            JsonObject applicant = application == null ? null : seller(store, text(application, "distno"));
            JsonObject answer = new JsonObject();
            if (applicant == null || !EndpointsAccount.inDownline(store, applicant, (long) num(caller.getAsJsonObject("profile"), "distno"))) {
                answer.addProperty("check", false);
                answer.addProperty("msg", "");
                return answer;
            }
            String status = text(application, "kyc_status");
            answer.addProperty("check", true);
            answer.addProperty("msg", "KYC of " + text(applicant.getAsJsonObject("profile"), "distname")
                    + " (Ref. No. " + text(application, "ref_no") + ") is <b>" + status + "</b>");
            JsonArray out = new JsonArray();
            int sno = 0;
            for (JsonObject reason : reasons(store, application)) {
                JsonObject r = new JsonObject();
                r.addProperty("sno", ++sno);
                r.addProperty("id", (int) num(reason, "id"));
                r.addProperty("description", text(reason, "description"));
                out.add(r);
            }
            answer.add("reason", out);
            return answer;
        });
    }

    /** The proofs a form offers (the offline e-KYC ones are set by that path only). */
    static JsonArray manualProofs(JsonArray proofs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : proofs) {
            if (!e.getAsJsonObject().has("ekyc")) out.add(e.deepCopy());
        }
        return out;
    }

    static JsonArray nameAndAddress(JsonObject profile) {
        JsonArray details = new JsonArray();
        details.add(text(profile, "distname"));
        details.add(text(profile, "address") + ", " + text(profile, "city"));
        return details;
    }

    /** How many direct sellers have VALUE (case-insensitive) in one of the profile KEYS. */
    static int sellersWith(Store store, String value, String... keys) {
        int count = 0;
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!"DIST".equals(text(user, "usertype"))) continue;
            for (String key : keys) {
                if (text(user.getAsJsonObject("profile"), key).equalsIgnoreCase(value)) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** Why NUMBER is no account number of bank BANKCODE, or null. */
    static String accountFormatRefusal(Store store, String bankCode, String number) {
        JsonObject bank = store.find("banks", "bank_code", bankCode);
        if (bank == null) return "Please select a valid bank";
        int length = (int) num(bank, "acct_len");
        return number.matches("[0-9]{" + length + "}") ? null
                : "Account number of " + text(bank, "bank_name") + " must have " + length + " digits";
    }

    /** Why account NUMBER of bank BANKCODE cannot be given (wrong, or a seller's already), or null. */
    static String accountRefusal(Store store, String bankCode, String number) {
        String wrong = accountFormatRefusal(store, bankCode, number);
        if (wrong != null) return wrong;
        for (JsonElement e : store.list("users")) {
            JsonObject p = e.getAsJsonObject().getAsJsonObject("profile");
            if (text(p, "bank_code").equals(bankCode) && text(p, "d_acct_no").equals(number)) {
                return "Bank account number is already registered";
            }
        }
        return null;
    }

    /** The application whose form (or record) has KEY equal to VALUE, or null. */
    static JsonObject application(Store store, String key, String value) {
        for (JsonElement e : store.list("registrations")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, key).equals(value) || text(a.getAsJsonObject("form"), key).equals(value)) return a;
        }
        return null;
    }

    /** The application of a seller id or a reference number. */
    static JsonObject applicationOf(Store store, String idOrRef) {
        if (idOrRef.isEmpty() || idOrRef.equals("0")) return null;
        JsonObject a = application(store, "distno", idOrRef);
        return a != null ? a : application(store, "ref_no", idOrRef);
    }

    /** The form of SELLER's application (an empty one kept for a seller who has none). */
    static JsonObject formOf(Store store, JsonObject seller) {
        JsonObject application = application(store, "distno", text(seller, "userid"));
        return application != null ? application.getAsJsonObject("form") : new JsonObject();
    }

    static java.util.List<JsonObject> reasons(Store store, JsonObject application) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray ids = application.getAsJsonArray("reasons");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject reason = null;
            for (JsonElement e : store.obj("kyc").getAsJsonArray("reasons")) {
                if (text(e.getAsJsonObject(), "id").equals(id.getAsString())) reason = e.getAsJsonObject();
            }
            if (reason != null) out.add(reason);
        }
        return out;
    }

    /** Stored declarations are numbered (a numbered one can no longer be removed in the app). */
    static void numberDeclarations(JsonObject form) {
        JsonElement list = form.get("id_list");
        if (list == null || !list.isJsonArray()) return;
        int srno = 0;
        for (JsonElement e : list.getAsJsonArray()) e.getAsJsonObject().addProperty("srno", ++srno);
    }

    /** Copies the form's values into a seller's profile (the app's Profile keys). */
    static void mirror(Store store, JsonObject profile, JsonObject form) {
        for (String key : new String[]{"distname", "fname", "hname", "coapp", "address", "city", "post", "thesil", "district",
                "state", "mobile1", "mobile2", "email", "panno", "branch_code", "d_acct_no", "gender"}) {
            if (form.has(key)) profile.addProperty(key, text(form, key));
        }
        for (String key : new String[]{"pin_code", "bank_code", "idproof_code", "adproof_code"}) {
            if (form.has(key)) profile.addProperty(key, (long) num(form, key));
        }
        if (form.has("sponsor")) {
            for (String role : new String[]{"sponsor", "proposer"}) {
                JsonObject other = seller(store, text(form, role));
                profile.addProperty(role, (long) num(form, role));
                profile.addProperty(role + "_name", other == null ? "" : text(other.getAsJsonObject("profile"), "distname"));
            }
        }
        if (form.has("dist_dob")) profile.addProperty("dist_dob", text(form, "dist_dob"));
        if (form.has("coapp_dob")) profile.addProperty("coapp_dob", text(form, "coapp_dob"));
        if (form.has("phone_r")) profile.addProperty("phone_r", text(form, "phone_r"));
        JsonObject state = store.find("states", "state_name", text(form, "state"));
        if (state != null) {
            profile.addProperty("state_code", (int) num(state, "state_code"));
            for (JsonElement e : store.filter("districts", "state_code", text(state, "state_code"))) {
                if (text(e.getAsJsonObject(), "dist_name").equalsIgnoreCase(text(form, "district"))) {
                    profile.addProperty("dist_code", (int) num(e.getAsJsonObject(), "dist_code"));
                }
            }
        }
        if (!form.has("bank_code")) return;
        JsonObject bank = store.find("banks", "bank_code", text(form, "bank_code"));
        JsonObject branch = store.find("branches", "branch_code", text(form, "branch_code"));
        profile.addProperty("bank_name", bank == null ? "" : text(bank, "bank_name"));
        profile.addProperty("branch_name", branch == null ? "" : text(branch, "branch_name"));
        profile.addProperty("branchstate", branch == null ? 0 : (int) num(branch, "state_code"));
        profile.addProperty("acct_code", text(form, "d_acct_no").isEmpty() ? "" : "SB");
    }

    /** The application as the correction screen reads it (the app's ProfileData keys). */
    static JsonObject profileData(Store store, JsonObject application, JsonObject profile) {
        JsonObject form = application.getAsJsonObject("form");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"title", "distname", "fname", "hname", "address", "city", "post", "thesil", "district",
                "state", "phone_r", "mobile1", "mobile2", "email", "panno", "coapp", "coapp_relation", "coapp_address", "dist_dob",
                "coapp_dob", "d_acct_no", "branch_code", "gender", "dist_image", "idproof_image", "adproof_image", "acct_image"}) {
            data.addProperty(key, text(form, key));
        }
        for (String key : new String[]{"sponsor", "proposer", "pin_code", "aadhar_no", "idproof_code", "adproof_code", "bank_code"}) {
            data.addProperty(key, (long) num(form, key));
        }
        data.addProperty("srno", (long) num(application, "srno"));
        data.addProperty("ref_no", (long) num(application, "ref_no"));
        data.addProperty("distno", (long) num(application, "distno"));
        data.addProperty("merital_status", text(form, "maritalstatus"));
        data.addProperty("declaretion", text(form, "declaration"));
        data.addProperty("joindate", LocalDate.parse(text(form, "joindate"), MDY).format(DMY));
        for (String key : new String[]{"sponsor_name", "proposer_name", "bank_name", "branch_name", "terminate"}) {
            data.addProperty(key, text(profile, key));
        }
        data.addProperty("branchstate", (int) num(profile, "branchstate"));
        JsonObject proofs = store.obj("proofs");
        data.addProperty("idproof_desc", proofName(proofs.getAsJsonArray("id"), "idproof", text(form, "idproof_code")));
        data.addProperty("adproof_desc", proofName(proofs.getAsJsonArray("address"), "adproof", text(form, "adproof_code")));
        return data;
    }

    static String proofName(JsonArray proofs, String prefix, String code) {
        for (JsonElement e : proofs) {
            if (text(e.getAsJsonObject(), prefix + "_code").equals(code)) return text(e.getAsJsonObject(), prefix + "_desc");
        }
        return "";
    }

    static boolean adult(String mdy) {
        try {
            return Period.between(LocalDate.parse(mdy, MDY), LocalDate.now()).getYears() >= 18;
        } catch (Exception notADate) {
            return false;
        }
    }

    /** The root element of the first XML file in the Base64 ZIP, or null. */
    static Element kycXml(String zipBase64) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(zipBase64)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.getName().toLowerCase().endsWith(".xml")) continue;
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(zip.readAllBytes()));
                return doc.getDocumentElement();
            }
        } catch (Exception notAZip) {
            return null;
        }
        return null;
    }

    static Element child(Element root, String name) {
        NodeList nodes = root.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    static String attr(Element e, String name, String oldName) {
        return e.hasAttribute(name) ? e.getAttribute(name) : e.getAttribute(oldName);
    }
}

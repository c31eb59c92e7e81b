/*
 * API replacement: the course module's DeepAPI endpoints. Courses and their chapters (seed
 * courses), each seller's opened chapters (course_progress), the female-chapter mobiles and the
 * devices they are registered on (dist_female_mobiles), the RASCI certificate registration
 * (certificate_registrations) with its state / district / constituency / store-location lists
 * (states, districts, constituencies, store_locations). Every answer is the module's
 * CommonResponseResult: AppStop and AppVersion from the server setting deep_settings, Login from
 * the encrypted header's userid / password against users, then Status, Message and Data.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class EndpointsDeep {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * What an endpoint does for a signed-in caller: the Data, or a Failure for Status false. The
     * reply's Message ("Success") may be replaced by the work.
     */
    interface Work {
        JsonObject data(String distno, JsonObject reply) throws Exception;
    }

    /** Status false with the message, which the app shows in a dialog. */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // The courses, each with AllModuleOpen = 1 once the seller has opened all its chapters.
        server.onDeep("GetCourseList", call -> answer(store, call, (distno, reply) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("courses")) {
                JsonObject course = e.getAsJsonObject().deepCopy();
                course.remove("chapters");
                course.addProperty("AllModuleOpen", allOpen(store, distno, e.getAsJsonObject()) ? 1 : 0);
                list.add(course);
            }
            JsonObject data = new JsonObject();
            data.add("CourseList", list);
            return data;
        }));

        server.onDeep("GetCourseVideoList", call -> answer(store, call, (distno, reply) -> videoList(store, distno, course(store, call.s("courseId")))));

        // A chapter tap: with coursemoduleChapterIsOpen 1 the chapter opens for the seller when the
        // course is open and it is the first chapter or the one before it is open; every tap is
        // counted. Answers the course's chapters as they now stand.
        server.onDeep("SendCourseVideoClick", call -> answer(store, call, (distno, reply) -> {
            JsonObject course = course(store, call.s("courseId"));
            JsonArray chapters = course.getAsJsonArray("chapters");
            int index = -1;
            for (int i = 0; i < chapters.size(); i++) {
                if (text(chapters.get(i).getAsJsonObject(), "chapterid").equals(call.s("courseModuleChapterId"))) index = i;
            }
            if (index < 0) throw new Failure("Chapter not found.");
            JsonObject chapter = chapters.get(index).getAsJsonObject();
            JsonObject progress = progress(store, distno, text(chapter, "chapterid"));
            if (progress == null && "1".equals(call.s("coursemoduleChapterIsOpen")) && "1".equals(text(course, "course_isopen"))
                    && (index == 0 || progress(store, distno, text(chapters.get(index - 1).getAsJsonObject(), "chapterid")) != null)) {
                progress = new JsonObject();
                progress.addProperty("distno", distno);
                progress.add("courseid", course.get("Courseid"));
                progress.add("moduleid", chapter.get("moduleid"));
                progress.add("chapterid", chapter.get("chapterid"));
                progress.addProperty("clicks", 0);
                store.list("course_progress").add(progress);
            }
            if (progress != null) progress.addProperty("clicks", progress.get("clicks").getAsInt() + 1);
            return videoList(store, distno, course);
        }));

        // An OTP for one of the seller's female-chapter mobiles that is on no device yet.
        server.onDeep("ExecuteToSendOTP", call -> answer(store, call, (distno, reply) -> {
            JsonObject mobile = femaleMobile(store, distno, call.s("mobileno"));
            if (!text(mobile, "deviceId").isEmpty()) throw new Failure("This mobile number is already registered on another device.");
            String otp = String.format("%06d", RANDOM.nextInt(1000000));
            store.obj("deep_otps").addProperty(text(mobile, "mobileno"), otp);
            JsonObject data = new JsonObject();
            data.addProperty("OTP", otp);
            return data;
        }));

        // Registers this device for a female-chapter mobile to which an OTP was sent.
        server.onDeep("AddDistFemaleMobDeviceId", call -> answer(store, call, (distno, reply) -> {
            JsonObject mobile = femaleMobile(store, distno, call.s("mobileno"));
            if (!text(mobile, "deviceId").isEmpty()) throw new Failure("This mobile number is already registered on another device.");
            if (!store.obj("deep_otps").has(text(mobile, "mobileno"))) throw new Failure("Please verify the mobile number with the OTP first.");
            store.obj("deep_otps").remove(text(mobile, "mobileno"));
            mobile.addProperty("deviceId", call.s("deviceid"));
            JsonObject data = new JsonObject();
            data.add("DistFemaleMobList", femaleMobiles(store, distno));
            return data;
        }));

        server.onDeep("GetStateList", call -> answer(store, call, (distno, reply) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("states")) {
                JsonObject state = new JsonObject();
                state.addProperty("state", text(e.getAsJsonObject(), "state_name"));
                list.add(state);
            }
            JsonObject data = new JsonObject();
            data.add("StateList", list);
            return data;
        }));

        server.onDeep("GetStateDistrictConstituencyList", call -> answer(store, call, (distno, reply) -> {
            if (store.find("states", "state_name", call.s("state")) == null) throw new Failure("Please select a valid state.");
            JsonArray districts = new JsonArray();
            for (JsonElement e : store.filter("districts", "state_name", call.s("state"))) {
                JsonObject district = new JsonObject();
                district.addProperty("state", text(e.getAsJsonObject(), "state_name"));
                district.addProperty("district", text(e.getAsJsonObject(), "dist_name"));
                district.add("District_Code", e.getAsJsonObject().get("dist_code"));
                districts.add(district);
            }
            JsonObject data = new JsonObject();
            data.add("StateDistrictList", districts);
            data.add("StateConstituencyList", store.filter("constituencies", "state", call.s("state")).deepCopy());
            return data;
        }));

        server.onDeep("GetStoreLocationByDistrictList", call -> answer(store, call, (distno, reply) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.filter("store_locations", "District_Code", call.s("District_Code"))) {
                JsonObject location = new JsonObject();
                location.addProperty("City", text(e.getAsJsonObject(), "City"));
                location.addProperty("district", text(e.getAsJsonObject(), "district"));
                list.add(location);
            }
            JsonObject data = new JsonObject();
            data.add("StoreLocationList", list);
            return data;
        }));

        // One certificate registration per seller; the district must be in the state and the
        // store location in the district.
        server.onDeep("RegisterForCertificate", call -> answer(store, call, (distno, reply) -> {
            for (String key : new String[]{"FirstName", "State", "District", "Constituency", "StoreLocation", "Aadhaar", "Photo"}) {
                if (call.s(key).trim().isEmpty()) throw new Failure("Please fill all required fields.");
            }
            if (store.find("certificate_registrations", "distno", distno) != null) throw new Failure("You have already registered for the certificate.");
            JsonObject district = null;
            for (JsonElement e : store.filter("districts", "state_name", call.s("State"))) {
                if (text(e.getAsJsonObject(), "dist_name").equalsIgnoreCase(call.s("District"))) district = e.getAsJsonObject();
            }
            if (district == null) throw new Failure("Please select a district of the state.");
            boolean located = false;
            for (JsonElement e : store.filter("store_locations", "District_Code", text(district, "dist_code"))) {
                located |= text(e.getAsJsonObject(), "City").equals(call.s("StoreLocation"));
            }
            if (!located) throw new Failure("Please select a store location of the district.");
            JsonObject registration = call.request.deepCopy();
            registration.addProperty("RegistrationId", store.nextId("certificate_registrations", "RegistrationId"));
            registration.addProperty("distno", distno);
            store.list("certificate_registrations").add(registration);
            reply.addProperty("Message", "Thank you for registering for the certificate. Your registration no. is "
                    + registration.get("RegistrationId").getAsLong());
            JsonObject data = new JsonObject();
            data.addProperty("isUserRegistered", "1");
            return data;
        }));
    }

    /** The gates in the app's order, then the work's Data (Status true) or its failure. */
    static JsonObject answer(Store store, ApiServer.Call call, Work work) {
        JsonObject settings = store.obj("deep_settings");
        JsonObject out = new JsonObject();
        boolean stopped = settings.has("AppStop") && settings.get("AppStop").getAsBoolean();
        out.addProperty("AppStop", stopped ? "True" : "False");
        out.addProperty("AppVersion", version(header(call, "AppVersion")) >= version(text(settings, "MinAppVersion")) ? "True" : "False");
        JsonObject user = store.find("users", "userid", header(call, "userid"));
        boolean login = user != null && text(user, "password").equals(header(call, "password"));
        out.addProperty("Login", login ? "True" : "False");
        out.addProperty("Status", "False");
        if (stopped) {
            out.addProperty("Message", text(settings, "AppStopMessage"));
        } else if (!login) {
            out.addProperty("Message", "Invalid user id or password. Please log in again.");
        } else if (out.get("AppVersion").getAsString().equals("True")) {
            try {
                String distno = call.s("distno").isEmpty() ? text(user, "userid") : call.s("distno");
                out.addProperty("Message", "Success");
                out.add("Data", work.data(distno, out));
                out.addProperty("Status", "True");
            } catch (Failure f) {
                out.addProperty("Message", f.getMessage());
            } catch (Exception e) {
                out.addProperty("Message", "Something went wrong. Please try again.");
            }
        }
        return out;
    }

    /** The header value as the app sends it (plain text inside the encrypted header). */
    static String header(ApiServer.Call call, String key) {
        JsonElement e = call.header.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** "2.0.1" → 2000100 (each part up to 99), 0 when it is no version. */
    static long version(String text) {
        long value = 0;
        String[] parts = text.split("\\.");
        for (int i = 0; i < 4; i++) {
            try {
                value = value * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return value;
    }

    static JsonObject course(Store store, String courseId) throws Failure {
        JsonObject course = store.find("courses", "Courseid", courseId);
        if (course == null) throw new Failure("Course not found.");
        return course;
    }

    static JsonObject progress(Store store, String distno, String chapterId) {
        for (JsonElement e : store.filter("course_progress", "distno", distno)) {
            if (text(e.getAsJsonObject(), "chapterid").equals(chapterId)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean allOpen(Store store, String distno, JsonObject course) {
        for (JsonElement e : course.getAsJsonArray("chapters")) {
            if (progress(store, distno, text(e.getAsJsonObject(), "chapterid")) == null) return false;
        }
        return true;
    }

    /** The course's chapters with chapter_isopen for the seller, and the seller's female-chapter mobiles. */
    static JsonObject videoList(Store store, String distno, JsonObject course) {
        JsonArray chapters = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject().deepCopy();
            chapter.add("courseid", course.get("Courseid"));
            chapter.addProperty("chapter_isopen", progress(store, distno, text(chapter, "chapterid")) != null ? 1 : 0);
            chapters.add(chapter);
        }
        JsonObject data = new JsonObject();
        data.add("CourseVideoList", chapters);
        data.add("DistFemaleMobList", femaleMobiles(store, distno));
        return data;
    }

    static JsonArray femaleMobiles(Store store, String distno) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.filter("dist_female_mobiles", "distno", distno)) {
            JsonObject mobile = new JsonObject();
            mobile.addProperty("mobileno", text(e.getAsJsonObject(), "mobileno"));
            mobile.addProperty("deviceId", text(e.getAsJsonObject(), "deviceId"));
            list.add(mobile);
        }
        return list;
    }

    static JsonObject femaleMobile(Store store, String distno, String mobileno) throws Failure {
        for (JsonElement e : store.filter("dist_female_mobiles", "distno", distno)) {
            if (text(e.getAsJsonObject(), "mobileno").equals(mobileno)) return e.getAsJsonObject();
        }
        throw new Failure("This mobile number is not registered with your ID.");
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

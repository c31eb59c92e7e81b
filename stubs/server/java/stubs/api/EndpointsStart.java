/*
 * API replacement: the start-up endpoints (global content, FCM token registration, bug mail).
 */
package stubs.api;

import com.google.gson.JsonObject;

public class EndpointsStart {

    static void register(ApiServer server) {
        Store store = server.store;

        // The global settings that the splash, home and cart read.
        server.on("GetGlobalContent", call -> store.obj("global_content"));

        // A signed-in user's FCM token (usercode and password must match a user), kept per device
        // so that a second registration replaces the first.
        server.on("Register4FCM", call -> {
            JsonObject user = EndpointsAccount.user(store, call.s("usercode"));
            if (user == null || !EndpointsAccount.text(user, "password").equals(call.s("password"))) {
                throw new ApiServer.Refusal("Invalid Username or Password");
            }
            JsonObject token = new JsonObject();
            String device = call.s("deviceid");
            token.addProperty("device", device);
            token.addProperty("regid", call.s("regid"));
            token.addProperty("usercode", EndpointsAccount.text(user, "userid"));
            store.list("fcm_tokens").remove(store.find("fcm_tokens", "device", device));
            store.list("fcm_tokens").add(token);
            return message("Token registered");
        });

        // Bug reports are kept, in the order they came, for whoever reads the server's state.
        server.on("SendBugMail", call -> {
            store.list("bug_mails").add(call.request.deepCopy());
            return message("Mail sent");
        });
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        o.addProperty("Status", "true");
        return o;
    }
}

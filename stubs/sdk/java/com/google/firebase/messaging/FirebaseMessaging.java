// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): Google's Maven repository, which
// serves it, is not a package registry here, and tokens and messages come only from Google's servers.
// Written from this app's calls, not from the library.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Gives the device's FCM registration token. Google's servers hand out tokens, so there is none
 * until one is delivered to the app's FirebaseMessagingService (see there); until then getToken
 * fails.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static volatile String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        String current = token;
        if (current == null)
            return Tasks.forException(new java.io.IOException("No FCM token: tokens come from Google's servers, which this build does not reach"));
        return Tasks.forResult(current);
    }

    static void setToken(String newToken) {
        token = newToken;
    }
}

// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): Google's Maven repository, which
// serves it, is not a package registry here, and tokens and messages come only from Google's servers.
// Written from this app's calls, not from the library.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A message received from FCM: its data key/value pairs. */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}

// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): Google's Maven repository, which
// serves it, is not a package registry here, and tokens and messages come only from Google's servers.
// Written from this app's calls, not from the library.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's FCM receiver. What FCM would deliver arrives as a start intent:
 * ACTION_MESSAGE with the message's data as string extras calls onMessageReceived;
 * ACTION_NEW_TOKEN with the token in EXTRA_TOKEN makes it the token FirebaseMessaging gives and
 * calls onNewToken.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction()) && intent.getStringExtra(EXTRA_TOKEN) != null) {
                FirebaseMessaging.setToken(intent.getStringExtra(EXTRA_TOKEN));
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (ACTION_MESSAGE.equals(intent.getAction())) {
                Map<String, String> data = new HashMap<>();
                Bundle extras = intent.getExtras();
                if (extras != null)
                    for (String key : extras.keySet())
                        if (extras.get(key) != null)
                            data.put(key, String.valueOf(extras.get(key)));
                onMessageReceived(new RemoteMessage(data));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

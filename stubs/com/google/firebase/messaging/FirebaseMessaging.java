/*
 * Stand-in for Firebase Cloud Messaging, not the vendor's code: no Google server is asked; the
 * token is a random one made once per process.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * Firebase Messaging keeps its token across app restarts; this one changes each process.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }
}

/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, whose service and project can't be
 * had here. It keeps the set of topics this app is subscribed to and logs each subscription and
 * unsubscription with the set that follows.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;
    private final Set<String> topics = new TreeSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "subscribed " + topic + ", topics " + topics);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i(TAG, "unsubscribed " + topic + ", topics " + topics);
    }
}

// Stand-in for the push service's topic subscriptions, which can't be had here: it keeps the topics
// each token subscribed to.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {

    private final SharedPreferences store;

    private GcmPubSub(Context context) {
        store = context.getApplicationContext().getSharedPreferences("gcm_topics", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid token or topic: " + topic);
        }
        // Only records the topic in shared preferences; the push service's subscribe instead sends
        // the subscription to its servers and blocks until they answer.
        Set<String> topics = new HashSet<String>(store.getStringSet(registrationToken, new HashSet<String>()));
        topics.add(topic);
        store.edit().putStringSet(registrationToken, topics).commit();
    }
}

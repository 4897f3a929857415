/*
 * Stand-in for Firebase Analytics (firebase-analytics / play-services-measurement are not served).
 * It holds only the members the app calls: events, user properties, the user id and consent are
 * written to logcat under the tag "FA" instead of being sent to Firebase.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    /** The measurement client the app talks to. */
    public final Client a = new Client();

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /** The app instance id; analytics is not served, so there is none. */
    public com.google.android.gms.tasks.Task<String> getAppInstanceId() {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    public static final class Client {
        /** Logs an event. */
        public void zzh(String name, Bundle params) {
            Log.i("FA", "Logging event: " + name + ", params: " + params);
        }

        /** Sets a user property. */
        public void zzk(String origin, String name, Object value, boolean fromApp) {
            Log.i("FA", "Setting user property: " + name + " = " + value);
        }

        /** Sets the user id. */
        public void zzo(String userId) {
            Log.i("FA", "Setting user id: " + userId);
        }

        /** Sets the consent state. */
        public void zzr(Bundle consent) {
            Log.i("FA", "Setting consent: " + consent);
        }
    }

    /** The kinds of consent the app sets. */
    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    /** The state of one kind of consent. */
    public enum ConsentStatus {
        GRANTED, DENIED
    }
}

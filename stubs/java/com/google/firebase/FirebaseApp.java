// Plain stand-in for Firebase's FirebaseApp (com.google.firebase): the Firebase services are outside ones, not rebuilt; the served parts don't load here.
package com.google.firebase;

import android.content.Context;

/** The process's Firebase entry point. */
public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}

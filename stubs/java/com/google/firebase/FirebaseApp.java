// Plain stand-in for Firebase's FirebaseApp (com.google.firebase): the Firebase services are outside ones, not rebuilt; the served parts don't load here.
package com.google.firebase;

import android.content.Context;

/** The process's Firebase entry point; it keeps the application context for the other parts. */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}

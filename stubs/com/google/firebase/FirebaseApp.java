/*
 * Stand-in for Firebase, which no registry here serves: a plain app object, no services behind it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        // Returns a new object on every call, while Firebase keeps and returns one default app.
        return new FirebaseApp();
    }
}

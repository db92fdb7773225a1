// Stand-in for Firebase's app entry point: the real one needs the maker's Firebase project keys
// (google-services.json), which this project does not have; the app only calls initializeApp.
package com.google.firebase;

import android.content.Context;

import java.util.Objects;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    /** Nothing to connect to without the project keys; only the context is checked. */
    public static void initializeApp(Context context) {
        // Returns void; Firebase's returns a FirebaseApp.
        Objects.requireNonNull(context, "context");
    }
}

// Stand-in for Firebase Cloud Messaging: push needs the maker's Firebase project keys, which this
// project does not have; the app only subscribes to one topic and ignores the result.
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** No push server to tell; a missing or blank topic is refused as a real subscription would be. */
    public void subscribeToTopic(String topic) {
        // Returns void; Firebase's returns a Task.
        if (topic == null || topic.isBlank()) {
            throw new IllegalArgumentException("topic must not be empty");
        }
    }
}

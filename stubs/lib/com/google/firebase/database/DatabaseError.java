// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError (no client is served; the
// in-memory stand-in never cancels a listener, so it never makes one).
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

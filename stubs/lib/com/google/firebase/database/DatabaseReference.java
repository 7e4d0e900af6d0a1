// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference (no client is served;
// the stand-in keeps the tree in memory, see FirebaseDatabase). A path into that tree.
package com.google.firebase.database;

public class DatabaseReference {
    private static long pushCount;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        long count;
        synchronized (DatabaseReference.class) {
            count = pushCount++;
        }
        // Keys are "-", 13 millisecond digits and a 6-digit counter, not Firebase's 20-character
        // push ids.
        return child(String.format("-%013d%06d", System.currentTimeMillis(), count));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }
}

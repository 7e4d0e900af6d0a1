// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase (no client is served and
// no server can be had). One tree per process, kept in memory as JSON (objects are written and read with Gson);
// child listeners get onChildAdded for the children already there and every later change, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    /**
     * Objects map through Gson over their fields, while Firebase's own mapper also uses public
     * getters and setters.
     */
    static final Gson gson = new Gson();
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final JsonObject root = new JsonObject();
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void set(String path, Object value) {
        String[] keys = path.split("/");
        JsonObject[] parents = new JsonObject[keys.length];
        boolean[] existed = new boolean[keys.length];
        JsonObject node = root;
        for (int i = 0; i < keys.length; i++) {
            parents[i] = node;
            existed[i] = node.has(keys[i]);
            if (i == keys.length - 1) {
                // A null value is kept as JSON null and reported as added or changed, whereas
                // Firebase deletes the node and calls onChildRemoved.
                node.add(keys[i], gson.toJsonTree(value));
            } else {
                if (!(node.get(keys[i]) instanceof JsonObject)) node.add(keys[i], new JsonObject());
                node = node.getAsJsonObject(keys[i]);
            }
        }
        // The parent of each changed node hears of it, from the written node up to the root's children.
        for (int i = keys.length - 1; i >= 0; i--) {
            String parent = String.join("/", Arrays.copyOfRange(keys, 0, i));
            DataSnapshot snapshot = new DataSnapshot(keys[i], parents[i].get(keys[i]));
            // Previous keys follow insertion order here, while Firebase gives them in the
            // children's sort order.
            String previous = previousKey(parents[i], keys[i]);
            boolean changed = existed[i];
            notify(parent, l -> {
                if (changed) l.onChildChanged(snapshot, previous);
                else l.onChildAdded(snapshot, previous);
            });
        }
    }

    synchronized void listen(String path, ChildEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        JsonElement node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        if (!(node instanceof JsonObject)) return;
        String previous = null;
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) node).entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            String previousKey = previous;
            post(path, listener, () -> listener.onChildAdded(snapshot, previousKey));
            previous = entry.getKey();
        }
    }

    synchronized void unlisten(String path, ChildEventListener listener) {
        List<ChildEventListener> list = listeners.get(path);
        if (list != null) list.remove(listener);
    }

    private static String previousKey(JsonObject parent, String key) {
        String previous = null;
        for (String k : parent.keySet()) {
            if (k.equals(key)) return previous;
            previous = k;
        }
        return previous;
    }

    private interface Event {
        void send(ChildEventListener listener);
    }

    private void notify(String path, Event event) {
        List<ChildEventListener> list = listeners.get(path);
        if (list == null) return;
        for (ChildEventListener listener : new ArrayList<>(list)) post(path, listener, () -> event.send(listener));
    }

    /** Runs the call on the main thread, unless the listener was removed meanwhile. */
    private void post(String path, ChildEventListener listener, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                List<ChildEventListener> list = listeners.get(path);
                if (list == null || !list.contains(listener)) return;
            }
            call.run();
        });
    }
}

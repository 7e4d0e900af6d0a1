// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot (no client is served; the
// stand-in keeps the tree in memory, see FirebaseDatabase). A copy of one node, read into objects with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public final class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null ? null : value.deepCopy();
    }

    public String getKey() {
        return key;
    }

    /**
     * Read with Gson, not Firebase's mapper, which needs a no-arg constructor.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.gson.fromJson(value, valueType);
    }
}

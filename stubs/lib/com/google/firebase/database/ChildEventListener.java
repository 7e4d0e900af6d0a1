// Stand-in for Firebase Realtime Database's com.google.firebase.database.ChildEventListener (no client is served;
// the stand-in keeps the tree in memory, see FirebaseDatabase).
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}

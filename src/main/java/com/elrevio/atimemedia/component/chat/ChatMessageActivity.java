/*
 * Chat screen that writes the text in the message box to a Firebase Realtime Database "messages"
 * list and registers for child events on that list. initViews calls bindListeners, which wires the
 * send and back buttons and attaches the activity as the child listener. onDestroy removes that
 * listener. A send click reads the input, pushes a ChatMessageData under a newly generated key and
 * clears the input. Views are found through a lazily built cache that maps ids to views.
 */
package com.elrevio.atimemedia.component.chat;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public final class ChatMessageActivity extends BaseActivity implements View.OnClickListener,
        ChildEventListener {

    /**
     * Database root set in bindListeners. onClick checks it for null before sending.
     */
    private DatabaseReference databaseReference;
    /**
     * Built on the first lookup. It maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;

    public ChatMessageActivity() {
        super(R.layout.activity_chat_message, "", false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        bindListeners();
    }

    @Override
    public void onChildRemoved(DataSnapshot p0) {
    }

    @Override
    public void onChildAdded(DataSnapshot p0, String p1) {
    }

    @Override
    public void onCancelled(DatabaseError p0) {
    }

    @Override
    public void onChildChanged(DataSnapshot p0, String p1) {
    }

    @Override
    public void onChildMoved(DataSnapshot p0, String p1) {
    }

    @Override
    public BaseFragment createContentFragment() {
        return null;
    }

    private void sendMessage(String message, DatabaseReference databaseReference) {
        // The device's ANDROID_ID string is stored in the message's id field.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // push() creates a child with a new unique, time-ordered key, so each send adds a message
        // instead of overwriting one.
        DatabaseReference child = databaseReference.child("messages").push();
        child.setValue(new ChatMessageData("brightline", message, androidId, "1", "message"));
        // The input is cleared as soon as setValue is issued, without waiting for the write to
        // finish.
        clearMessageInput();
    }

    public final void clearMessageInput() {
        ((EditText) findCachedViewById(ViewIds.edtMessage)).getText().clear();
    }

    private void bindListeners() {
        ((Button) findCachedViewById(ViewIds.btnSend)).setOnClickListener(this);
        ((LinearLayout) findCachedViewById(ViewIds.llBack)).setOnClickListener(this);

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        // Listens on the same "messages" child that sendMessage pushes to.
        databaseReference.child("messages").addChildEventListener(this);
    }

    // Caches view lookups by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is also stored and reads as a miss, so an id with no view is searched
        // again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        // Registered in initViews, so it is removed when the activity goes.
        databaseReference.child("messages").removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Compares identities with the cached instances, which are the same objects the click
        // listener was set on in bindListeners.
        if (v == findCachedViewById(ViewIds.llBack)) {
            onBackPressed();
        } else if (v == findCachedViewById(ViewIds.btnSend)) {
            DatabaseReference databaseReference = this.databaseReference;
            // Null until initViews has run bindListeners, so sends are ignored before
            // then.
            if (databaseReference != null) {
                sendMessage(((EditText) findCachedViewById(ViewIds.edtMessage)).getText().toString(),
                        databaseReference);
            }
        }
    }

}

/*
 * Receives the result of a Firebase instance-ID request and stores its token as the FCM key in
 * preferences, using the Context given at construction; a missing result or token leaves the
 * stored key as it was.
 */
package com.elrevio.atimemedia.utils;

import android.content.Context;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

import kotlin.jvm.internal.Intrinsics;

final class SessionTokenListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {
    final Context context;

    SessionTokenListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
        Intrinsics.checkParameterIsNotNull(task, "it");
        // getResult() throws when the task failed, and the empty catch drops that error, so no key
        // is written and nothing reaches the caller.
        try {
            com.google.firebase.iid.InstanceIdResult result = task.getResult();
            if (result != null) {
                String token = result.getToken();
                if (token != null) {
                    PreferenceKeys.companion.setFcmKey(this.context, token);
                }
            }
        } catch (Exception unused) {
        }
    }
}

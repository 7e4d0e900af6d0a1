package com.elrevio.atimemedia.utils;

import android.content.Context;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the push token once the instance-id task completes.
 */
final class SessionTokenListener<TResult> implements d.b.a.b.h.c_2<com.google.firebase.iid.a_2> {
    final Context $context;

    SessionTokenListener(Context context) {
        this.$context = context;
    }

    @Override
    public final void a(d.b.a.b.h.h_2<com.google.firebase.iid.a_2> task) {
        Intrinsics.checkParameterIsNotNull(task, "it");
        try {
            // Any failure, including a failed task, is swallowed, and the previously stored FCM
            // key is kept.
            com.google.firebase.iid.a_2 result = task.b();
            if (result != null) {
                String token = result.a();
                if (token != null) {
                    PreferenceKeys.companion.setFcmKey(this.$context, token);
                }
            }
        } catch (Exception unused) {
        }
    }
}

package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class g_2 extends b.m.b.a_2 implements com.google.android.gms.common.api.internal.l {
    private Semaphore o = new Semaphore(0);
    private Set<com.google.android.gms.common.api.f_2> p;

    public g_2(Context context, Set<com.google.android.gms.common.api.f_2> apiClients) {
        super(context);
        this.p = apiClients;
    }

    /**
     * Counts only the clients that accepted this listener, then waits at most 5 seconds for that
     * many completions. On timeout it returns anyway.
     */
    private final Void v() {
        int pending = 0;
        for (com.google.android.gms.common.api.f_2 apiClient : this.p) {
            if (apiClient.a(this)) {
                pending++;
            }
        }
        try {
            this.o.tryAcquire(pending, 5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // Restores the interrupt flag so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected final void l() {
        // Drops permits left over from an earlier run so they cannot satisfy a new wait.
        this.o.drainPermits();
        e();
    }

    @Override
    public final void onComplete() {
        // Each completion adds one permit, which the wait in v() counts.
        this.o.release();
    }

    @Override
    public final Object t() {
        return v();
    }
}

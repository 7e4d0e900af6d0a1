package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

/**
 * Passes the service's status to the pending k_2 operation.
 */
final class l extends e_2 {
    private final k_2 a;

    l(k_2 operation) {
        this.a = operation;
    }

    @Override
    public final void c(Status status) {
        this.a.a(status);
    }
}

package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

final class k_2 extends m {
    k_2(com.google.android.gms.common.api.f_2 apiClient) {
        super(apiClient);
    }

    @Override
    protected final com.google.android.gms.common.api.j_2 a(Status status) {
        return status;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.b_2 apiClient) {
        // The callback l receives a status and completes this operation with it.
        i_2 client = (i_2) apiClient;
        ((s) client.y()).a(new l(this), client.E());
    }
}

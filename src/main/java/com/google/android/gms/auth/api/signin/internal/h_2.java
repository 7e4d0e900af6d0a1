package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

public final class h_2 implements com.google.android.gms.auth.api.signin.a_2 {
    @Override
    public final com.google.android.gms.common.api.g_2<Status> a(com.google.android.gms.common.api.f_2 apiClient) {
        // Passes false as the last argument to j_2.a.
        return j_2.a(apiClient, apiClient.e(), false);
    }
}

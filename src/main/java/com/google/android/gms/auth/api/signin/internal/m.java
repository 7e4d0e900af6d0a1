package com.google.android.gms.auth.api.signin.internal;

/**
 * Base class for sign-in API calls that run against the i_2 client.
 */
abstract class m<R extends com.google.android.gms.common.api.j_2>
        extends com.google.android.gms.common.api.internal.c_2<R, i_2> {
    public m(com.google.android.gms.common.api.f_2 apiClient) {
        super(d.b.a.b.a.a.a_2.e, apiClient);
    }
}

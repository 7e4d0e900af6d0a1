package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding a version code, a status code and a Bundle. The field numbers 1 to 3 must
 * match those read in d_2.
 */
public class a_2 extends com.google.android.gms.common.internal.w.a_2 {
    public static final Parcelable.Creator<a_2> CREATOR = new d_2();
    private final int c;
    private int d;
    private Bundle f;

    a_2(int versionCode, int statusCode, Bundle bundle) {
        this.c = versionCode;
        this.d = statusCode;
        this.f = bundle;
    }

    public int j() {
        return this.d;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = com.google.android.gms.common.internal.w.c_2.a(parcel);
        com.google.android.gms.common.internal.w.c_2.a(parcel, 1, this.c);
        // The status is written through j(), so a subclass override of j() changes what is
        // serialized.
        com.google.android.gms.common.internal.w.c_2.a(parcel, 2, j());
        com.google.android.gms.common.internal.w.c_2.a(parcel, 3, this.f, false);
        com.google.android.gms.common.internal.w.c_2.a(parcel, header);
    }
}

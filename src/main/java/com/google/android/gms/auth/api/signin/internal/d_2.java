package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the position where this object's data stops. Reading continues up to it.
        int end = com.google.android.gms.common.internal.w.b_2.b(parcel);
        int versionCode = 0;
        Bundle bundle = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.w.b_2.a(parcel);
            int fieldId = com.google.android.gms.common.internal.w.b_2.a(header);
            if (fieldId == 1) {
                versionCode = com.google.android.gms.common.internal.w.b_2.p(parcel, header);
            } else if (fieldId == 2) {
                statusCode = com.google.android.gms.common.internal.w.b_2.p(parcel, header);
            } else if (fieldId != 3) {
                com.google.android.gms.common.internal.w.b_2.t(parcel, header);
            } else {
                bundle = com.google.android.gms.common.internal.w.b_2.a(parcel, header);
            }
        }
        com.google.android.gms.common.internal.w.b_2.h(parcel, end);
        return new a_2(versionCode, statusCode, bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new a_2[size];
    }
}

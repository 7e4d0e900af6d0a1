package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public final class i_2 extends com.google.android.gms.common.internal.g_2 {
    private final GoogleSignInOptions F;

    public i_2(Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings,
            GoogleSignInOptions googleSignInOptions, com.google.android.gms.common.api.f_2.b_2 connectionCallbacks,
            com.google.android.gms.common.api.f_2.c_2 connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener);
        // A null options object falls back to the builder's defaults.
        GoogleSignInOptions googleSignInOptions2 = googleSignInOptions != null ? googleSignInOptions : new GoogleSignInOptions.a_2().a();
        // Scopes from the client settings are merged into the sign-in options. When there are
        // none, the options are used unchanged.
        if (!clientSettings.d().isEmpty()) {
            GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(googleSignInOptions2);
            for (Scope scope : clientSettings.d()) {
                builder.a(scope);
            }
            googleSignInOptions2 = builder.a();
        }
        this.F = googleSignInOptions2;
    }

    @Override
    protected final String A() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    public final GoogleSignInOptions E() {
        return this.F;
    }

    @Override
    protected final IInterface a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // The local interface is used when the binder lives in the same process; otherwise calls
        // go through proxy t.
        return queryLocalInterface instanceof s ? (s) queryLocalInterface : new t(iBinder);
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final int g() {
        // Sent as the client's minimum service version; it is not a count or a size.
        return 12451000;
    }

    @Override
    public final Intent k() {
        // Builds the sign-in intent from the merged options, so requested scopes are included.
        return com.google.android.gms.auth.api.signin.internal.j_2.a(t(), this.F);
    }

    @Override
    protected final String z() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }
}

package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;

/**
 * Binder interface with two calls that take no arguments.
 */
public interface o extends IInterface {
    void T();

    void b0();
}

/*
 * Dispatches lifecycle events to a MovieListener. It handles only ON_START, calling onStart when
 * no logger is given or when the logger approves the call, so the same method is not invoked twice
 * for one event.
 */
package com.elrevio.atimemedia.component.movie;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MovieListener_LifecycleAdapter implements GeneratedAdapter {

    final MovieListener mReceiver;

    MovieListener_LifecycleAdapter(MovieListener receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY calls are ignored because the listener has no ON_ANY method.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}

/*
 * Lifecycle observer with an onStart method bound to the ON_START event; the method body is empty.
 */
package com.elrevio.atimemedia.component.movie;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Movie lifecycle observer
 * */
public final class MovieListener implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
    }
}

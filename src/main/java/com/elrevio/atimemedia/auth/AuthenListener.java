/*
 * Declares a lifecycle observer with no members, so it handles no lifecycle events.
 */
package com.elrevio.atimemedia.auth;

import androidx.lifecycle.LifecycleObserver;

public final class AuthenListener implements LifecycleObserver {
}

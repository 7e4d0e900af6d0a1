package com.elrevio.atimemedia.component.member.register;

import androidx.lifecycle.LifecycleObserver;

/**
 * Register lifecycle observer
 * */
public final class RegisterListener implements LifecycleObserver {
}

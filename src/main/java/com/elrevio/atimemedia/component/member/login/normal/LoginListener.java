package com.elrevio.atimemedia.component.member.login.normal;

import androidx.lifecycle.LifecycleObserver;

/**
 * Login lifecycle observer
 * */
public final class LoginListener implements LifecycleObserver {
}

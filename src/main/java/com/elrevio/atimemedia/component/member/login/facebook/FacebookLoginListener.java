package com.elrevio.atimemedia.component.member.login.facebook;

import androidx.lifecycle.LifecycleObserver;

/**
 * Facebook login lifecycle observer
 * */
public final class FacebookLoginListener implements LifecycleObserver {
}

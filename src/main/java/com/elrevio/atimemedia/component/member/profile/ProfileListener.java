package com.elrevio.atimemedia.component.member.profile;

import androidx.lifecycle.LifecycleObserver;

/**
 * Profile lifecycle observer
 * */
public final class ProfileListener implements LifecycleObserver {
}

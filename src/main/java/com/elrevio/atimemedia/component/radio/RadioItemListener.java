package com.elrevio.atimemedia.component.radio;

import androidx.lifecycle.LifecycleObserver;

/**
 * Empty implementation; it adds no members beyond what LifecycleObserver itself declares.
 */
public final class RadioItemListener implements LifecycleObserver {}

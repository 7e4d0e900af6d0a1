package com.elrevio.atimemedia.component.radio;

import androidx.lifecycle.j_2;

/**
 * Empty implementation; it adds no members beyond what j_2 itself declares.
 */
public final class RadioItemListener implements j_2 {}

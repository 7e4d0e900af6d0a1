/*
 * Declares an empty public interface with no methods or constants.
 */
package com.elrevio.atimemedia.component.radio;

public interface RadioListener {}

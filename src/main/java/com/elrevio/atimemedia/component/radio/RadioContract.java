/*
 * Declares an empty public interface with no members, implemented by RadioPresenter.
 */
package com.elrevio.atimemedia.component.radio;

public interface RadioContract {}

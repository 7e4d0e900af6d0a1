package com.elrevio.atimemedia.component.home;

/**
 * Declares no methods; implementing it adds no behavior.
 */
public interface HomeListener {

}

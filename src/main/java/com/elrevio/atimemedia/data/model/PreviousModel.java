package com.elrevio.atimemedia.data.model;

/**
 * The "previous" block of the now-playing response; the app keeps it but does not read it.
 */
public final class PreviousModel {

}

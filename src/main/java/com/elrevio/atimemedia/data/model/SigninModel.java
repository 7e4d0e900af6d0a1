package com.elrevio.atimemedia.data.model;

/**
 * A section of the home response that the app keeps but does not read; the sign-in links come from ProfileLinksModel.
 */
public final class SigninModel {

}

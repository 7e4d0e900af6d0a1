/*
 * Implements the login callback that AccountFragment registers on LoginManager. Each method has an
 * empty body; the button's anonymous callback handles the outcomes.
 */
package com.elrevio.atimemedia.component.member.account;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    FacebookLoginCallback() {
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
    }
}

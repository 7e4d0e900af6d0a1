// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton (sign-in is not rebuilt; see
// com.facebook.StandInAccount). A tap logs in through LoginManager with the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.CallbackManager;
import com.facebook.FacebookButtonBase;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends FacebookButtonBase {
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) setText("Log in with Facebook");
        setOnClickListener(v -> LoginManager.getInstance().logInFromButton(callbackManager, callback));
    }

    /** The stand-in grants whatever is asked, so the list is not kept. */
    public void setPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }
}

// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (sign-in is not rebuilt; see com.facebook.StandInAccount).
// No sign-in screen: a login is answered on the main thread from StandInAccount.current (onCancel while none is set),
// to the button's callback and to the callback registered here with the same CallbackManager.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.StandInAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /**
     * Only the access token is cleared here. The SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Called by the stand-in LoginButton on a tap. */
    public void logInFromButton(CallbackManager callbackManager, FacebookCallback<LoginResult> buttonCallback) {
        List<FacebookCallback<LoginResult>> targets = new ArrayList<>();
        if (callbacks.get(callbackManager) != null) targets.add(callbacks.get(callbackManager));
        if (buttonCallback != null) targets.add(buttonCallback);
        new Handler(Looper.getMainLooper()).post(() -> {
            StandInAccount account = StandInAccount.current;
            if (account == null) {
                for (FacebookCallback<LoginResult> target : targets) target.onCancel();
                return;
            }
            AccessToken accessToken = new AccessToken(account.token, account.userId);
            AccessToken.setCurrentAccessToken(accessToken);
            for (FacebookCallback<LoginResult> target : targets) target.onSuccess(new LoginResult(accessToken));
        });
    }
}

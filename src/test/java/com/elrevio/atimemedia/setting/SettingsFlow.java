/*
 * Base for the settings tests. A fresh server from AppTestSupport runs for each test and is
 * stopped after it, and the Facebook account is cleared at the same time. openSettings goes the
 * way a user does, from a new home screen through its settings button, and builds SettingActivity
 * from the intent recorded for result. It sets main, activity and settingsIntent. Every other
 * helper acts on activity, so openSettings or login must run first, and each new call replaces
 * what the test held.
 */
package com.elrevio.atimemedia.setting;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import com.elrevio.atimemedia.AppTestSupport;
import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.component.setting.SettingActivity;
import com.elrevio.atimemedia.home.Screens;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.facebook.StandInAccount;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** Settings as a user reaches them: the home feed (it stores the account links), then its gear opens SettingActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsFlow {
    protected StandInServer server;
    protected MainActivity main;
    protected SettingActivity activity;
    protected Intent settingsIntent;
    /**
     * Robolectric's application, used as the context for preference reads.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing StandInAccount.current keeps a Facebook account set in one test from answering
        // a login in the next.
        StandInAccount.current = null;
    }

    protected SettingActivity openSettings() throws Exception {
        main = Screens.start();
        // Waits until the home screen has stored the sign-up URL, so settings is not opened before
        // the account links exist.
        waitUntil(() -> !PreferenceKeys.companion.getAuthSignUpUrl(app).isEmpty());
        main.findViewById(R.id.llSetting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code must be 1002; a test that feeds back a result uses the settingsIntent
        // recorded here.
        assertEquals(1002, started.requestCode);
        settingsIntent = started.intent;
        activity = Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
        return activity;
    }

    /** Settings, then btnLogin, the email form and its button; waits for the profile page. */
    protected void login(String user, String password, int expectedDestination) throws Exception {
        openSettings();
        // btnLogin is clicked twice: first the settings row that opens the form, then the form's
        // own button with the same id.
        click(R.id.btnLogin);
        type(R.id.edtUsername, user);
        type(R.id.edtPassword, password);
        click(R.id.btnLogin);
        waitUntil(() -> destination() == expectedDestination);
    }

    /** Back from the profile page (login, then settings). */
    protected void backToSettings() throws Exception {
        // Presses back until the settings nav host is at settingFragment; waitUntil with an
        // always-true condition serves as a pause between presses.
        while (destination() != R.id.settingFragment) {
            activity.onBackPressed();
            waitUntil(() -> true);
        }
        waitUntil(() -> view(R.id.rlRootAccount) != null);
    }

    /** The URL the web view with this id loaded last, once it has loaded one. */
    protected String loadedUrl(int webViewId) throws Exception {
        // Waits until the view exists and has loaded some URL, then reads that URL again.
        waitUntil(() -> view(webViewId) != null && shadowOf((WebView) view(webViewId)).getLastLoadedUrl() != null);
        return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
    }

    /** The message of the shown error dialog of this type, once it shows. */
    protected String dialogMessage(Class<? extends DialogFragment> type) throws Exception {
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // findFirst().get() cannot be empty here, because the wait above already saw a fragment of
        // this type.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
        return ((TextView) dialog.getDialog().findViewById(R.id.tvErrorMessage)).getText().toString();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected <T extends View> T view(int id) {
        // findViewById gives null when the id is not in the current layout, which the waits above
        // rely on.
        return activity.findViewById(id);
    }

    protected void click(int id) throws Exception {
        view(id).performClick();
        waitUntil(() -> true);
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected int destination() {
        // The id of the current destination in the settings activity's navigation graph.
        return Navigation.findNavController(activity, R.id.setting_nav_host_fragment).getCurrentDestination().getId();
    }
}

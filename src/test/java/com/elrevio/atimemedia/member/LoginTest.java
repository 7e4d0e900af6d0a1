/*
 * Drives email sign-in, Facebook sign-in and linking, registration and forgot password through the
 * settings screens of SettingsFlow, with StandInServer answering the requests. A session counts as
 * open when PreferenceKeys holds a non-empty access token. Failures are forced by stopping the
 * server once the form is open, so only the submit request fails. Dialog texts come from
 * dialogMessage and the current screen from destination(). StandInAccount.current sets the
 * Facebook identity: fb-1002 signs in as user 2, while fb-3003 leads to the link screen.
 */
package com.elrevio.atimemedia.member;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProviders;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.component.member.login.LoginViewModel;
import com.elrevio.atimemedia.component.setting.SettingActivity;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.setting.SettingsFlow;
import com.elrevio.atimemedia.utils.ErrorMessageDialog;
import com.elrevio.atimemedia.utils.LoginErrorDialog;
import com.facebook.StandInAccount;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 18-22: email and Facebook sign-in, linking Facebook, register, forgot password. */
public class LoginTest extends SettingsFlow {
    private boolean loggedIn() {
        // An empty token means logged out and any other value means logged in.
        return !PreferenceKeys.companion.getAccessToken(app).isEmpty();
    }

    @Test
    public void emailLoginKeepsTheSessionAndOpensTheProfile() throws Exception {
        login("staff@atime.example", "staff1234", R.id.profileWebView);
        assertTrue(loadedUrl(R.id.wvProfile).endsWith("/page/profile"));
        assertTrue(loggedIn());
        // The staff account comes back as user 1 with the staff flag set.
        assertEquals(1, PreferenceKeys.companion.getUserId(app));
        assertTrue(PreferenceKeys.companion.getIsStaff(app));
    }

    @Test
    public void wrongPasswordShowsTheLoginError() throws Exception {
        // A wrong password keeps the user on loginFragment instead of the profile.
        login("staff@atime.example", "wrong", R.id.loginFragment);
        assertEquals("wrong email or password", dialogMessage(LoginErrorDialog.class));
        assertTrue(!loggedIn());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        login("", "", R.id.loginFragment);
        // Both empty fields get TextInputLayout errors on the form itself.
        assertEquals("Please fill in your username", String.valueOf(((TextInputLayout) view(R.id.tlUsername)).getError()));
        assertTrue(((TextInputLayout) view(R.id.tlPassword)).getError() != null);
        // The loading value was never set, so it is null rather than true or false; this shows no
        // request started.
        assertNull(ViewModelProviders.of(activity).get(LoginViewModel.class).getLoading().getValue());
    }

    @Test
    public void failedRequestLeavesTheUserOnTheLoginPage() throws Exception {
        openSettings();
        click(R.id.btnLogin);
        // Stopped after the login page has opened, so only the submit request fails.
        server.stop();
        type(R.id.edtUsername, "staff@atime.example");
        type(R.id.edtPassword, "staff1234");
        click(R.id.btnLogin);
        // Loading returning to FALSE marks the failed request as finished before the screen and
        // dialog are checked.
        waitUntil(() -> Boolean.FALSE.equals(ViewModelProviders.of(activity).get(LoginViewModel.class).getLoading().getValue()));
        assertEquals(R.id.loginFragment, destination());
        assertTrue(!loggedIn());
        assertEquals("Login fail", dialogMessage(LoginErrorDialog.class));
    }

    @Test
    public void facebookLoginOfALinkedAccount() throws Exception {
        StandInAccount.current = new StandInAccount("fb-1002", "fb-token", "Lek", "listener@atime.example");
        openSettings();
        click(R.id.btnLogin);
        click(R.id.btnFacebookLoginView);
        waitUntil(() -> destination() == R.id.profileWebView);
        assertEquals(2, PreferenceKeys.companion.getUserId(app));
    }

    @Test
    public void unlinkedFacebookIsLinkedToAnEmailAccount() throws Exception {
        StandInAccount.current = new StandInAccount("fb-3003", "fb-token", "New", "new@atime.example");
        openSettings();
        click(R.id.btnLogin);
        click(R.id.btnFacebookLoginView);
        // An unknown Facebook id goes to the login-and-link screen. Signing in there with email
        // ends as user 1, the staff account.
        waitUntil(() -> destination() == R.id.loginAndLinkFragment);
        type(R.id.edtUsername, "staff@atime.example");
        type(R.id.edtPassword, "staff1234");
        click(R.id.btnLoginAndLink);
        waitUntil(() -> destination() == R.id.profileWebView);
        assertEquals(1, PreferenceKeys.companion.getUserId(app));
    }

    @Test
    public void registerWithEmailOpensTheProfileAndTermsOpen() throws Exception {
        openSettings();
        click(R.id.btnLogin);
        click(R.id.btnSignUpEmail);
        click(R.id.tvTermAndPolicy);
        // The terms link starts an activity whose data string equals the stored terms URL.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferenceKeys.companion.getTermPolicy(app), terms.getDataString());
        type(R.id.edtEmail, "new@atime.example");
        type(R.id.edtPassword, "abcd");
        type(R.id.edtConfirmPassword, "abcd");
        click(R.id.btnCreateAccount);
        waitUntil(() -> destination() == R.id.profileWebView);
        assertTrue(loggedIn());
        // Going back from the profile returns to the filled form. Submitting the same email again
        // is then refused.
        activity.onBackPressed();
        waitUntil(() -> destination() == R.id.registerFragment);
        click(R.id.btnCreateAccount);
        assertEquals("already registered", dialogMessage(ErrorMessageDialog.class));
        // Only one ErrorMessageDialog is among the activity's fragments after the refused submit.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(ErrorMessageDialog.class::isInstance).count());
    }

    @Test
    public void alreadyRegisteredAndMismatchedPasswordsAreRefused() throws Exception {
        openSettings();
        click(R.id.btnLogin);
        click(R.id.btnSignUpEmail);
        type(R.id.edtEmail, "staff@atime.example");
        type(R.id.edtPassword, "abcd");
        type(R.id.edtConfirmPassword, "abce");
        // The mismatched confirmation is rejected on the form. After it is corrected, the existing
        // staff email is rejected with a dialog.
        click(R.id.btnCreateAccount);
        assertEquals("Passwords do not match", String.valueOf(((TextInputLayout) view(R.id.tlConfirmPassword)).getError()));
        type(R.id.edtConfirmPassword, "abcd");
        click(R.id.btnCreateAccount);
        assertEquals("already registered", dialogMessage(ErrorMessageDialog.class));
        assertTrue(!loggedIn());
    }

    @Test
    public void failedRegisterRequestShowsRegisterFail() throws Exception {
        openSettings();
        click(R.id.btnLogin);
        click(R.id.btnSignUpEmail);
        // Stopped after the register screen has opened, so only the create-account request fails.
        server.stop();
        type(R.id.edtEmail, "new@atime.example");
        type(R.id.edtPassword, "abcd");
        type(R.id.edtConfirmPassword, "abcd");
        click(R.id.btnCreateAccount);
        assertEquals("Register fail", dialogMessage(ErrorMessageDialog.class));
    }

    @Test
    public void forgotPasswordOpensItsPage() throws Exception {
        openSettings();
        click(R.id.btnLogin);
        click(R.id.txtForget);
        assertTrue(loadedUrl(R.id.wv).endsWith("/page/forgot"));
        // The forgot-password WebView must never allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, this.<WebView>view(R.id.wv).getSettings().getMixedContentMode());
    }

    @Test
    public void failedFacebookSignInShowsTheLoginError() throws Exception {
        StandInAccount.current = new StandInAccount("fb-1002", "fb-token", "Lek", "listener@atime.example");
        openSettings();
        click(R.id.btnLogin);
        // The Facebook identity is set, but the request to the server fails. The user stays on
        // loginFragment and sees "Login fail".
        server.stop();
        click(R.id.btnFacebookLoginView);
        assertEquals("Login fail", dialogMessage(LoginErrorDialog.class));
        assertEquals(R.id.loginFragment, destination());
    }

    @Test
    public void registerFromTheLinkScreenKeepsTheFacebookIdWhenTheActivityIsRecreated() throws Exception {
        StandInAccount.current = new StandInAccount("fb-3003", "fb-token", "New", "new@atime.example");
        openSettings();
        // Builds a separate controller and makes its activity the one the helpers act on, so the
        // test can recreate that activity later.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup();
        activity = settings.get();
        click(R.id.btnLogin);
        click(R.id.btnFacebookLoginView);
        waitUntil(() -> destination() == R.id.loginAndLinkFragment);
        click(R.id.btnCreateAccount);
        // recreate() tears down and rebuilds the activity as a configuration change would. The
        // final Unlink shows that the Facebook id survived it.
        activity = settings.recreate().get();
        // Also waits for edtEmail, since the restored register fragment may not have its views yet
        // when the destination switches.
        waitUntil(() -> destination() == R.id.registerFragment && view(R.id.edtEmail) != null);
        type(R.id.edtEmail, "new@atime.example");
        type(R.id.edtPassword, "abcd");
        type(R.id.edtConfirmPassword, "abcd");
        click(R.id.btnCreateAccount);
        waitUntil(() -> destination() == R.id.profileWebView);
        backToSettings();
        click(R.id.rlRootAccount);
        waitUntil(() -> text(R.id.tvLink).equals("Unlink"));
    }
}

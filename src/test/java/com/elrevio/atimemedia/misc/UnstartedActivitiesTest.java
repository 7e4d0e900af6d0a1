/*
 * Starts activities directly with an explicit intent, building each through Robolectric and idling
 * the main looper. Each test checks that the activity shows the screen it creates. content() is
 * the shared check for activities that host a fragment in R.id.container: the fragment must be
 * resumed and the app bar hidden. Two tests start StandInServer first and stop it in finally, so a
 * failed assertion still stops it. The last test runs the home flow first so a subscription URL is
 * stored, then expects SubscriptionActivity to load exactly that URL.
 */
package com.elrevio.atimemedia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elrevio.atimemedia.AppTestSupport;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.component.chat.ChatMessageActivity;
import com.elrevio.atimemedia.component.member.account.AccountActivity;
import com.elrevio.atimemedia.component.member.account.AccountFragment;
import com.elrevio.atimemedia.component.member.login.LoginActivity;
import com.elrevio.atimemedia.component.member.login.LoginFragment;
import com.elrevio.atimemedia.component.member.profile.ProfileActivity;
import com.elrevio.atimemedia.component.radio.schedule.ChanelScheduleActivity;
import com.elrevio.atimemedia.component.radio.schedule.ChannelScheduleFragment;
import com.elrevio.atimemedia.component.setting.subscription.SubscriptionActivity;
import com.elrevio.atimemedia.component.setting.subscription.UrlRedirectClient;
import com.elrevio.atimemedia.home.Screens;
import com.elrevio.atimemedia.preferences.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Issue 14: the activities nothing in the app starts, each started by an intent, open the screen they create. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedActivitiesTest {

    private static <T extends Activity> T start(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling finishes fragment transactions posted during setup before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment content(Activity activity) {
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment must have reached the resumed state, not just been added.
        assertTrue(fragment.isResumed());
        assertEquals(View.GONE, activity.findViewById(R.id.appBarLayout).getVisibility());
        return fragment;
    }

    @Test
    public void loginActivityOpensLoginFragment() {
        assertTrue(content(start(LoginActivity.class)) instanceof LoginFragment);
    }

    @Test
    public void accountActivityOpensAccountFragment() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        try {
            assertTrue(content(start(AccountActivity.class)) instanceof AccountFragment);
        } finally {
            server.stop();
        }
    }

    @Test
    public void channelScheduleActivityOpensScheduleFragment() {
        assertTrue(content(start(ChanelScheduleActivity.class)) instanceof ChannelScheduleFragment);
    }

    @Test
    public void profileActivityOpensItsEmptyScreen() {
        ProfileActivity activity = start(ProfileActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.appBarLayout).getVisibility());
        // ProfileActivity hides the app bar but adds no fragment to the container, so the lookup
        // is null.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void subscriptionActivityOpensItsWebView() {
        WebView web = start(SubscriptionActivity.class).findViewById(R.id.wvSubscription);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The subscription WebView runs JavaScript and routes page loads through
        // UrlRedirectClient.
        assertTrue(shadowOf(web).getWebViewClient() instanceof UrlRedirectClient);
    }

    @Test
    public void chatActivityOpensItsMessageScreen() {
        ChatMessageActivity activity = start(ChatMessageActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edtMessage).getVisibility());
        assertTrue(activity.findViewById(R.id.btnSend).hasOnClickListeners());
    }

    @Test
    public void subscriptionActivityLoadsTheStoredSubscriptionPage() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        try {
            Screens.start();
            // The subscription URL is stored while the home flow loads, so the test waits until it
            // is non-empty.
            AppTestSupport.waitUntil(() -> !PreferenceKeys.companion.getAccountSubscribeUrl(RuntimeEnvironment.getApplication()).isEmpty());
            WebView web = start(SubscriptionActivity.class).findViewById(R.id.wvSubscription);
            // The WebView must load exactly the stored URL, which ends in /page/subscriptions.
            assertEquals(PreferenceKeys.companion.getAccountSubscribeUrl(web.getContext()), shadowOf(web).getLastLoadedUrl());
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/subscriptions"));
        } finally {
            server.stop();
        }
    }
}

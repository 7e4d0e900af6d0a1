/*
 * Checks through PreferenceKeys and UserSession that a stored access token alone decides the
 * logged-in state, and that the language setting is saved and read back.
 */
package com.elrevio.atimemedia.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrevio.atimemedia.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceKeysTest {
    /**
     * Robolectric gives each test a fresh application, so stored preferences start empty in every
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedAccessTokenMeansLoggedIn() {
        // No token has been stored yet, so the user starts logged out.
        assertFalse(UserSession.Companion.isLoggedIn(context));
        PreferenceKeys.companion.setAccessToken(context, "abc");
        assertTrue(UserSession.Companion.isLoggedIn(context));
        // Storing an empty token counts as logging out.
        PreferenceKeys.companion.setAccessToken(context, "");
        assertFalse(UserSession.Companion.isLoggedIn(context));
    }

    @Test
    public void languageIsStoredAndReadBack() {
        assertEquals("", PreferenceKeys.companion.getLanguage(context));
        PreferenceKeys.companion.setLanguage(context, "th");
        assertEquals("th", PreferenceKeys.companion.getLanguage(context));
    }
}

/*
 * Checks which settings rows show for a logged-out user, a staff login and a member login, reading
 * single views through SettingsFlow's view helper and the whole screen as text through screenText.
 */
package com.elrevio.atimemedia.setting;

import static com.elrevio.atimemedia.AppTestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrevio.atimemedia.R;

import org.junit.Test;

/** Job 27-32 host: the settings screen, logged out and logged in (staff and not staff). */
public class SettingScreenTest extends SettingsFlow {
    @Test
    public void loggedOutShowsLoginOnly() throws Exception {
        openSettings();
        String screen = screenText(activity.getWindow().getDecorView());
        // The screen text is the assert message, so a failure prints what was on screen; the GONE
        // checks below cover rows that must be hidden.
        assertTrue(screen, screen.contains("#btnLogin") && screen.contains("#rlRootHelp") && screen.contains("#tvVersionNumber"));
        assertEquals(View.GONE, view(R.id.rlRootAccount).getVisibility());
        assertEquals(View.GONE, view(R.id.rlRootSubscription).getVisibility());
        assertEquals(View.GONE, view(R.id.rlRootScan).getVisibility());
        assertEquals(View.GONE, view(R.id.rlRootLogout).getVisibility());
        assertEquals("Version 1.0", text(R.id.tvVersionNumber));
    }

    @Test
    public void staffLoginShowsAccountNameAndScan() throws Exception {
        login("staff@atime.example", "staff1234", R.id.profileWebView);
        backToSettings();
        String screen = screenText(activity.getWindow().getDecorView());
        // After a staff login, the account name, the scan row and the logout row must all be on
        // screen.
        assertTrue(screen, screen.contains("Staff Som") && screen.contains("#rlRootScan") && screen.contains("#rlRootLogout"));
        assertEquals(View.GONE, view(R.id.btnLogin).getVisibility());
    }

    @Test
    public void memberIsNotOfferedTheScan() throws Exception {
        login("listener@atime.example", "listen1234", R.id.profileWebView);
        backToSettings();
        // A member gets the subscription row but not the scan row.
        assertEquals(View.VISIBLE, view(R.id.rlRootSubscription).getVisibility());
        assertEquals(View.GONE, view(R.id.rlRootScan).getVisibility());
    }
}

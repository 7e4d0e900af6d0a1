/*
 * Drives the settings screen through the SettingsFlow helpers, which set main, activity and
 * settingsIntent anew on each openSettings or login call. Each test clicks, lets queued work run
 * with waitUntil, then checks both the stored preference and what the screen shows. Results
 * between activities are handed over with Robolectric's receiveResult. Started activities, such as
 * the restarted MainActivity or the QR scanner, are built by hand from the recorded intents.
 */
package com.elrevio.atimemedia.setting;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.base.IntentActions;
import com.elrevio.atimemedia.component.setting.ScanQrCodeActivity;
import com.elrevio.atimemedia.component.setting.SettingActivity;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.service.ApiFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.Observable;

import java.util.Calendar;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.http.GET;
import retrofit2.http.Url;

/** Jobs 27-32 from the settings screen. */
public class SettingJobsTest extends SettingsFlow {
    @Test
    public void thaiIsStoredAndMainRestartsInThai() throws Exception {
        openSettings();
        click(R.id.rlLanguage);
        click(R.id.llThai);
        // Choosing Thai must finish settings with RESULT_OK. Robolectric delivers no result on its
        // own, so the line after the next assert hands it to main with the intent recorded by
        // openSettings.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("th", PreferenceKeys.companion.getLanguage(app));
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Building a fresh MainActivity from the restart intent lets the test see the stored
        // language in the new configuration and in the bottom menu titles.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("th", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("พอดแคสต์", podcastTab(restarted));
        // The @Url argument is a full URL, so Retrofit ignores the base given here. The request
        // still goes through the app's own client, and the page it returns is expected to declare
        // Thai.
        String page = ApiFactory.Companion.create("https://api.media.example/", Page.class)
                .get(PreferenceKeys.companion.getHelp(app)).blockingFirst().string();
        assertTrue(page, page.contains("<html lang=\"th\">"));

        // openSettings starts a new home screen and settings while Thai is still stored, so the
        // version line is expected in Thai.
        openSettings();
        assertEquals("เวอร์ชัน 1.0", text(R.id.tvVersionNumber));
        click(R.id.rlLanguage);
        click(R.id.llEnglish);
        assertEquals("en", PreferenceKeys.companion.getLanguage(app));
        // Reopening after English was chosen replaces main as well, so the tab title below is read
        // from the newest home screen.
        openSettings();
        assertEquals("Version 1.0", text(R.id.tvVersionNumber));
        assertEquals("Podcast", podcastTab(main));
    }

    private static String podcastTab(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getMenu().findItem(R.id.nav_podcast).getTitle().toString();
    }

    /** A plain GET through the app's API client, to see what its cookie tells the server. */
    interface Page {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    @Test
    public void sleepTimerSchedulesTheDailyStopAndCanBeSwitchedOff() throws Exception {
        openSettings();
        click(R.id.rlRootStopTime);
        click(R.id.tvTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming a time is expected to switch the timer on, and waitUntil lets that show
        // before the checks.
        waitUntil(() -> ((CompoundButton) view(R.id.tgStopTime)).isChecked());
        assertEquals("23:05", text(R.id.tvTime));
        assertEquals("Enable", text(R.id.tvStateTime));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compares minutes of the day, 23 * 60 + 5 = 1385, in the default time zone, so the check
        // holds whatever date the alarm falls on.
        assertEquals(23 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Fires the alarm's PendingIntent by hand, since Robolectric never triggers scheduled
        // alarms; the test then waits for the pause-player broadcast.
        alarm.operation.send();
        waitUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> IntentActions.instance.getPausePlayerOnTimeStopAction().equals(i.getAction())));
        click(R.id.tgStopTime);
        assertEquals("Disable", text(R.id.tvStateTime));
        assertFalse(PreferenceKeys.companion.getStopTimerState(app));
        // Going back shows the stop-time summary, whose text must still end with the chosen time
        // after the timer was switched off.
        activity.onBackPressed();
        waitUntil(() -> view(R.id.tvStopTime) != null);
        assertTrue(text(R.id.tvStopTime), text(R.id.tvStopTime).endsWith("@ 23:05"));
    }

    @Test
    public void switchesAreStoredAndShownOnTheNextVisit() throws Exception {
        openSettings();
        click(R.id.tgAutoplay);
        click(R.id.tgControlPlayerOnNoti);
        assertTrue(PreferenceKeys.companion.getAutoPlayUrlState(app));
        assertTrue(PreferenceKeys.companion.getControlPlayerNotificationState(app));
        // A second SettingActivity, built without an intent, replaces activity so view() reads the
        // new screen; its switches must come back on from the stored preferences.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> ((CompoundButton) view(R.id.tgAutoplay)).isChecked());
        assertTrue(((CompoundButton) view(R.id.tgControlPlayerOnNoti)).isChecked());
    }

    @Test
    public void myQrSubscriptionAndHelpPagesOpen() throws Exception {
        // Each backToSettings returns to the settings list before the next row is tapped.
        login("listener@atime.example", "listen1234", R.id.profileWebView);
        backToSettings();
        click(R.id.imvQRCode);
        assertTrue(loadedUrl(R.id.wv).endsWith("/page/qr"));
        backToSettings();
        click(R.id.rlRootSubscription);
        assertTrue(loadedUrl(R.id.wv).endsWith("/page/subscriptions"));
        backToSettings();
        click(R.id.rlRootHelp);
        assertTrue(loadedUrl(R.id.wv).endsWith("/page/help"));
    }

    @Test
    public void staffScanOpensTheScannedUrlAndACancelledScanCloses() throws Exception {
        login("staff@atime.example", "staff1234", R.id.profileWebView);
        backToSettings();
        click(R.id.rlRootScan);
        // The scan row must start ScanQrCodeActivity for a result; the scanner is built from that
        // intent only to check its barcode view and camera request, then taken down in lifecycle
        // order.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanQrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        ActivityController<ScanQrCodeActivity> scanner = Robolectric.buildActivity(ScanQrCodeActivity.class, scan.intent).setup();
        assertTrue(scanner.get().findViewById(R.id.zxing_barcode_scanner).isShown());
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner.get()).getLastRequestedPermission().requestedPermissions[0]);
        scanner.pause().stop().destroy();
        // The help URL serves as the scanned value; settings must load exactly the URL given in
        // the SCAN_RESULT extra.
        String scanned = PreferenceKeys.companion.getHelp(app);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        assertEquals(scanned, loadedUrl(R.id.wv));
        click(R.id.rlRootScan);
        // A second scan that comes back cancelled must close the settings screen.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}

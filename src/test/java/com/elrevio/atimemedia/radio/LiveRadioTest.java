/*
 * Plays a live channel from end to end: RadioFlow opens home, taps a channel tile and the sheet's
 * play button, then creates PlayerService with the intent the app asked to start. Robolectric does
 * not start services itself, so the test hands that intent to the service. Tests then act through
 * the sheet, notification actions, broadcasts, a receiver and the media controller. They wait on
 * the ExoPlayer held in PlayerService.stateAccess. That state is static, so tearDown must stop the
 * service and clear it, or playback would carry into the next test.
 */
package com.elrevio.atimemedia.radio;

import static com.elrevio.atimemedia.radio.RadioFlow.app;
import static com.elrevio.atimemedia.radio.RadioFlow.player;
import static com.elrevio.atimemedia.radio.RadioFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.service.PlayerService;
import com.elrevio.atimemedia.service.StopTimeService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Issue 6: listen to a live channel, auto-play, Shift DJ, share, sleep timer; the player's states and notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ShadowTransportControls.class)
public class LiveRadioTest {
    /**
     * Reassigned by scrollingless tests only through runService; it stays null in tests that never
     * create the service, and RadioFlow.stop skips a null service.
     */
    private StandInServer server;
    private PlayerService service;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fresh server before each test gives every channel, stream and poll request a backend.
        server = com.elrevio.atimemedia.AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The service is torn down before the server stops, so the player is no longer fetching
        // the stream when the server goes away.
        RadioFlow.stop(service);
        server.stop();
    }

    /**
     * Shared start for most tests: it returns only when the stream is playing and its position has
     * moved.
     */
    private void listen() throws Exception {
        main = RadioFlow.home();
        service = RadioFlow.runService(RadioFlow.playFirstChannel(main));
        RadioFlow.waitPlaying();
        // the playing notification is built again once Glide has the cover: let that land before the test pauses
        waitFor(() -> ReflectionHelpers.getField(service, "coverBitmap") != null);
    }

    private String notificationAction() {
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The first action flips between the pause and play strings, so its title shows what the
        // notification thinks the player state is.
        return n.actions[0].title.toString();
    }

    @Test
    public void channelTilePlaysTheLiveStreamWithTheNotification() throws Exception {
        listen();
        assertTrue(player().getCurrentPosition() > 0);
        // The saved endpoint is channel 1's now-playing path, which the service polls.
        assertTrue(PreferenceKeys.companion.getEndpointPathChannel(app()).endsWith("/channel/1/playing"));
        TextView song = main.findViewById(R.id.tvSongName);
        assertFalse(song.getText().toString().isEmpty());
        // While playing, the notification offers pause.
        assertEquals(app().getString(R.string.pause), notificationAction());
    }

    /**
     * Does what a tap on the action would do: the saved intent behind the action's PendingIntent
     * is passed straight to onStartCommand, with start id 2 following the 1 used when the service
     * was created.
     */
    private void tapNotificationAction() {
        Intent action = shadowOf(shadowOf(service).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(action, 0, 2);
    }

    @Test
    public void pauseFromTheSheetThenPlayAndPauseFromTheNotification() throws Exception {
        listen();
        main.findViewById(R.id.imbPauseTop).performClick();
        waitFor(() -> !player().getPlayWhenReady());
        // A pause started from the sheet must also change the notification's action to play.
        assertEquals(app().getString(R.string.play), notificationAction());

        tapNotificationAction();
        RadioFlow.waitPlaying();
        assertEquals(app().getString(R.string.pause), notificationAction());
        tapNotificationAction();
        waitFor(() -> !player().getPlayWhenReady());
    }

    @Test
    public void streamErrorMakesTheSheetStartTheServiceAgain() throws Exception {
        main = RadioFlow.home();
        Intent intent = new Intent(RadioFlow.playFirstChannel(main));
        // Points the player at channel-99, whose stream is expected to fail, so the error path
        // runs.
        intent.putExtra("contentUrl", System.getProperty("atime.api") + "api.media-service.example/stream/channel-99.wav");
        service = RadioFlow.runService(intent);
        waitFor(() -> player() != null && player().getPlayerError() != null);
        // After the error, the sheet asks again for a service start with the channel's own stream
        // (channel-1), not the failing URL.
        assertTrue(RadioFlow.startedService().getStringExtra("contentUrl").endsWith("/stream/channel-1.wav"));
    }

    @Test
    public void nowPlayingPollUpdatesTheUsersPointsAndTheSheet() throws Exception {
        // Signs in first, so the now-playing poll has a user whose points it can update.
        RadioFlow.login("listener@atime.example", "listen1234");
        listen();
        // The points and the label are reset to 0 and blank, so only a fresh poll can turn them
        // into 40.
        PreferenceKeys.companion.setUserPoint(app(), 0);
        ((TextView) main.findViewById(R.id.tvScore)).setText("");
        waitFor(() -> PreferenceKeys.companion.getUserPoint(app()) == 40);
        waitFor(() -> "40".contentEquals(((TextView) main.findViewById(R.id.tvScore)).getText()));
    }

    @Test
    public void headsetUnplugPauses() throws Exception {
        listen();
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0)); // no headset was in
        // Idling delivers the broadcast before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().getPlayWhenReady());
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Plugging a headset in does not pause playback.
        assertTrue(player().getPlayWhenReady());
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // Only an unplug that follows a plug pauses playback.
        waitFor(() -> !player().getPlayWhenReady());
        assertEquals(app().getString(R.string.play), notificationAction());
    }

    @Test
    public void sleepTimerAlarmPausesThePlayer() throws Exception {
        listen();
        // The alarm receiver is called directly with the stopTimeAction intent instead of waiting
        // for a real alarm.
        new StopTimeService().onReceive(app(), new Intent("stopTimeAction"));
        waitFor(() -> !player().getPlayWhenReady());
        assertEquals(app().getString(R.string.play), notificationAction());
    }

    @Test
    public void autoPlayStartsTheFirstChannelWhenHomeLoads() throws Exception {
        // With auto-play on and no saved URL, home falls back to the first channel.
        PreferenceKeys.companion.setAutoPlayUrlState(app(), true);
        RadioFlow.home();
        assertTrue(RadioFlow.startedService().getStringExtra("contentUrl").endsWith("/stream/channel-1.wav"));
    }

    @Test
    public void autoPlayStartsTheSavedChannel() throws Exception {
        PreferenceKeys.companion.setAutoPlayUrlState(app(), true);
        // A saved now-playing URL for channel 2 makes auto-play start channel 2's stream instead
        // of the first channel.
        PreferenceKeys.companion.setAutoPlayUrl(app(), System.getProperty("atime.api") + "api.media-service.example/channel/2/playing");
        RadioFlow.home();
        assertTrue(RadioFlow.startedService().getStringExtra("contentUrl").endsWith("/stream/channel-2.wav"));
    }

    @Test
    public void shiftDjOpensTheDjPageAndBackClosesIt() throws Exception {
        listen();
        main.findViewById(R.id.imvShiftDj).performClick();
        // The DJ page is added asynchronously, so the test waits for its WebView before reading
        // the URL it loaded.
        waitFor(() -> main.findViewById(R.id.wvShiftDj) != null);
        WebView page = main.findViewById(R.id.wvShiftDj);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/page/dj/"));
        // The first back closes only the DJ page.
        main.onBackPressed();
        waitFor(() -> main.findViewById(R.id.wvShiftDj) == null);
        main.onBackPressed(); // the radio screen closes: home again, and its tiles still open a channel
        waitFor(() -> main.findViewById(R.id.btnPlayRadio) == null && RadioFlow.firstChild(main.findViewById(R.id.rvChannel)) != null);
        RadioFlow.firstChild(main.findViewById(R.id.rvChannel)).performClick();
        waitFor(() -> main.findViewById(R.id.btnPlayRadio) != null);
    }

    @Test
    public void shareSendsTheChannelLink() throws Exception {
        listen();
        main.findViewById(R.id.imvShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/page/channel/1"));
    }

    @Test
    public void theSheetSlidesWhereTheDeviceLocaleWritesADecimalComma() throws Exception {
        listen();
        Locale app = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // the system hands the process the device's locale again
        try {
            View sheet = main.findViewById(R.id.llRootContent);
            main.findViewById(R.id.imvSlideDown).performClick();
            waitFor(() -> BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_COLLAPSED);
        } finally {
            // The default locale is restored even if the test fails, so later tests still run with
            // the app's locale.
            Locale.setDefault(app);
        }
    }

    @Test
    public void leavingRightAfterPlayingTheChannelAgain() throws Exception {
        // The controller is kept here, unlike in RadioFlow.home, so the activity can be paused,
        // stopped and destroyed on purpose.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        waitFor(() -> RadioFlow.firstChild(main.findViewById(R.id.rvChannel)) != null);
        RadioFlow.playFirstChannel(main);
        waitFor(() -> main.findViewById(R.id.rootAudioController) != null);
        main.findViewById(R.id.btnPlayRadio).performClick(); // the sheet reloads for the channel
        screen.pause().stop().destroy(); // and the user leaves at once
        // Runs 600 ms of posted work after the destroy; the test passes as long as nothing throws
        // once the activity is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void stopFromAControllerEndsTheServiceOnce() throws Exception {
        listen();
        // The stop goes through the media controller, which the shadow ShadowTransportControls
        // routes to the service's session callback.
        PlayerService.stateAccess.getMediaController().getTransportControls().stop();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        PlayerService stopped = service;
        // Cleared so tearDown does not destroy the same service a second time.
        service = null;
        stopped.onDestroy(); // the system ends the service that stopped itself
        // Once the service is destroyed, the shared player reference is gone.
        assertNull(player());
    }
}

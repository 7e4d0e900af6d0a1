package com.elrevio.atimemedia.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.service.PlayerService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The user's way to the player: home, a tile, the player sheet; the service the system would start. */
public final class RadioFlow {
    private RadioFlow() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Like AppTestSupport.waitUntil, but lets the clock run so ExoPlayer's playback thread and timers move on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline runs on the wall clock, not the looper's clock, so a condition that never
        // holds fails after 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 20 s");
            // Moves the main looper's clock on by 50 ms so posted tasks and timers run, then
            // sleeps for real so background threads such as ExoPlayer's playback thread get time
            // too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home counts as ready once the channel list shows a row; until then firstChild gives null
        // and the wait goes on.
        waitFor(() -> firstChild(main.findViewById(R.id.rvChannel)) != null);
        return main;
    }

    static View firstChild(View list) {
        // Null for anything that is not a RecyclerView, including a view not found, and for a list
        // with no rows yet.
        return list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0 ? ((RecyclerView) list).getChildAt(0) : null;
    }

    public static Intent playFirstChannel(MainActivity main) throws InterruptedException {
        return playChannel(main, 0);
    }

    /** Home → channel tile → RadioFragment → btnPlayRadio; returns the intent the sheet starts PlayerService with. */
    public static Intent playChannel(MainActivity main, int tile) throws InterruptedException {
        ((RecyclerView) main.findViewById(R.id.rvChannel)).getChildAt(tile).performClick();
        // The button exists only once the tapped tile has brought up the screen that holds it.
        waitFor(() -> main.findViewById(R.id.btnPlayRadio) != null);
        main.findViewById(R.id.btnPlayRadio).performClick();
        return startedService();
    }

    /** The next start of PlayerService asked for by the app. */
    public static Intent startedService() throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app()).getNextStartedService();
            while (i != null && (found[0] = i).getStringExtra("contentUrl") == null) i = shadowOf(app()).getNextStartedService();
            return i != null;
        });
        return found[0];
    }

    /** What the system does with a started service: create it and hand it the intent. */
    public static PlayerService runService(Intent intent) {
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, intent).create();
        // Hands this service's session callback to ShadowTransportControls, so a controller's
        // play, pause or stop reaches this service from here on.
        ShadowTransportControls.session = ReflectionHelpers.getField(service.get(), "sessionCallback");
        return service.startCommand(0, 1).get();
    }

    /** Stops what a test left playing; the player's state is static and would outlive the test. */
    public static void stop(PlayerService service) {
        if (service != null) service.onDestroy();
        ShadowTransportControls.session = null;
        // The player's state is static; clearing play-when-ready keeps it from carrying into the
        // next test.
        PlayerService.stateAccess.setPlayWhenReady(null);
    }

    public static SimpleExoPlayer player() {
        return PlayerService.stateAccess.getExoPlayer();
    }

    /** ExoPlayer got the stream and is told to play, and its position moves (the stand-in's WAV is short: it may end already). */
    public static void waitPlaying() throws InterruptedException {
        // A position above 0 shows playback really ran. Any state but IDLE is accepted, ENDED
        // included, since the short WAV may already be over.
        waitFor(() -> player() != null && player().getPlayWhenReady() && player().getPlayerError() == null
                && player().getPlaybackState() != Player.STATE_IDLE && player().getCurrentPosition() > 0);
    }

    /** Clicks the nearest clickable parent of the first visible text starting with prefix. */
    public static boolean clickText(View root, String prefix) {
        // Views that are invisible or gone are not searched, nor is anything inside them.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            // Walks up through the parents and stops at the first one that is not a View, which is
            // the top of the hierarchy.
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // If no view up the chain has a click listener, the search goes on through the
                // rest of the tree.
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }

    /** Signs in at the stand-in and keeps the token the way the app's login does. */
    public static void login(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("atime.api")
                + "api.streaming-service.example/auth/signin").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Values are written as given, without URL-encoding, so they must not contain '&', '='
            // or '%'.
            out.write(("type=default&param_1=" + email + "&param_2=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Expects a body like {"data":{"access_token":"..."}}; any other shape throws and fails
        // the test.
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("access_token").getAsString();
        PreferenceKeys.companion.setAccessToken(app(), token);
    }
}

/*
 * Runs the app under Robolectric against a local StandInServer, which setUp starts before each
 * test and tearDown stops after it. The first test follows the splash activity's timed hand-off to
 * MainActivity, waits for the home feed to fill and, when asked, dumps the screen. The other tests
 * check how the offline bar responds to connectivity broadcasts and which language is stored on
 * first start. Each test builds its own activities, so the server field is the only state the
 * tests share.
 */
package com.elrevio.atimemedia;

import static com.elrevio.atimemedia.AppTestSupport.screenText;
import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.NetworkReceiver;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * The app as its users start it: splash screen, then MainActivity with the home feed from the stand-in server.
 * Also the start command (README): with -Dstart.png=FILE it prints the screen as text and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {
    /**
     * Replaced before every test, so each test talks to a fresh server whose address
     * AppTestSupport has put in the atime.api system property.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashOpensMainWithTheHomeFeed() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Robolectric's main looper is paused, so time must be advanced explicitly; 1.3 s lets the
        // start of MainActivity that the splash posts run before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash's own intent is passed on, so MainActivity gets the same action and extras it
        // would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView feed = main.findViewById(R.id.rvHome);
        // The feed is filled from network answers on other threads, so waitUntil keeps draining
        // the looper until at least five home rows are bound.
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 5);
        View root = main.getWindow().getDecorView();
        String screen = screenText(root);
        assertTrue(screen, screen.contains("Announcements"));

        // This only runs when the start.png property is set; an ordinary test run just makes the
        // assertions above.
        String png = System.getProperty("start.png");
        if (png != null) {
            System.out.println(screen);
            // The bitmap takes the decor view's laid-out size, which comes from the class
            // qualifiers: 411 dp × 3 (xxhdpi) gives 1233 px wide and 891 dp × 3 gives 2673 px
            // high. Zero sizes would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to " + png);
        }
    }

    @Test
    public void networkBroadcastShowsAndHidesTheOfflineBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.llNetworkConnect);
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // A null active network counts as offline. The receiver is called directly with the
        // connectivity action, and no real broadcast is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new NetworkReceiver().onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advancing 600 ms lets timed view changes started by the receiver finish, so alpha is
        // read at its end value: 1 while offline and 0 once Wi-Fi is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1f, bar.getAlpha(), 0f);

        // The arguments are the detailed state, the network type (Wi-Fi), subtype 0, isAvailable
        // true and the coarse state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkReceiver().onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0f, bar.getAlpha(), 0f);
    }

    @Test
    public void firstStartStoresTheSystemLanguage() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // With the class qualifiers Robolectric's locale is English, so the first start stores
        // "en".
        assertEquals("en", PreferenceKeys.companion.getLanguage(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "th")
    public void firstStartInThaiStoresThai() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals("th", PreferenceKeys.companion.getLanguage(RuntimeEnvironment.getApplication()));
    }
}

/*
 * Provides the shared setup path for the app tests. server() loads stubs/server/data.json, lets
 * the caller change the parsed object, writes the result to a new temp file and serves it with a
 * StandInServer whose address goes into the "atime.api" system property. start() runs the splash
 * activity, hands the intent it starts to MainActivity and waits until the home feed's first five
 * rows are bound. tab, nav and shown reach into that MainActivity's bottom navigation and nested
 * navigation fragments, and row scrolls any RecyclerView until a position is bound.
 */
package com.elrevio.atimemedia.home;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.SplashScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** Shared steps of the tests: the stand-in on (changed) data, the app started as users start it. */
public final class Screens {
    private Screens() {
    }

    /** Starts the stand-in on a copy of data.json changed by edit, and points the app at it. */
    public static StandInServer server(Consumer<JsonObject> edit) throws Exception {
        // The edit changes only this parsed copy in memory. The file under stubs/server is never
        // written, so every call starts from the same base data.
        JsonObject d = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        edit.accept(d);
        // Each call gets its own temp file, so one test's edits cannot leak into another's server.
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, d.toString());
        StandInServer server = new StandInServer(file);
        // Port 0 lets start pick a free port. The string it returns is the address kept in
        // "atime.api"; other tests parse it as a URI to read the port.
        System.setProperty("atime.api", server.start(0));
        return server;
    }

    /** Splash, then MainActivity with the home feed's five sections loaded. */
    public static MainActivity start() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper clock by 1300 ms so work the splash posted within that time
        // runs and the activity it starts can be read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the very intent the splash started, so its extras arrive as
        // in a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView feed = main.findViewById(R.id.rvHome);
        // Waits for at least five items where item i has view type i for i from 0 to 4. For
        // example, types 0,1,2,3,4 pass, while 0,1,1,… keep the wait going.
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 5
                && IntStream.range(0, 5).allMatch(i -> feed.getAdapter().getItemViewType(i) == i));
        return main;
    }

    public static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(id);
        // Idling runs the pending work from the selection, so the new tab's fragment is in place
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NavController nav(MainActivity main) {
        // Casts the activity's primary navigation fragment to NavHostFragment; any other fragment
        // type there would throw ClassCastException.
        return ((NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment()).getNavController();
    }

    /** The fragment shown in the selected tab. */
    public static Fragment shown(MainActivity main) {
        // Goes two levels down: the activity's primary navigation fragment is the host, and the
        // host's own primary navigation fragment is the current destination.
        return main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /** Scrolls the list to position and returns that row once laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(() -> {
            // Each poll advances the looper 20 ms so the layout pass after the scroll can run
            // before the holder is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the wait keeps no result. It is non-null here, since the wait
        // ended only once it was.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

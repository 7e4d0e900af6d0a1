/*
 * Drives MainActivity's replays tab end to end under Robolectric against a local StandInServer,
 * checking programme rows, episode paging, sort order, sharing, the bell and like actions, and
 * failure handling. The public static helpers are reused by other test classes. list and episodes
 * scroll the RecyclerView to its last row while they wait, which is how the app's scroll-driven
 * paging is made to ask for further pages. Tests that need other data stop the default server and
 * replace it with Screens.server, whose callback edits the JSON data before it is served.
 */
package com.elrevio.atimemedia.rerun;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static com.elrevio.atimemedia.home.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.AppTestSupport;
import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.data.model.PlayerModel;
import com.elrevio.atimemedia.home.Screens;
import com.elrevio.atimemedia.player.sheet.PlayerSheetFragment;
import com.elrevio.atimemedia.radio.RadioFlow;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.ErrorMessageDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.StandInServer;

/** Replays tab (jobs 5, 6, 7): programme rows, play a tile, episodes with paging/sort/share, bell and like. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RerunTabTest {
    /**
     * Tests that swap in edited data reassign this field, so tearDown stops whichever server is
     * current.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** MainActivity with the home feed loaded, then the given bottom tab tapped. */
    public static MainActivity openTab(int tab) throws Exception {
        MainActivity main = Screens.start();
        Screens.tab(main, tab);
        return main;
    }

    /** The list once it holds count rows; scrolled to its end meanwhile, so that further pages load as they would. */
    public static RecyclerView list(MainActivity main, int id, int count) throws Exception {
        // A null list or adapter counts as 0 rows. Each poll scrolls to the last row, so for 25
        // episodes in pages of 10 the count goes 10, 20, 25 as each scroll brings the next page.
        // The wait ends only on an exact match, so a list that overshoots count never satisfies
        // it.
        waitUntil(() -> {
            RecyclerView rv = main.findViewById(id);
            int n = rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            if (n > 0) rv.scrollToPosition(n - 1);
            return n == count;
        });
        RecyclerView rv = main.findViewById(id);
        // Measures and lays out the list at a fixed 1080 by 2000 px so its rows are placed and can
        // be looked up and clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    /** The model of the sheet's PlayerFragment: what MainActivity handed to the player for the tapped item. */
    public static PlayerModel playing(MainActivity main) {
        // idleFor advances the main looper's clock by 600 ms, which is past the 500 ms delay, so
        // the delayed sheet reload has already run when the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the sheet reloads after 500 ms
        Fragment sheet = main.getSupportFragmentManager().findFragmentById(R.id.containerContent);
        // The failure message is the fragment's string, so a failing run shows what was found
        // instead.
        assertTrue(String.valueOf(sheet), sheet instanceof PlayerSheetFragment);
        Fragment player = sheet.getChildFragmentManager().findFragmentById(R.id.containerRadio);
        // The model arrives in the player fragment's arguments as a Parceler-wrapped parcelable
        // under "playerModel"; unwrap restores the PlayerModel.
        return Parcels.unwrap(player.getArguments().getParcelable("playerModel"));
    }

    /** A request to the stand-in server (form: a POST as the app sends it, null: a GET) with the session's token cookie. */
    public static String call(String path, String form, String token) {
        try {
            // The base comes from the atime.api system property plus the api.media-app/ prefix,
            // the same form the app's own request URLs take in SearchJobTest.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("atime.api") + "api.media-app/" + path).openConnection();
            // ApiFactoryStandInTest checks that the app sends the token in this same A_club
            // cookie.
            c.setRequestProperty("Cookie", "A_club=" + token);
            if (form != null) {
                // setDoOutput makes HttpURLConnection send a POST with the form as its body; when
                // form is null the request stays a GET.
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the input stream is what performs the request. For an error status,
            // HttpURLConnection throws an IOException here.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Any IO failure becomes an unchecked AssertionError, so callers, including lambdas
            // passed to waitUntil, need no checked-exception handling.
            throw new AssertionError(e);
        }
    }

    /** Signs in on the stand-in server (as the login screen does) and stores the session; returns the token. */
    public static String signIn() throws Exception {
        // Sends an empty token cookie because no session exists yet.
        String body = call("auth/signin", "type=default&param_1=listener@atime.example&param_2=listen1234", "");
        // (?s) lets . cross line breaks, and the group captures the access_token value. If the
        // body has no access_token, the pattern does not match and the whole body is returned
        // unchanged.
        String token = body.replaceAll("(?s).*\"access_token\":\"([^\"]+)\".*", "$1");
        // Stores the token and a push key in the app's preferences; ApiFactoryStandInTest shows
        // that a stored token is sent as a cookie on later requests.
        PreferenceKeys.companion.setAccessToken(RuntimeEnvironment.getApplication(), token);
        PreferenceKeys.companion.setFcmKey(RuntimeEnvironment.getApplication(), "push-token-1");
        return token;
    }

    /**
     * Identifies the bell icon by the drawable resource id Robolectric records for the ImageView's
     * drawable, so callers compare it with R.drawable ids.
     */
    public static int bell(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.imvBell)).getDrawable()).getCreatedFromResId();
    }

    /** The "please login" dialog is up; it is then closed. */
    public static void assertLoginDialog(MainActivity main) {
        // Runs pending main-thread work so the dialog fragment has been added before the fragment
        // list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // If no ErrorMessageDialog is among the activity's fragments, orElseThrow fails the test
        // with an AssertionError.
        Fragment dialog = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ErrorMessageDialog).findFirst().orElseThrow(AssertionError::new);
        ((ErrorMessageDialog) dialog).dismiss();
        // Runs the dismissal so that the dialog is gone before the next step, such as a second
        // assertLoginDialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if v has no such view.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Covers one programme row. Tapping its banner plays the stream ending in episode-125, and
     * Show all opens an episode list that fills to 25 rows through scrolling.
     */
    @Test
    public void replaysTabPlaysATileAndShowAllPagesSortsAndShares() throws Exception {
        MainActivity main = openTab(R.id.nav_rerun);
        RecyclerView rows = list(main, R.id.rvRerun, 2);
        View first = row(rows, 0);
        assertEquals("Morning Talk", text(first, R.id.tvTitleBanner));
        first.findViewById(R.id.llRootItemBanner).performClick();
        assertTrue(playing(main).getVideoSteamUrl().endsWith("/stream/episode-125.wav"));

        first.findViewById(R.id.tvShowAll).performClick();
        RecyclerView episodes = list(main, R.id.rvEpisodeRerun, 25); // 3 pages of 10 as the list scrolls
        Thread.sleep(500); // last page: no next link, so no 4th request
        // Checks again after the pause, so the test fails if a fourth page had been appended.
        assertEquals(25, list(main, R.id.rvEpisodeRerun, 25).getAdapter().getItemCount());
        String oldest = text(row(episodes, 24), R.id.txtName); // newest first: EP.1 of January 2024 last
        // The bottom row must also differ from the top row, so the list is not one repeated name.
        assertTrue(oldest, oldest.contains("January 2024") && !oldest.equals(text(row(episodes, 0), R.id.txtName)));

        // Opens the sort popup and calls the listener Robolectric captured directly with the
        // action_view item; the next assertion shows this puts the oldest episode first.
        main.findViewById(R.id.llSortBy).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_view));
        assertEquals(oldest, text(row(episodes, 0), R.id.txtName));

        main.findViewById(R.id.imvShareContent).performClick();
        // The share button starts a chooser, and the shared text is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/programme/1"));
    }

    /**
     * With no stored token, tapping the bell and then an episode's heart each brings up the login
     * dialog, and the row's like count stays at 0.
     */
    @Test
    public void bellAndHeartAskAGuestToLogIn() throws Exception {
        MainActivity main = openTab(R.id.nav_rerun);
        row(list(main, R.id.rvRerun, 2), 0).findViewById(R.id.tvShowAll).performClick();
        RecyclerView episodes = list(main, R.id.rvEpisodeRerun, 25);
        main.findViewById(R.id.imvBell).performClick();
        assertLoginDialog(main);
        View first = row(episodes, 0);
        first.findViewById(R.id.imvRating).performClick();
        assertLoginDialog(main);
        assertTrue(text(first, R.id.tvDetail).endsWith(" 0 likes"));
    }

    @Test
    public void signedInUserTogglesTheBellAndLikesAnEpisode() throws Exception {
        // Runs before openTab, so the token and push key are already stored when the tab makes its
        // requests.
        String token = signIn();
        MainActivity main = openTab(R.id.nav_rerun);
        row(list(main, R.id.rvRerun, 2), 0).findViewById(R.id.tvShowAll).performClick();
        RecyclerView episodes = list(main, R.id.rvEpisodeRerun, 25);
        assertEquals(R.drawable.ic_bell_white, bell(main)); // check: not subscribed yet
        main.findViewById(R.id.imvBell).performClick(); // check, then subscribe
        // The icon changes only after both requests return, so the test polls for it.
        waitUntil(() -> bell(main) == R.drawable.ic_bell_gradient);
        // Queries the server directly with the same token. Its check answer flips from one toggle
        // to the next, which shows the tap reached the server and not only the icon.
        assertTrue(call("programme/1", "type=check", token).contains("\"enable\":false"));
        main.findViewById(R.id.imvBell).performClick(); // check, then unsubscribe
        waitUntil(() -> bell(main) == R.drawable.ic_bell_white);
        assertTrue(call("programme/1", "type=check", token).contains("\"enable\":true"));

        row(episodes, 0).findViewById(R.id.imvRating).performClick();
        // Polls the vote endpoint for episode 125 until its rating reads 1; the regex keeps only
        // the digits after "rating":.
        waitUntil(() -> "1".equals(call("vote/episode/125", null, token).replaceAll(".*\"rating\":(\\d+).*", "$1")));
        row(episodes, 24);
        assertTrue(text(row(episodes, 0), R.id.tvDetail).endsWith(" 1 likes")); // shown count follows the like
    }

    @Test
    public void failedRequestLeavesTheTabEmptyAndStopsLoading() throws Exception {
        MainActivity main = Screens.start();
        server.stop();
        Screens.tab(main, R.id.nav_rerun);
        // A fixed one-second pause lets the failed request finish before the spinner is polled.
        Thread.sleep(1000);
        waitUntil(() -> main.findViewById(R.id.progress_circular_lib).getVisibility() == View.GONE);
        assertEquals(null, ((RecyclerView) main.findViewById(R.id.rvRerun)).getAdapter());
    }

    @Test
    public void aProgrammeWithoutEpisodesGetsNoRow() throws Exception {
        // Serves data in which the first programme has an empty episodes array, so only one row,
        // Night Jazz Replay, is expected and the list waits for exactly 1.
        server.stop();
        server = Screens.server(data -> data.getAsJsonArray("programmes").get(0).getAsJsonObject()
                .add("episodes", new com.google.gson.JsonArray()));
        MainActivity main = openTab(R.id.nav_rerun);
        assertEquals("Night Jazz Replay", text(row(list(main, R.id.rvRerun, 1), 0), R.id.tvTitleBanner));
    }

    @Test
    public void channelShowAllPagesItsReplaysAndPlaysOne() throws Exception {
        // RadioFlow.home gives the home screen with its channels. The first channel's tile opens
        // its radio page, and the wait keeps scrolling the radio list until the Show all link has
        // been created.
        MainActivity main = RadioFlow.home();
        ((RecyclerView) main.findViewById(R.id.rvChannel)).getChildAt(0).performClick(); // A-Time Hits
        waitUntil(() -> {
            RecyclerView radio = main.findViewById(R.id.rvRadio);
            if (radio != null && radio.getAdapter() != null) radio.scrollToPosition(radio.getAdapter().getItemCount() - 1);
            return main.findViewById(R.id.tvShowAll) != null;
        });
        main.findViewById(R.id.tvShowAll).performClick();
        RecyclerView episodes = list(main, R.id.rvEpisodeRerun, 25); // the channel's 25 replays, paged by 10
        assertTrue(text(row(episodes, 0), R.id.txtName).startsWith("Morning Talk EP.25 "));
        row(episodes, 0).findViewById(R.id.rlRootItem).performClick();
        // Tapping the newest replay plays the same episode-125 stream as the first tile of the
        // replays tab.
        assertTrue(playing(main).getVideoSteamUrl().endsWith("/stream/episode-125.wav"));
    }

    @Test
    public void replaysTabLoadsEveryPageAsTheListScrolls() throws Exception {
        // Appends copies of the first programme with ids 5 to 27, each titled with its id, so the
        // tab must page its way to 25 rows. The last row is the last copy added, so rows keep the
        // server's order across pages.
        server.stop();
        server = Screens.server(data -> {
            JsonArray programmes = data.getAsJsonArray("programmes");
            for (int id = 5; id <= 27; id++) { // 25 replay programmes: pages of 10, 10 and 5
                JsonObject copy = programmes.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", id);
                copy.addProperty("title", "Replay " + id);
                programmes.add(copy);
            }
        });
        MainActivity main = openTab(R.id.nav_rerun);
        assertEquals("Replay 27", text(row(list(main, R.id.rvRerun, 25), 24), R.id.tvTitleBanner));
    }

    @Test
    public void aProgrammeWhoseEpisodesFailLeavesTheOthersShown() throws Exception {
        server.stop();
        server = Screens.server(data -> {
            JsonArray programmes = data.getAsJsonArray("programmes");
            JsonObject late = programmes.get(1).getAsJsonObject().deepCopy();
            late.addProperty("id", 9); // listed as a third replay programme ...
            programmes.add(late);
            JsonArray all = new JsonArray(); // ... but programme/9 is answered from a first id 9 without episodes: an error
            JsonObject broken = new JsonObject();
            broken.addProperty("id", 9);
            broken.addProperty("kind", "none");
            all.add(broken);
            all.addAll(programmes);
            data.add("programmes", all);
        });
        MainActivity main = openTab(R.id.nav_rerun);
        assertEquals("Night Jazz Replay", text(row(list(main, R.id.rvRerun, 2), 1), R.id.tvTitleBanner));
    }

    /**
     * Uses the same popup steps as the first test, for any sort menu item.
     */
    static void sortBy(MainActivity main, int item) {
        main.findViewById(R.id.llSortBy).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
    }

    /** The episode list once it holds at least count rows; scrolled to its end while it holds fewer. */
    static RecyclerView episodes(MainActivity main, int count) throws Exception {
        // Unlike list, this waits for at least count rows and stops scrolling once that is
        // reached, so it can return while later pages are still pending. It also skips the
        // fixed-size layout pass.
        waitUntil(() -> {
            RecyclerView rv = main.findViewById(R.id.rvEpisodeRerun);
            int n = rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            if (n > 0 && n < count) rv.scrollToPosition(n - 1);
            return n >= count;
        });
        return main.findViewById(R.id.rvEpisodeRerun);
    }

    @Test
    public void oldestFirstStaysAsFurtherPagesLoad() throws Exception {
        MainActivity main = openTab(R.id.nav_rerun);
        row(list(main, R.id.rvRerun, 2), 0).findViewById(R.id.tvShowAll).performClick();
        assertTrue(episodes(main, 10).getAdapter().getItemCount() < 25); // a page is still to come
        sortBy(main, R.id.action_view);
        RecyclerView episodes = list(main, R.id.rvEpisodeRerun, 25);
        String first = text(row(episodes, 0), R.id.txtName);
        sortBy(main, R.id.action_date);
        assertEquals(first, text(row(episodes, 24), R.id.txtName)); // the oldest was on top
    }

    @Test
    public void episodesPageOnAfterTheTabIsLeftAndOpenedAgain() throws Exception {
        MainActivity main = openTab(R.id.nav_rerun);
        row(list(main, R.id.rvRerun, 2), 0).findViewById(R.id.tvShowAll).performClick();
        assertEquals(20, episodes(main, 20).getAdapter().getItemCount()); // two pages of three
        Screens.tab(main, R.id.nav_home);
        Screens.tab(main, R.id.nav_rerun); // the episode list's view is made anew with its 20 rows
        assertEquals(25, list(main, R.id.rvEpisodeRerun, 25).getAdapter().getItemCount());
    }

    @Test
    public void channelReplaysKeepOldestFirstAsFurtherPagesLoad() throws Exception {
        MainActivity main = RadioFlow.home();
        ((RecyclerView) main.findViewById(R.id.rvChannel)).getChildAt(0).performClick();
        waitUntil(() -> {
            RecyclerView radio = main.findViewById(R.id.rvRadio);
            if (radio != null && radio.getAdapter() != null) radio.scrollToPosition(radio.getAdapter().getItemCount() - 1);
            return main.findViewById(R.id.tvShowAll) != null;
        });
        main.findViewById(R.id.tvShowAll).performClick();
        assertTrue(episodes(main, 10).getAdapter().getItemCount() < 25);
        sortBy(main, R.id.action_view);
        RecyclerView episodes = list(main, R.id.rvEpisodeRerun, 25);
        String first = text(row(episodes, 0), R.id.txtName);
        assertTrue(first, first.startsWith("Morning Talk EP.1 "));
    }
}

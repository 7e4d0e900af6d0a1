/*
 * Runs the Podcasts tab of MainActivity under Robolectric against a local test server that starts
 * before each test and stops after it. The tests cover the show rows, playing tiles, the paged
 * episode list and its sort, likes, sharing and going back, plus a guest's like, a failed request
 * and paging through many shows. Helpers from RerunTabTest and Screens find views and wait for the
 * app. In list(main, id, n), n is the item count the test expects the RecyclerView to reach before
 * it goes on.
 */
package com.elrevio.atimemedia.podcast;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static com.elrevio.atimemedia.home.Screens.row;
import static com.elrevio.atimemedia.rerun.RerunTabTest.assertLoginDialog;
import static com.elrevio.atimemedia.rerun.RerunTabTest.list;
import static com.elrevio.atimemedia.rerun.RerunTabTest.openTab;
import static com.elrevio.atimemedia.rerun.RerunTabTest.playing;
import static com.elrevio.atimemedia.rerun.RerunTabTest.signIn;
import static com.elrevio.atimemedia.rerun.RerunTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.AppTestSupport;
import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.data.model.PlayerModel;
import com.elrevio.atimemedia.base.PlayerConstants;
import com.elrevio.atimemedia.home.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.StandInServer;

/** Podcasts tab (jobs 8, 7, 17): a row per show, tiles play, show all pages/sorts/shares, like. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PodcastTabTest {
    /**
     * Not final because scrollingThePodcastsLoadsEveryPage swaps in another server, and tearDown
     * must stop whichever one is current.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so data changed by one test (such as a like) cannot reach
        // the next.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void podcastsTabPlaysTilesAndShowAllPagesSortsSharesAndLikes() throws Exception {
        // Liking needs a logged-in user; likeAsksAGuestToLogIn covers the guest branch.
        signIn();
        MainActivity main = openTab(R.id.nav_podcast);
        RecyclerView shows = list(main, R.id.rvPodcast, 2);
        assertEquals("Tech Chat", text(row(shows, 0), R.id.tvTitleBanner));
        // Row 1 is played first so that clicking row 0 afterwards proves the player switches from
        // the video model to the audio episode.
        row(shows, 1).findViewById(R.id.llRootItemBanner).performClick(); // a YouTube episode
        PlayerModel video = playing(main);
        // The stream value for this player type is compared exactly as given, not as a URL suffix.
        assertEquals("atime412", video.getVideoSteamUrl());
        assertEquals(PlayerConstants.instance.getYoutubeType(), video.getPlayerType());
        // playing(main) is read again after this click, so the check sees the newly playing audio
        // episode and not the earlier video.
        row(shows, 0).findViewById(R.id.llRootItemBanner).performClick();
        assertTrue(playing(main).getVideoSteamUrl().endsWith("/stream/episode-325.wav"));

        // Opens the full episode screen for show 0, the show titled Tech Chat.
        row(shows, 0).findViewById(R.id.tvShowAll).performClick();
        RecyclerView episodes = list(main, R.id.rvPodcastEpisode, 25); // 3 pages as the list scrolls
        // If the app wrongly asked for a fourth page, the sleep gives it time to arrive, so the
        // recount below would exceed 25.
        Thread.sleep(500); // last page: no 4th request
        assertEquals(25, list(main, R.id.rvPodcastEpisode, 25).getAdapter().getItemCount());
        String oldest = text(row(episodes, 24), R.id.txtName); // newest first: EP.1 of January 2024 last
        // The oldest row must differ from row 0, or the later sort check could pass without
        // anything being reordered.
        assertTrue(oldest, oldest.contains("January 2024") && !oldest.equals(text(row(episodes, 0), R.id.txtName)));

        // The popup is not clicked through the UI: the latest popup's listener is called directly
        // with the action_view item, which picks oldest-first order.
        main.findViewById(R.id.llSortBy).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_view));
        // The same RecyclerView is read again; after the sort its first row is the episode that
        // was last before.
        assertEquals(oldest, text(row(episodes, 0), R.id.txtName));
        // imvRating is the like control; this episode starts at 0 likes, as the guest test shows.
        row(episodes, 0).findViewById(R.id.imvRating).performClick();
        row(episodes, 24);
        // The count in the detail text rises from 0 to 1 for this signed-in like.
        assertTrue(text(row(episodes, 0), R.id.tvDetail).endsWith(" 1 likes"));

        main.findViewById(R.id.imvShareContent).performClick();
        // The share goes out as a chooser, so the actual send intent is taken from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/programme/3"));

        main.findViewById(R.id.tvBack).performClick();
        // Going back must remove the episode list and show the show list again; both are checked
        // together so a half-finished transition does not pass.
        waitUntil(() -> main.findViewById(R.id.rvPodcastEpisode) == null && main.findViewById(R.id.rvPodcast) != null);
    }

    @Test
    public void likeAsksAGuestToLogIn() throws Exception {
        // No signIn here, so the user is a guest.
        MainActivity main = openTab(R.id.nav_podcast);
        row(list(main, R.id.rvPodcast, 2), 0).findViewById(R.id.tvShowAll).performClick();
        View first = row(list(main, R.id.rvPodcastEpisode, 25), 0);
        first.findViewById(R.id.imvRating).performClick();
        assertLoginDialog(main);
        // The like is refused, and the count stays at 0 after the login dialog appears.
        assertTrue(text(first, R.id.tvDetail).endsWith(" 0 likes"));
    }

    @Test
    public void failedRequestLeavesTheTabEmptyAndStopsLoading() throws Exception {
        // The home tab is opened while the server is still up, so the activity starts normally;
        // only the podcast request meets the stopped server.
        MainActivity main = openTab(R.id.nav_home);
        server.stop();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_podcast);
        // Gives the failing request time to finish before the spinner check, so GONE is not read
        // before loading has even begun.
        Thread.sleep(1000);
        waitUntil(() -> main.findViewById(R.id.progress_circular_lib).getVisibility() == View.GONE);
        // No adapter is ever set when the load fails, rather than an empty one.
        assertEquals(null, ((RecyclerView) main.findViewById(R.id.rvPodcast)).getAdapter());
    }

    @Test
    public void scrollingThePodcastsLoadsEveryPage() throws Exception {
        server.stop();
        // Swapped for a server whose data is edited before it starts. tearDown stops this one
        // because the field is reassigned.
        server = Screens.server(d -> {
            JsonArray programmes = d.getAsJsonArray("programmes");
            // Ids 10 to 32 add 23 shows to the 2 podcasts already present: 25 in all.
            for (int id = 10; id <= 32; id++) { // 25 podcasts: three pages of shows
                // deepCopy keeps the id and title edits off programme 2 itself and off the other
                // copies.
                JsonObject copy = programmes.get(2).getAsJsonObject().deepCopy();
                copy.addProperty("id", id);
                copy.addProperty("title", "Show " + id);
                programmes.add(copy);
            }
        });
        MainActivity main = openTab(R.id.nav_podcast);
        RecyclerView shows = list(main, R.id.rvPodcast, 25);
        // Show 32 was added last, so seeing it at row 24 proves every page loaded and in order.
        assertEquals("Show 32", text(row(shows, 24), R.id.tvTitleBanner));
    }

    @Test
    public void theOldestFirstOrderHoldsWhileMoreEpisodesLoad() throws Exception {
        MainActivity main = openTab(R.id.nav_podcast);
        row(list(main, R.id.rvPodcast, 2), 0).findViewById(R.id.tvShowAll).performClick();
        // Waits only for the first page, so the sort below happens while later pages are still to
        // come.
        waitUntil(() -> {
            RecyclerView rv = main.findViewById(R.id.rvPodcastEpisode);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        // Fewer than 25 here confirms the list is still partial at the moment of sorting.
        assertTrue(((RecyclerView) main.findViewById(R.id.rvPodcastEpisode)).getAdapter().getItemCount() < 25);
        main.findViewById(R.id.llSortBy).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_view));
        RecyclerView episodes = list(main, R.id.rvPodcastEpisode, 25); // the later pages load after the sort
        String first = text(row(episodes, 0), R.id.txtName); // EP.1, the oldest, of 2 January 2024
        // Row 0 is still the oldest after all 25 load, so later pages were merged into the
        // oldest-first order instead of being appended in newest-first order.
        assertTrue(first, first.startsWith("02 January 2024"));
    }
}

/*
 * Drives MainActivity's home screens under Robolectric against a StandInServer. Each test starts
 * its own server, some through Screens.server with the home data changed, and tearDown stops it.
 * The tests click through home rows, then check the navigation destination, the arguments or URL
 * it received, and the text handed to the share sheet. Expected URLs come from api(), which reads
 * the atime.api property set when the server starts, so they follow whatever port was picked.
 * Network answers arrive off the main thread, so waits go through waitUntil, while idle() only
 * drains work already queued.
 */
package com.elrevio.atimemedia.home;

import static com.elrevio.atimemedia.AppTestSupport.screenText;
import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static com.elrevio.atimemedia.home.Screens.nav;
import static com.elrevio.atimemedia.home.Screens.row;
import static com.elrevio.atimemedia.home.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.AppTestSupport;
import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Home jobs (jobs.md 1, 4, 10, 11, 12, 17): sections of the home feed, the events tab, banner and update dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeJobsTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static String api(String path) {
        // The property value is used as given, so it must end with a slash for the join to form a
        // path.
        return System.getProperty("atime.api") + "api.media-app/" + path;
    }

    private static void idle() {
        // Runs only main-looper tasks that are already due and does not advance the clock; delayed
        // work needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The inner list of a home section. */
    private static RecyclerView section(MainActivity main, int position) throws Exception {
        // Positions count home rows from 0. In these tests row 0 holds channels, 1 replays, 3
        // announcements and 4 the chart.
        return row(main.findViewById(R.id.rvHome), position).findViewById(R.id.rvChannel);
    }

    /** The text the share sheet got. */
    private static String shared(MainActivity main) {
        // Consumes the next started activity, so it must be called once per share click, before
        // any other started activity is checked.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void viewAllOpensTheCategoryWhoseChannelOpensTheRadio() throws Exception {
        server = AppTestSupport.startServer();
        MainActivity main = Screens.start();
        row(main.findViewById(R.id.rvHome), 0).findViewById(R.id.tvViewAllChannel).performClick();
        idle();
        assertEquals(R.id.channelCategoryFragment, nav(main).getCurrentDestination().getId());
        RecyclerView list = shown(main).requireView().findViewById(R.id.rvCategoryChannel);
        // The category holds three channels. Row 1, the second, is A-Time Jazz, whose path ends in
        // channel/2.
        assertEquals(3, list.getAdapter().getItemCount());
        View jazz = row(list, 1);
        assertTrue(screenText(jazz), screenText(jazz).contains("A-Time Jazz"));
        jazz.performClick();
        idle();
        assertEquals(R.id.radioFrag, nav(main).getCurrentDestination().getId());
        Bundle args = nav(main).getCurrentBackStackEntry().getArguments();
        assertEquals(api("channel/2"), args.getString("pathChannel"));
        assertEquals("A-Time Jazz", args.getString("TITLE_CHHANEL"));
    }

    @Test
    public void anAnnouncementCardOpensItsPageAndSharesItsLink() throws Exception {
        server = AppTestSupport.startServer();
        MainActivity main = Screens.start();
        RecyclerView cards = section(main, 3);
        // The section has ten cards, and the first links to announcement 12, as the URL check
        // below shows.
        assertEquals(10, cards.getAdapter().getItemCount());
        row(cards, 0).performClick();
        idle();
        assertEquals(R.id.announcementWebFrag, nav(main).getCurrentDestination().getId());
        View page = shown(main).requireView();
        assertEquals(api("page/announcement/12"), shadowOf((WebView) page.findViewById(R.id.wvAnnouncement)).getLastLoadedUrl());
        // MIXED_CONTENT_NEVER_ALLOW means an https page in this WebView cannot load http
        // resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) page.findViewById(R.id.wvAnnouncement)).getSettings().getMixedContentMode());
        page.findViewById(R.id.imvShare).performClick();
        assertEquals(api("page/announcement/12"), shared(main));
    }

    /** Opens the first channel from home, then its announcements' "Read all": the list shown. */
    private static RecyclerView readAll(MainActivity main) throws Exception {
        // Opens the first channel card of home row 0, which leads to the radio destination.
        row(section(main, 0), 0).performClick();
        idle();
        assertEquals(R.id.radioFrag, nav(main).getCurrentDestination().getId());
        RecyclerView radio = shown(main).requireView().findViewById(R.id.rvRadio);
        // Waits until the radio list holds more than one item before searching it for the Read all
        // row.
        waitUntil(() -> radio.getAdapter() != null && radio.getAdapter().getItemCount() > 1);
        View readAll = null;
        // The loop has no bound and stops only at the first row that holds a tvReadAll view.
        for (int i = 0; readAll == null; i++) readAll = row(radio, i).findViewById(R.id.tvReadAll);
        readAll.performClick();
        idle();
        assertEquals(R.id.announcementFrag, nav(main).getCurrentDestination().getId());
        return shown(main).requireView().findViewById(R.id.rvAnnouncement);
    }

    @Test
    public void readAllOpensTheChannelsAnnouncementsAndScrollingLoadsTheLastPage() throws Exception {
        server = Screens.server(d -> {
            JsonArray all = new JsonArray();
            for (int id = 1; id <= 12; id++) all.add(id);
            // The first channel gets twelve announcement ids, so after a first page of ten the
            // list must load the other two.
            d.getAsJsonArray("channels").get(0).getAsJsonObject().add("announcements", all);
        });
        MainActivity main = Screens.start();
        RecyclerView list = readAll(main);
        assertEquals(10, list.getAdapter().getItemCount());
        // Bringing row 9, the tenth and last of the first page, into view starts loading the next
        // page: 10 + 2 = 12.
        row(list, 9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        row(list, 11).performClick();
        idle();
        assertEquals(R.id.announcementWebFrag, nav(main).getCurrentDestination().getId());
        // Row 11, the last one, is announcement 1, so the list runs from id 12 down to id 1.
        assertEquals(api("page/announcement/1"),
                shadowOf((WebView) shown(main).requireView().findViewById(R.id.wvAnnouncement)).getLastLoadedUrl());
    }

    @Test
    public void noAnnouncementsLeaveTheSectionEmpty() throws Exception {
        // An empty top-level announcements array empties row 3 only; row 4, the chart, must still
        // fill.
        server = Screens.server(d -> d.add("announcements", new JsonArray()));
        MainActivity main = Screens.start();
        assertEquals(0, section(main, 3).getAdapter().getItemCount());
        assertTrue(section(main, 4).getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFullChartLinkOpensTheChartPageAndSharesItsLink() throws Exception {
        server = AppTestSupport.startServer();
        MainActivity main = Screens.start();
        RecyclerView chart = section(main, 4);
        // The full-chart link sits in the chart section's last card, so the card at count − 1 is
        // used.
        View last = row(chart, chart.getAdapter().getItemCount() - 1);
        last.findViewById(R.id.tvViewFullChart).performClick();
        idle();
        assertEquals(R.id.chartWebFragment, nav(main).getCurrentDestination().getId());
        View page = shown(main).requireView();
        assertEquals(api("page/chart"), shadowOf((WebView) page.findViewById(R.id.wvChart)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) page.findViewById(R.id.wvChart)).getSettings().getMixedContentMode());
        page.findViewById(R.id.imvShare).performClick();
        assertEquals(api("page/chart"), shared(main));
    }

    @Test
    public void theEventsTabShowsTheEventPageWithTheClubCookie() throws Exception {
        server = AppTestSupport.startServer();
        // The token is stored before MainActivity starts. The event page must send it as the
        // A_club cookie.
        PreferenceKeys.companion.setAccessToken(RuntimeEnvironment.getApplication(), "token-7");
        MainActivity main = Screens.start();
        Screens.tab(main, R.id.nav_event);
        WebView web = shown(main).requireView().findViewById(R.id.wvEvent);
        assertEquals(api("page/event"), shadowOf(web).getLastLoadedUrl());
        assertEquals("A_club=token-7", shadowOf(web).getLastAdditionalHttpHeaders().get("Cookie"));
    }

    @Test
    public void anEnabledAdOpensTheBannerThatCanBeSkippedAfterItsCountdown() throws Exception {
        server = AppTestSupport.startServer();
        MainActivity main = Screens.start();
        Fragment home = shown(main);
        // Waits on the home fragment's child fragment manager until the NoticeFragmentDialog tag
        // appears there after the home data loads.
        waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("NoticeFragmentDialog") != null);
        Fragment banner = home.getChildFragmentManager().findFragmentByTag("NoticeFragmentDialog");
        idle();
        View view = banner.requireView();
        assertEquals(api("page/ad"), shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView skip = view.findViewById(R.id.btnSkip);
        // With no click listener before the countdown ends, the skip button cannot dismiss the
        // banner yet.
        assertFalse(skip.hasOnClickListeners());
        // Six seconds of looper time let the countdown run out; after that the button shows the
        // skip string and dismisses on click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(main.getString(R.string.skip), skip.getText().toString());
        skip.performClick();
        idle();
        assertFalse(banner.isAdded());
    }

    @Test
    public void anUpdateEntryOpensTheDialogWhoseButtonGoesToTheStore() throws Exception {
        // Turns on the update section's enable flag in the served data. The dialog's button must
        // then open an ACTION_VIEW intent for page/update.
        server = Screens.server(d -> d.getAsJsonObject("update").addProperty("enable", true));
        MainActivity main = Screens.start();
        Fragment home = shown(main);
        waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        idle();
        home.getChildFragmentManager().findFragmentByTag("UpdateDialogFragment").requireView()
                .findViewById(R.id.btnUpdateNow).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(api("page/update"), store.getDataString());
    }

    @Test
    public void aSectionThatFailsToLoadLeavesTheOtherSectionsShown() throws Exception {
        server = Screens.server(d -> {
            JsonObject broken = new JsonObject(); // a podcast without episodes: the home podcast section answers 500
            broken.addProperty("id", 9);
            broken.addProperty("kind", "podcast");
            d.getAsJsonArray("programmes").add(broken);
        });
        // The activity is built directly here rather than through Screens.start. Each section's
        // view type equals its position, so waiting for types 0, 3 and 4 proves the channel,
        // announcement and chart rows bound even though the podcast section failed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rvHome);
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemViewType(0) == 0
                && feed.getAdapter().getItemViewType(3) == 3 && feed.getAdapter().getItemViewType(4) == 4);
        assertEquals(3, section(main, 0).getAdapter().getItemCount());
        assertEquals(10, section(main, 3).getAdapter().getItemCount());
    }

    @Test
    public void theCategoryKeepsItsChannelsWhenTheActivityIsRecreated() throws Exception {
        server = AppTestSupport.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView feed = controller.get().findViewById(R.id.rvHome);
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemViewType(0) == 0);
        row(feed, 0).findViewById(R.id.tvViewAllChannel).performClick();
        idle();
        // recreate() destroys and rebuilds the activity as a configuration change does. The
        // category destination must come back with its three channels without another click.
        MainActivity main = controller.recreate().get();
        idle();
        assertEquals(R.id.channelCategoryFragment, nav(main).getCurrentDestination().getId());
        RecyclerView list = shown(main).requireView().findViewById(R.id.rvCategoryChannel);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void replayCardsScrolledIntoViewShowTheirDescriptions() throws Exception {
        server = Screens.server(d -> {
            JsonArray programmes = d.getAsJsonArray("programmes");
            for (int id = 11; id <= 18; id++) { // eight more replays with a description: 30 cards in the row
                JsonObject copy = programmes.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", id);
                programmes.add(copy);
            }
            for (int i = 0; i < 2; i++) { // the two newest replays, first in the row, have none
                programmes.get(i).getAsJsonObject().addProperty("description", "");
                programmes.get(i).getAsJsonObject().addProperty("start", 1800000000L);
            }
        });
        MainActivity main = Screens.start();
        RecyclerView replays = section(main, 1);
        assertEquals(30, replays.getAdapter().getItemCount());
        for (int i = 0; i < 30; i++) {
            View card = row(replays, i);
            // Cards 0 to 5 must hide the description and cards 6 to 29 must show it. Each card is
            // checked after row() brings it into view, so a view reused from a hidden card must
            // show its description again.
            assertEquals("card " + i, i < 6 ? View.GONE : View.VISIBLE, card.findViewById(R.id.tvDescription).getVisibility());
        }
    }

    @Test
    public void afterBackFromAnAnnouncementScrollingLoadsTheNextPage() throws Exception {
        server = Screens.server(d -> {
            JsonArray all = new JsonArray();
            for (int id = 1; id <= 25; id++) {
                // Ids above 12 copy the first twelve announcements in a cycle using (id − 1) % 12:
                // for example, id 13 and id 25 both copy index 0. Ids 1 to 12 already exist, so
                // only ids above 12 are appended.
                JsonObject a = d.getAsJsonArray("announcements").get((id - 1) % 12).getAsJsonObject().deepCopy();
                a.addProperty("id", id);
                if (id > 12) d.getAsJsonArray("announcements").add(a);
                all.add(id);
            }
            d.getAsJsonArray("channels").get(0).getAsJsonObject().add("announcements", all);
        });
        MainActivity main = Screens.start();
        RecyclerView first = readAll(main);
        // Showing row 9 loads the second page: 10 + 10 = 20 of the 25 ids.
        row(first, 9);
        waitUntil(() -> first.getAdapter().getItemCount() == 20);
        row(first, 12).performClick();
        idle();
        // Going back from the announcement page returns to the list, which must keep its 20 items
        // and its paging position.
        main.onBackPressed();
        idle();
        RecyclerView list = shown(main).requireView().findViewById(R.id.rvAnnouncement);
        assertEquals(20, list.getAdapter().getItemCount());
        // Row 19 starts the third page of five, which makes 25. The last row is then shown again
        // to trigger any further load, and the count must stay at 25.
        row(list, 19);
        waitUntil(() -> list.getAdapter().getItemCount() > 20);
        row(list, list.getAdapter().getItemCount() - 1);
        idle();
        assertEquals(25, list.getAdapter().getItemCount());
    }
}

/*
 * Exercises MainActivity's search tab under Robolectric against a local StandInServer, counting
 * the request paths the server records to prove which pages were fetched. setUp starts the server,
 * opens the search tab and keeps its fragment and RecyclerView in fields; a test that navigates
 * away and back must look these up again. submit sets the SearchView query with submit on and
 * drains the main looper, and count polls until the adapter holds exactly n rows. A result can
 * open a web page destination or the player, and a link inside a result's ad banner opens as a
 * VIEW intent.
 */
package com.elrevio.atimemedia.search;

import static com.elrevio.atimemedia.AppTestSupport.screenText;
import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static com.elrevio.atimemedia.home.Screens.nav;
import static com.elrevio.atimemedia.home.Screens.row;
import static com.elrevio.atimemedia.home.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.AppTestSupport;
import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.home.Screens;
import com.elrevio.atimemedia.rerun.RerunTabTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Search tab (jobs.md 13): search, next pages, refresh, open a result; the requests counted at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h600dp-xxhdpi")
public class SearchJobTest {
    private StandInServer server;
    private MainActivity main;
    /**
     * Reassigned after navigating back, because the fragment's view, and with it this list, is
     * made anew.
     */
    private Fragment search;
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        main = Screens.start();
        Screens.tab(main, R.id.nav_search);
        search = shown(main);
        results = search.requireView().findViewById(R.id.rvSearch);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Requests the stand-in got for the query's first page, or for page n of any query. */
    private long sent(String query) {
        // Matches only paths ending right after param_1=query, that is, first-page requests with
        // no page parameter after them. For example, talk counts ...search_cgi?param_1=talk but
        // not talk's later page requests.
        return server.requests.stream().filter(s -> s.endsWith("search_cgi?param_1=" + query)).count();
    }

    private long sentPage(int n) {
        // Counts search_cgi requests that end in page=n, whatever the query.
        return server.requests.stream().filter(s -> s.contains("search_cgi?") && s.endsWith("page=" + n)).count();
    }

    /**
     * Passing true submits the query as the keyboard's search action would, and idle then runs the
     * work this posts.
     */
    private void submit(String text) {
        ((SearchView) search.requireView().findViewById(R.id.searchView)).setQuery(text, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void count(int n) throws Exception {
        // A null adapter counts as not ready, and the row count must match n exactly.
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == n);
    }

    @Test
    public void aSearchShowsTheMatchesAndAWebPageResultOpensIt() throws Exception {
        submit("tickets");
        count(1);
        assertTrue(screenText(row(results, 0)).contains("Jazz night tickets"));
        row(results, 0).findViewById(R.id.rlRootItemSearch).performClick();
        // Completes the navigation before the current destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.announcementWebFrag, nav(main).getCurrentDestination().getId());
        WebView web = shown(main).requireView().findViewById(R.id.wvAnnouncement);
        assertEquals(System.getProperty("atime.api") + "api.media-app/page/announcement/4", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkTappedInAResultsAdBannerOpensInACustomTab() throws Exception {
        submit("tickets");
        count(1);
        WebView banner = row(results, 0).findViewById(R.id.wvBanner);
        assertTrue(banner.isShown());
        String api = System.getProperty("atime.api") + "api.media-app/";
        assertEquals(api + "page/ad", shadowOf(banner).getLastLoadedUrl());
        // Sends a touch-up to the banner, then calls its WebViewClient directly with a main-frame
        // GET for another page. Returning true means the client handled the load itself, and the
        // activity it started must be a VIEW intent for that same link.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Uri link = Uri.parse(api + "page/event");
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(link, tab.getData());
    }

    @Test
    public void aYoutubeResultGoesToThePlayer() throws Exception {
        submit("unplugged");
        count(1);
        row(results, 0).findViewById(R.id.rlRootItemSearch).performClick();
        // For this result the player is handed the result's video id as its stream URL.
        assertEquals("atime402", RerunTabTest.playing(main).getVideoSteamUrl());
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilTheLast() throws Exception {
        submit("talk");
        count(10);
        row(results, 9);
        count(20);
        row(results, 19);
        count(26);
        row(results, 25);
        // Idling, sleeping and idling again give any late page-4 request time to be sent and
        // recorded before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sentPage(3));
        assertEquals(0, sentPage(4));
    }

    @Test
    public void noResultsShowNoRows() throws Exception {
        submit("zzz");
        // Waits until the server has logged the query, then allows time for the answer. Both a
        // missing adapter and an empty one count as no rows.
        waitUntil(() -> sent("zzz") == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.getAdapter() == null || results.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theSameTextTwiceSendsOneRequest() throws Exception {
        // Submitting the same text again after results are shown must not send another first-page
        // request.
        submit("talk");
        count(10);
        submit("talk");
        Thread.sleep(500);
        assertEquals(1, sent("talk"));
    }

    @Test
    public void pullToRefreshRunsTheStoredQueryAgain() throws Exception {
        submit("talk");
        count(10);
        row(results, 9);
        count(20);
        ((SwipeRefreshLayout.OnRefreshListener) search).onRefresh();
        waitUntil(() -> sent("talk") == 2);
        count(10);
    }

    @Test
    public void eachNextPageIsInsertedAfterTheRowsAlreadyShown() throws Exception {
        // An observer records each insertion as start+count. Getting 10+10 and then 20+6 shows
        // each page was appended after the existing rows rather than the list being reset.
        submit("talk");
        count(10);
        List<String> inserted = new ArrayList<>();
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int n) {
                inserted.add(start + "+" + n);
            }
        });
        row(results, 9);
        count(20);
        row(results, 19);
        count(26);
        row(results, 25);
        assertEquals(List.of("10+10", "20+6"), inserted);
    }

    /** Issue 39: two paged queries, a web result opened and closed between them (pages of 4). */
    @Test
    public void aSecondPagedSearchAfterOpeningAndClosingAResultAppendsItsNextPage() throws Exception {
        // Serves pages of 4, with nine copied announcements whose titles contain verify and a
        // programme with id 5 titled Clip with five takes. After a verify result is opened and
        // closed, a clip search must end with 5 rows, its page-2 row appended after page 1.
        server.stop();
        server = Screens.server(d -> {
            d.addProperty("pageSize", 4);
            for (int id = 21; id <= 29; id++) {
                JsonObject notice = d.getAsJsonArray("announcements").get(0).getAsJsonObject().deepCopy();
                notice.addProperty("id", id);
                notice.addProperty("title", "Notice " + (id - 20) + " verify");
                d.getAsJsonArray("announcements").add(notice);
            }
            JsonObject clips = d.getAsJsonArray("programmes").get(3).getAsJsonObject().deepCopy();
            clips.addProperty("id", 5);
            clips.addProperty("title", "Clip");
            JsonArray takes = new JsonArray();
            for (int i = 1; i <= 5; i++) takes.add("Take " + i);
            clips.add("episodes", takes);
            d.getAsJsonArray("programmes").add(clips);
        });
        main = Screens.start();
        Screens.tab(main, R.id.nav_search);
        search = shown(main);
        results = search.requireView().findViewById(R.id.rvSearch);
        submit("verify");
        count(8);
        row(results, 7);
        count(9);
        // Row 1 is a web result, so the tap navigates to the announcement page.
        row(results, 1).findViewById(R.id.rlRootItemSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.announcementWebFrag, nav(main).getCurrentDestination().getId());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back navigation rebuilds the search view, so the fragment and list are fetched again;
        // the 9 rows must still be there.
        search = shown(main);
        results = search.requireView().findViewById(R.id.rvSearch);
        count(9);
        ((SearchView) search.requireView().findViewById(R.id.searchView)).setQuery("clip", true);
        Thread.sleep(300);
        // page 1 shows while the stand-in (its lock held) keeps page 2 and the row images waiting; all arrive together
        synchronized (server) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        count(5);
        assertTrue(screenText(row(results, 4)).contains("Clip EP.1 Take 1"));
    }
}

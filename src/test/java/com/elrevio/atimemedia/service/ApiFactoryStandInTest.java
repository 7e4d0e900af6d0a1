/*
 * Builds the app's API services through ApiFactory and calls them against one StandInServer shared
 * by the whole class, reading each answer with blockingFirst. The server starts once on a free
 * port. Before each test its base address is put in the atime.api system property and the language
 * is set to en, and the property is cleared afterwards. Calls get answers from the local server
 * even though the base URLs given to ApiFactory name other hosts.
 */
package com.elrevio.atimemedia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrevio.atimemedia.data.api.AtimeApi;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.data.api.SearchApi;
import com.elrevio.atimemedia.data.api.UserApi;
import com.elrevio.atimemedia.data.model.AtimeDataModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.model.SearchModel;
import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.UrlUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Requests made through the app's ApiFactory and data/api interfaces against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoryStandInTest {
    private static final String HOME = "https://api.media-app.example/";
    private static StandInServer server;
    private static String base;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        // start(0) takes any free port and returns the base URL that each test puts in atime.api.
        base = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        System.setProperty("atime.api", base);
        context = RuntimeEnvironment.getApplication();
        // Sets a known language before each test; one test changes it to th.
        PreferenceKeys.companion.setLanguage(context, "en");
    }

    @After
    public void tearDown() {
        System.clearProperty("atime.api");
    }

    @Test
    public void homeSectionLeadsToItemListAndItsNextPage() {
        AtimeApi api = ApiFactory.Companion.create(HOME, AtimeApi.class);
        AtimeDataModel.Data home = api.getAtimeData().blockingFirst().getData();
        assertTrue(home.getChannel().getEnable());
        ItemModel first = api.getItemList(home.getAnnouncement().getUrlApi()).blockingFirst();
        // The announcement list's first page holds 10 items. Its next link parses to page 2, whose
        // two items differ from those on the first page.
        assertEquals(10, first.getData().getItems().size());
        assertNotNull(first.getData().getItems().get(0).getAd());
        String next = first.getData().getLinks().getNext();
        assertEquals(2, UrlUtils.Companion.parsePageParam(next));
        ItemModel second = api.getItemList(next).blockingFirst();
        assertEquals(2, second.getData().getItems().size());
        assertNotEquals(first.getData().getItems().get(0).getId(), second.getData().getItems().get(0).getId());
    }

    @Test
    public void actionInterceptorCookiesArrive() {
        PreferenceKeys.companion.setLanguage(context, "th");
        PreferenceKeys.companion.setAccessToken(context, "token-1");
        // createTimedService takes an extra value that arrives as the A_action cookie, and the
        // server echoes the cookies it received in a debug field.
        AtimeDataModel model = ApiFactory.Companion.createTimedService(HOME, "1704067200", AtimeApi.class)
                .getAtimeData().blockingFirst();
        // DebugModel has no accessors: read the echo back through its own wire names
        String cookies = new Gson().toJsonTree(model.getData().getDebug()).getAsJsonObject().get("cookies").toString();
        assertTrue(cookies, cookies.contains("A_lh=th"));
        assertTrue(cookies, cookies.contains("A_club=token-1"));
        assertTrue(cookies, cookies.contains("A_action=1704067200"));
    }

    @Test
    public void actionCookieSetsTheNowPlayingTime() {
        // The same value passed to createTimedService comes back as the now-playing audio date,
        // read as an Integer.
        Integer date = ApiFactory.Companion.createTimedService(HOME, "1704067200", ChannelApi.class)
                .getChannelPlaying(base + "api.media-app/channel/1/playing").blockingFirst()
                .getData().getAudio().getDate();
        assertEquals(Integer.valueOf(1704067200), date);
    }

    @Test
    public void signedInTokenMakesProfileLinksUserSpecific() {
        AtimeApi home = ApiFactory.Companion.create(HOME, AtimeApi.class);
        // Fetches the same profile URL as a guest and then after storing the token from a sign-in.
        // isStaff turns true and the account name appears, so the stored token is sent with later
        // requests.
        String profileUrl = home.getAtimeData().blockingFirst().getData().getProfile().getUrlApi();
        UserApi users = ApiFactory.Companion.create(HOME, UserApi.class);
        ProfileLinksModel guest = users.getProfileLinks(profileUrl).blockingFirst();
        assertFalse(guest.getData().isStaff());
        UserInfoModel signIn = users.postUserInfo(guest.getData().getAuthSignin().getUrlApi(), "default",
                "staff@atime.example", "staff1234", "", "").blockingFirst();
        assertTrue(signIn.getSuccess());
        PreferenceKeys.companion.setAccessToken(context, signIn.getData().getAccessToken());
        ProfileLinksModel member = users.getProfileLinks(profileUrl).blockingFirst();
        assertTrue(member.getData().isStaff());
        assertEquals("Staff Som", member.getData().getAccountProfile().getTitle());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // A wrong password yields a model with success false rather than a failed call.
        UserInfoModel answer = ApiFactory.Companion.create(HOME, UserApi.class).postUserInfo(
                base + "api.media-app/auth/signin", "default", "staff@atime.example", "nope", "", "").blockingFirst();
        assertFalse(answer.getSuccess());
    }

    @Test
    public void lastSearchPageStillCarriesANextLink() {
        // The next link on this answer parses to page 1.
        SearchModel answer = ApiFactory.Companion.create("https://api.streaming.example/", SearchApi.class)
                .getSearchByParam("bebop").blockingFirst();
        assertFalse(answer.getData().getItems().isEmpty());
        String next = answer.getData().getLinks().getNext();
        assertEquals(1, UrlUtils.Companion.parsePageParam(next));
    }
}

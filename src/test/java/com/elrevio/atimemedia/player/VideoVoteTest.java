/*
 * Opens podcast tiles and channels from home through RadioFlow and checks the player sheet: video
 * and YouTube items, likes for content and DJ, and messages to the DJ. setUp starts a new
 * StandInServer for each test. tearDown stops the PlayerService held in service, then the server.
 * The YouTube tests pass YouTubeFragment a java.lang.reflect.Proxy as its YouTubePlayer, so the
 * calls the fragment makes on the page can be recorded and asserted. The class Config fixes the
 * screen qualifiers and installs ShadowTransportControls for every test.
 */
package com.elrevio.atimemedia.player;

import static com.elrevio.atimemedia.radio.RadioFlow.app;
import static com.elrevio.atimemedia.radio.RadioFlow.player;
import static com.elrevio.atimemedia.radio.RadioFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.MainActivity;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.base.PlayerConstants;
import com.elrevio.atimemedia.home.Screens;
import com.elrevio.atimemedia.player.sheet.YouTubeFragment;
import com.elrevio.atimemedia.radio.RadioFlow;
import com.elrevio.atimemedia.radio.ShadowTransportControls;
import com.elrevio.atimemedia.service.PlayerService;
import com.elrevio.atimemedia.utils.ErrorMessageDialog;
import com.elrevio.atimemedia.vote.dialog.MessageDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Issue 7: a video or YouTube item in the player sheet, liking it, rating the song or DJ and messaging the DJ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ShadowTransportControls.class)
public class VideoVoteTest {
    private StandInServer server;
    private PlayerService service;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = com.elrevio.atimemedia.AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        RadioFlow.stop(service);
        server.stop();
    }

    /** Home → a podcast tile: "Tech Chat" episodes are videos, "Studio Sessions" episodes YouTube items. */
    private Fragment openTile(String title, int controller) throws Exception {
        // Each call rebuilds home, so a second call opens the tile afresh. It returns the fragment
        // in containerContent, the sheet holding the player.
        main = RadioFlow.home();
        waitFor(() -> RadioFlow.clickText(main.getWindow().getDecorView(), title));
        waitFor(() -> main.findViewById(controller) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.containerContent);
    }

    private View controller(int id) {
        // Searches only inside containerController, so a view with the same id elsewhere in the
        // sheet is not picked.
        return main.findViewById(R.id.containerController).findViewById(id);
    }

    private boolean dialogShown(Class<?> type) {
        // Dialogs are found among the activity's fragments, so this is true while any instance of
        // type is attached.
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    @Test
    public void videoItemPlaysInTheSheetWithItsControls() throws Exception {
        openTile("Tech Chat", R.id.rootVideoController);
        // Runs the service from the intent the app asked to start, then waits until the player is
        // playing.
        service = RadioFlow.runService(RadioFlow.startedService());
        RadioFlow.waitPlaying();
        // The label must read 00:01 to 00:09. For example, "00:03" passes and "00:00" keeps
        // waiting.
        waitFor(() -> ((TextView) controller(R.id.duration)).getText().toString().matches("00:0[1-9]"));
        controller(R.id.imbPause).performClick();
        waitFor(() -> !player().getPlayWhenReady());

        Configuration land = new Configuration(main.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calls onConfigurationChanged directly with a landscape copy of the configuration. The
        // controller is then hidden and the action bar of the player shown.
        main.onConfigurationChanged(land);
        assertEquals(View.GONE, main.findViewById(R.id.containerController).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlActionPlayer).getVisibility());
    }

    @Test
    public void liveVideoOfAChannelPlaysInTheSheet() throws Exception {
        main = RadioFlow.home();
        RadioFlow.playChannel(main, 2);
        waitFor(() -> main.findViewById(R.id.rootAudioController) != null);
        controller(R.id.imvVideo).performClick();
        Intent live = RadioFlow.startedService();
        // The video button asks for a service start tagged with the live-video type under the type
        // key.
        assertEquals(PlayerConstants.instance.getLiveVideoType(), live.getStringExtra(PlayerConstants.instance.getTypePlayerKey()));
        assertTrue(live.getStringExtra("contentUrl").endsWith("/stream/channel-3.wav"));
        service = RadioFlow.runService(live);
        RadioFlow.waitPlaying();
    }

    @Test
    public void youTubeItemLoadsItsVideoOnceThePlayerIsReady() throws Exception {
        Fragment sheet = openTile("Studio Sessions", R.id.rootVideoController);
        Fragment playerFragment = sheet.getChildFragmentManager().findFragmentById(R.id.containerRadio);
        YouTubeFragment youTube = (YouTubeFragment) playerFragment.getChildFragmentManager().findFragmentById(R.id.flYoutubeContainer);
        List<String> calls = new ArrayList<>();
        // The handler records "name firstArg", for example "loadVideo atime412". Because add
        // returns true, boolean methods get true and every other method gets null.
        YouTubePlayer page = (YouTubePlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{YouTubePlayer.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[0]))
                        && method.getReturnType() == boolean.class ? true : null);
        youTube.onReady(page);
        // Passes when any recorded call loads a video whose id is atime4 followed by two digits.
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.matches("loadVideo atime4\\d\\d")));
    }

    @Test
    public void youTubeForwardSkipsThirtySecondsAhead() throws Exception {
        Fragment sheet = openTile("Studio Sessions", R.id.rootVideoController);
        Fragment playerFragment = sheet.getChildFragmentManager().findFragmentById(R.id.containerRadio);
        YouTubeFragment youTube = (YouTubeFragment) playerFragment.getChildFragmentManager().findFragmentById(R.id.flYoutubeContainer);
        // addListener calls store the listener object itself, so the test can call it later as the
        // page would.
        List<Object> calls = new ArrayList<>(); // listeners the page gets, then the other calls by name
        YouTubePlayer page = (YouTubePlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{YouTubePlayer.class},
                (proxy, method, args) -> calls.add(method.getName().equals("addListener") ? args[0] : method.getName() + (args == null ? "" : " " + args[0]))
                        && method.getReturnType() == boolean.class ? true : null);
        youTube.onReady(page);
        // Iterates over a copy because the callbacks can add to calls, which would break iteration
        // over the live list.
        for (Object listener : new ArrayList<>(calls)) {
            if (listener instanceof YouTubePlayerListener) ((YouTubePlayerListener) listener).onCurrentSecond(page, 10f);
        }
        // With the current second at 10 and a duration of 120, forward should seek to 10 + 30 =
        // 40, recorded as "seekTo 40.0".
        youTube.onVideoDuration(page, 120f);
        controller(R.id.imbForward).performClick();
        assertTrue(calls.toString(), calls.contains("seekTo 40.0"));
    }

    @Test
    public void likeAVideo() throws Exception {
        RadioFlow.login("listener@atime.example", "listen1234");
        openTile("Tech Chat", R.id.rootVideoController);
        controller(R.id.imvHeart).performClick();
        // The content rating label reads 1 once the like is stored.
        waitFor(() -> "1".contentEquals(((TextView) controller(R.id.tvContentRating)).getText()));
        // opened again, the heart reads the vote from the stand-in (the tile still says 0 likes)
        openTile("Tech Chat", R.id.rootVideoController);
        waitFor(() -> "1".contentEquals(((TextView) controller(R.id.tvContentRating)).getText()));
    }

    @Test
    public void likeAVideoNeedsALogin() throws Exception {
        openTile("Tech Chat", R.id.rootVideoController);
        controller(R.id.imvHeart).performClick();
        // Without a login, the heart opens an error dialog.
        waitFor(() -> dialogShown(ErrorMessageDialog.class));
    }

    @Test
    public void rateTheSongAndTheDjAndMessageTheDj() throws Exception {
        RadioFlow.login("listener@atime.example", "listen1234");
        main = RadioFlow.home();
        RadioFlow.playFirstChannel(main);
        waitFor(() -> main.findViewById(R.id.rootAudioController) != null);
        controller(R.id.imvHeart).performClick();
        waitFor(() -> "1".contentEquals(((TextView) controller(R.id.tvContentRating)).getText()));
        controller(R.id.imvDjHeart).performClick();
        waitFor(() -> "1".contentEquals(((TextView) controller(R.id.tvDjRating)).getText()));

        sendMessage("   ");
        // A blank message sends nothing, so no toast has been shown at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        sendMessage("Play some jazz please");
        waitFor(() -> app().getString(R.string.send_message_success).equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the next send fails and the failure toast appears.
        server.stop();
        sendMessage("Are you there?");
        waitFor(() -> app().getString(R.string.send_message_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the DJ message dialog, enters text, taps send and waits until the dialog closes; the
     * blank case relies on it closing too.
     */
    private void sendMessage(String text) throws InterruptedException {
        controller(R.id.imbMessage).performClick();
        waitFor(() -> dialogShown(MessageDialog.class));
        MessageDialog dialog = (MessageDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(MessageDialog.class::isInstance).findFirst().get();
        ((EditText) dialog.requireView().findViewById(R.id.edtInputMessage)).setText(text);
        dialog.requireView().findViewById(R.id.btnSend).performClick();
        waitFor(() -> !dialogShown(MessageDialog.class));
    }

    @Test
    public void ratingTheSongNeedsALogin() throws Exception {
        main = RadioFlow.home();
        RadioFlow.playFirstChannel(main);
        waitFor(() -> main.findViewById(R.id.rootAudioController) != null);
        controller(R.id.imvHeart).performClick();
        waitFor(() -> dialogShown(ErrorMessageDialog.class));
    }

    @Test
    @Config(qualifiers = "+land")
    public void youTubeItemOpenedInLandscapeLaysOutForLandscape() throws Exception {
        main = RadioFlow.home();
        RecyclerView feed = main.findViewById(R.id.rvHome);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 5);
        // In landscape the tile may lie off-screen, so rows are bound one at a time, scrolling
        // further each pass, until clicking the title succeeds.
        for (int row = 0; !RadioFlow.clickText(main.getWindow().getDecorView(), "Studio Sessions"); row++) Screens.row(feed, row);
        waitFor(() -> main.findViewById(R.id.rootVideoController) != null);
        Fragment sheet = main.getSupportFragmentManager().findFragmentById(R.id.containerContent);
        Fragment playerFragment = sheet.getChildFragmentManager().findFragmentById(R.id.containerRadio);
        YouTubeFragment youTube = (YouTubeFragment) playerFragment.getChildFragmentManager().findFragmentById(R.id.flYoutubeContainer);
        YouTubePlayer page = (YouTubePlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{YouTubePlayer.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null);
        youTube.onReady(page);
        youTube.onStateChange(page, PlayerState.PAUSED); // the page reports the video paused
        // After a paused state, the play button is shown and the YouTube control row is hidden.
        assertEquals(View.VISIBLE, youTube.requireView().findViewById(R.id.imbPlay).getVisibility());
        assertEquals(View.GONE, youTube.requireView().findViewById(R.id.llRootControllerYoutube).getVisibility());
    }
}

/*
 * Hosts an embedded YouTube web player over a thumbnail, with a progress spinner, a play button
 * and a fullscreen icon, and reports playback to a YouTubeFragmentListener. Player callbacks drive
 * it: onReady stores the player and a YouTubePlayerTracker and loads the video id from the
 * arguments. onStateChange swaps thumbnail and player through applyStateLayout for the stored
 * orientation, and time callbacks are turned into milliseconds for the listener. The public seek
 * methods show the spinner and can set seeking, which mutes time reports until the next PLAYING
 * state. Views are looked up through a cache that onDestroyView clears after releasing the player.
 */
package com.elrevio.atimemedia.player.sheet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.base.IntentActions;
import com.elrevio.atimemedia.base.PlayerConstants;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.OrientationTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;

public final class YouTubeFragment extends BaseFragment implements YouTubePlayerListener, YouTubePlayerFullScreenListener {

    /**
     * Factory holder; newInstance writes the argument keys that initViews and onReady read back.
     */
    public static final YouTubeFragmentCompanion Companion = new YouTubeFragmentCompanion();

    /**
     * Null until onReady and again after releasePlayer, so every control method checks it first.
     */
    private YouTubePlayer player;
    private YouTubeFragmentListener listener;
    /**
     * Zero until onVideoDuration arrives, so an earlier fastForward clamps its target to 0.
     */
    private long videoDurationMillis;
    /**
     * Listener added in onReady that keeps the current second and state, which the seek methods,
     * onConfigurationChanged and onResume read.
     */
    private YouTubePlayerTracker tracker;
    /**
     * While true, onCurrentSecond stops reporting time; it is cleared only when the player reaches
     * PLAYING.
     */
    private boolean seeking;
    /**
     * While true, taps on the controller root no longer toggle the fullscreen icon.
     */
    private boolean controlsLocked;
    private HashMap<Integer, View> viewCache;
    /**
     * True when no auto-hide is pending; the touch listener sets it false when it posts
     * fullscreenToggleRunnable.
     */
    private boolean canHide = true;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new Handler();
    private OrientationTracker.OrientationTrackerCompanion orientationTracker = OrientationTracker.Companion;
    /**
     * Orientation used by onStateChange for layout; initViews and onConfigurationChanged overwrite
     * this default.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Runs 3000 ms after a tap to flip the fullscreen icon back and mark that no auto-hide is
     * pending.
     */
    private Runnable fullscreenToggleRunnable = new Runnable() {
        @Override
        public void run() {
            canHide = true;
            // Any exception, for example a null view once the view is gone, is ignored and leaves
            // the icon as it is.
            try {
                ImageView imvFullscreen = (ImageView) findCachedViewById(ViewIds.imvFullscreen);
                if (imvFullscreen.getVisibility() == View.VISIBLE) {
                    imvFullscreen.setVisibility(View.INVISIBLE);
                } else {
                    imvFullscreen.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    };

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pauses only when the statePlug extra is 0 and, if a context is present, the
            // plug-headset preference is 1. With no extras, statePlug stays null and nothing
            // happens. A null context skips the preference check and pauses.
            if (IntentActions.instance.getCheckHeadsetPlugAction().equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Integer statePlug = extras != null ? extras.getInt("statePlug", -1) : null;
                if (statePlug != null && statePlug == 0) {
                    if (context != null) {
                        Integer unplugAction = PreferenceKeys.companion.getPlugHeadset(context);
                        if (unplugAction == null || unplugAction != 1) {
                            return;
                        }
                    }
                    pauseVideo();
                }
            }
        }
    };

    public YouTubeFragment() {
        super(R.layout.fragment_youtube_web);
    }

    /**
     * Drops any pending auto-hide so the icon keeps its current visibility, and marks the next tap
     * as free to schedule a new one.
     */
    private void cancelAutoHide() {
        this.canHide = true;
        handler.removeCallbacks(this.fullscreenToggleRunnable);
    }

    // Force the orientation, then hand rotation back to the sensor
    private void lockToLandscape() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void lockToPortrait() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Looks up a view once and keeps it in viewCache by id. When there is no root view, it returns
     * null without caching. A null lookup is stored but searched again on the next call, because
     * get also returns null.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Setup needs resources, views and the activity, so a detached fragment skips all of it.
        if (!this.isAdded()) {
            return;
        }

        // State callbacks lay out for the orientation the fragment starts in until it changes.
        this.orientation = getResources().getConfiguration().orientation;

        ImageView imvThumbPlayer = (ImageView) findCachedViewById(ViewIds.imvThumbPlayer);
        if (imvThumbPlayer != null) {
            // Giving the thumbnail a listener makes it clickable, so taps on it are consumed and
            // do nothing.
            imvThumbPlayer.setOnClickListener(NoOpClickListener.instance);
        }
        ImageButton imbPlay = (ImageButton) findCachedViewById(ViewIds.imbPlay);
        if (imbPlay != null) {
            imbPlay.setOnClickListener(v -> playVideo());
        }

        // Tells the orientation tracker the YouTube screen is now shown.
        orientationTracker.enterScreen(PlayerConstants.instance.getYoutubeType());

        ProgressBar progressCircular = (ProgressBar) findCachedViewById(ViewIds.progress_circular);
        // The spinner stays visible until the first state callback that onStateChange handles
        // hides it.
        progressCircular.setVisibility(View.VISIBLE);

        ImageView imvFullscreen = (ImageView) findCachedViewById(ViewIds.imvFullscreen);
        if (imvFullscreen != null) {
            // Each tap requests the orientation opposite to the current configuration, then asks
            // the tracker to lock rotation for the YouTube type. Errors such as a detached
            // activity end the click quietly.
            imvFullscreen.setOnClickListener(v -> {
                applyConfigOrientation();
                orientationTracker.lockRotationFor(PlayerConstants.instance.getYoutubeType());
                try {
                    Configuration conf = getResources().getConfiguration();
                    if (conf == null) {
                        return;
                    }
                    switch (conf.orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    return;
                }
            });
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        Bundle arguments = getArguments();
        // A missing arguments bundle or thumbnail path passes null to Glide, and bg_black is the
        // placeholder while loading.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(arguments != null ? arguments.getString("THUMBNAIL_PATH") : null);
        requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.bg_black));
        requestBuilder.into((ImageView) findCachedViewById(ViewIds.imvThumbPlayer));

        // Does nothing until onReady has set player.
        hideUiControls();

        ((YouTubePlayerView) findCachedViewById(ViewIds.youtubePlayerView)).addYouTubePlayerListener(this);

        ((RelativeLayout) findCachedViewById(ViewIds.llRootControllerYoutube)).setOnTouchListener((view, event) -> {
            // Only the finger lift counts, so one tap toggles the icon once. Example: the first
            // tap shows the icon and posts the hide for 3 s later. A second tap within those 3 s
            // hides it and cancels the pending toggle.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (!this.controlsLocked) {
                    ImageView fullscreen = (ImageView) findCachedViewById(ViewIds.imvFullscreen);
                    if (fullscreen.getVisibility() == View.VISIBLE) {
                        fullscreen.setVisibility(View.INVISIBLE);
                    } else {
                        fullscreen.setVisibility(View.VISIBLE);
                    }

                    if (canHide) {
                        canHide = false;
                        handler.postDelayed(fullscreenToggleRunnable, 3000L);
                    } else {
                        cancelAutoHide();
                    }
                }
            }
            // Returning true consumes every touch on the controller root.
            return true;
        });
    }

    /**
     * Entering and leaving the library's fullscreen both flip the requested orientation, so each
     * action rotates the screen once.
     */
    @Override
    public void onYouTubePlayerEnterFullScreen() {
        applyConfigOrientation();
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        applyConfigOrientation();
    }

    /**
     * Portrait requests landscape and landscape requests portrait; an undefined orientation does
     * nothing. Exceptions, such as a null activity, are ignored.
     */
    private void applyConfigOrientation() {
        try {
            Configuration config = getResources().getConfiguration();
            if (config == null) {
                return;
            }
            switch (config.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    this.lockToLandscape();
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    this.lockToPortrait();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Must run before the visibility changes it should animate, which is why each state branch
     * calls it first.
     */
    private void animateLayoutChange() {
        ConstraintLayout llRootYoutube = (ConstraintLayout) findCachedViewById(ViewIds.llRootYoutube);
        if (llRootYoutube != null) {
            TransitionManager.beginDelayedTransition(llRootYoutube);
        }
    }

    public final void setListener(YouTubeFragmentListener youtubeFragmentListener) {
        this.listener = youtubeFragmentListener;
    }

    /**
     * Callbacks whose parameter names do not match their units. onCurrentTimeChanged,
     * onFastForwardLimit and onVideoDuration receive milliseconds, while onVideoEnded receives
     * whole seconds.
     */
    public interface YouTubeFragmentListener {
        void onCurrentTimeChanged(long second);

        void onFastForwardLimit(long second);

        void onVideoPlaying();

        void onVideoPaused();

        void onVideoEnded(long second);

        void onVideoDuration(long milisecond);
    }

    private void setSeeking(boolean status) {
        this.seeking = status;
    }

    /**
     * Seeks ahead by timeMillis from the tracker's position, capped at the video end. Example: at
     * 95.5 s with +10000 and a 100000 ms duration, the target 105500 is capped to 100000. That
     * sets seeking, calls onFastForwardLimit(100000) and seeks to 100.0 s. A target that is not
     * capped leaves seeking unchanged, so time reports continue.
     */
    public final void fastForward(int timeMillis) {

        // videoDurationMillis holds the value from onVideoDuration, already scaled to milliseconds, and
        // is used as the end limit.
        YouTubePlayerTracker tracker = this.tracker;
        // Before onReady there is no tracker, so the call does nothing and no spinner is shown.
        if (tracker != null) {

            long currentTimeMillis = (long) (tracker.getCurrentSecond() * 1000);

            ProgressBar progressCircular = (ProgressBar) findCachedViewById(ViewIds.progress_circular);
            progressCircular.setVisibility(View.VISIBLE);

            long second = currentTimeMillis + timeMillis;
            if (second > videoDurationMillis) {
                setSeeking(true);
                second = videoDurationMillis;
                if (listener != null) {
                    listener.onFastForwardLimit(second);
                }
            }

            if (player != null) {
                // The target is in milliseconds; the player seeks in seconds, as in seekToMillis.
                player.seekTo((float) second / 1000);
            }
        }
    }

    /**
     * Seeks back by timeMillis, floored at 0. Example: at 3.2 s minus 5000, the target -1800
     * becomes 0, seeking is set and the player seeks to 0.0 s; no listener call is made.
     */
    public final void rewind(int timeMillis) {
        YouTubePlayerTracker tracker = this.tracker;
        if (tracker != null) {

            long currentTimeMillis = (long) (tracker.getCurrentSecond() * 1000);

            ProgressBar progressCircular = (ProgressBar) findCachedViewById(ViewIds.progress_circular);
            progressCircular.setVisibility(View.VISIBLE);

            long second = currentTimeMillis - timeMillis;
            if (second < 0L) {
                setSeeking(true);
                second = 0L;
            }
            if (player != null) {
                player.seekTo((float) second / 1000);
            }
        }
    }

    /**
     * Always sets seeking, unlike fastForward and rewind, so time reports pause until PLAYING.
     * Example: 61500 seeks to 61.5 s. The spinner shows even when player is still null.
     */
    public final void seekToMillis(int timeMillis) {
        ProgressBar progressCircular = (ProgressBar) findCachedViewById(ViewIds.progress_circular);
        progressCircular.setVisibility(View.VISIBLE);
        seeking = true;
        if (player != null) {
            player.seekTo((float) timeMillis / 1000);
        }
    }

    /**
     * Play and pause are ignored before onReady and after releasePlayer.
     */
    public final void playVideo() {
        if (player != null) {
            player.play();
        }
    }

    public final void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Locking also cancels a pending auto-hide and hides the icon. Unlocking leaves the icon
     * hidden until the next tap.
     */
    public final void setControlsLocked(boolean enabled) {
        this.controlsLocked = enabled;
        if (enabled) {
            cancelAutoHide();
            ImageView imvFullscreen = (ImageView) findCachedViewById(ViewIds.imvFullscreen);
            if (imvFullscreen != null) {
                imvFullscreen.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void releasePlayer() {
        // The view and its web player are released even when the player never became ready.
        YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findCachedViewById(ViewIds.youtubePlayerView);
        if (youtubePlayerView != null) {
            youtubePlayerView.release();
        }
        if (player != null) {
            // Clearing player makes play, pause and seek no-ops after release, and makes a second
            // release skip the orientation tracker reset.
            player = null;
            orientationTracker.reset();
        }
    }

    /**
     * Each call installs a fresh DefaultPlayerUiController as the player's UI with all of its
     * parts turned off.
     */
    public final void hideUiControls() {
        YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findCachedViewById(ViewIds.youtubePlayerView);
        if (youtubePlayerView != null && player != null) {
            DefaultPlayerUiController controller = new DefaultPlayerUiController(youtubePlayerView, player);
            youtubePlayerView.setCustomPlayerUi(controller.getRootView());
            controller.showUi(false);
            controller.showVideoTitle(false);
            controller.showFullscreenButton(false);
            controller.showPlayPauseButton(false);
        }
    }

    /**
     * Also registers this fragment for the enter and exit fullscreen callbacks, then installs a
     * controller with title, fullscreen and play/pause shown.
     */
    public final void showUiControls() {
        YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findCachedViewById(ViewIds.youtubePlayerView);
        if (youtubePlayerView != null && player != null) {
            youtubePlayerView.addFullScreenListener(this);
            DefaultPlayerUiController controller = new DefaultPlayerUiController(youtubePlayerView, player);
            youtubePlayerView.setCustomPlayerUi(controller.getRootView());
            controller.showVideoTitle(true);
            controller.showFullscreenButton(true);
            controller.showPlayPauseButton(true);
            controller.showUi(true);
        }
    }

    /**
     * Player and thumbnail swap with INVISIBLE rather than GONE, so neither one's hiding changes
     * the layout size.
     */
    private void showPlayer() {
        YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findCachedViewById(ViewIds.youtubePlayerView);
        if (youtubePlayerView != null) {
            youtubePlayerView.setVisibility(View.VISIBLE);
        }
        ImageView imvThumbPlayer = (ImageView) findCachedViewById(ViewIds.imvThumbPlayer);
        if (imvThumbPlayer != null) {
            imvThumbPlayer.setVisibility(View.INVISIBLE);
        }
    }

    private void showThumbnail() {
        YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findCachedViewById(ViewIds.youtubePlayerView);
        if (youtubePlayerView != null) {
            youtubePlayerView.setVisibility(View.INVISIBLE);
        }
        ImageView imvThumbPlayer = (ImageView) findCachedViewById(ViewIds.imvThumbPlayer);
        if (imvThumbPlayer != null) {
            imvThumbPlayer.setVisibility(View.VISIBLE);
        }
    }

    private void showPlayButton() {
        ImageButton imbPlay = (ImageButton) findCachedViewById(ViewIds.imbPlay);
        if (imbPlay != null) {
            imbPlay.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayButton() {
        ImageButton imbPlay = (ImageButton) findCachedViewById(ViewIds.imbPlay);
        if (imbPlay != null) {
            imbPlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The controller root uses GONE, so in landscape it takes no space at all.
     */
    private void showControls() {
        RelativeLayout llRootControllerYoutube = (RelativeLayout) findCachedViewById(ViewIds.llRootControllerYoutube);
        if (llRootControllerYoutube != null) {
            llRootControllerYoutube.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        RelativeLayout llRootControllerYoutube = (RelativeLayout) findCachedViewById(ViewIds.llRootControllerYoutube);
        if (llRootControllerYoutube != null) {
            llRootControllerYoutube.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        ProgressBar progressCircular = (ProgressBar) findCachedViewById(ViewIds.progress_circular);
        if (progressCircular != null) {
            progressCircular.setVisibility(View.GONE);
        }
    }

    /**
     * In portrait, controls show and the play button is always hidden. In landscape, controls are
     * gone and the play button appears whenever the video is not playing. Only PLAYING, PAUSED,
     * ENDED and UNSTARTED change views. Other states, and an undefined orientation, leave them as
     * they were.
     */
    private void applyStateLayout(int orientation, PlayerState state) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                this.showControls();
                this.hidePlayButton();

                switch (state) {
                    case PLAYING:
                        this.showPlayer();
                        break;
                    case PAUSED:
                    case ENDED:
                    case UNSTARTED:
                        this.showThumbnail();
                        break;
                    default:
                        // DO nothing
                        break;
                }
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                this.hideControls();
                switch (state) {
                    case PLAYING:
                        this.showPlayer();
                        this.hidePlayButton();
                        break;
                    case PAUSED:
                    case ENDED:
                    case UNSTARTED:
                        this.showThumbnail();
                        this.showPlayButton();
                        break;
                    default:
                        // DO nothing
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * The headset receiver is registered only between onStart and onStop, so it cannot pause the
     * player while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(headsetReceiver, new IntentFilter(IntentActions.instance.getCheckHeadsetPlugAction()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(headsetReceiver);
        }
    }

    @Override
    public void onApiChange(YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {

        // The tracker is attached before player is set, so any code that sees a non-null player
        // also sees a tracker.
        tracker = new YouTubePlayerTracker();
        youTubePlayer.addListener(tracker);
        player = youTubePlayer;

        Bundle arguments = getArguments();
        if (arguments != null) {
            String youtubeVideoId = arguments.getString("youtubeId");
            if (youtubeVideoId != null) {
                // Loads from 0 s when a youtubeId argument exists; without one, the player stays
                // idle.
                youTubePlayer.loadVideo(youtubeVideoId, 0f);
            }
        }
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerError error) {
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        // Each handled state first starts the layout animation, hides the spinner and relays out
        // for the stored orientation. Other states, such as buffering, leave the spinner up.
        switch (state) {
            case PAUSED:

                this.animateLayoutChange();
                this.hideProgress();
                this.applyStateLayout(this.orientation, state);

                if (listener != null) {
                    listener.onVideoPaused();
                }
                break;

            case PLAYING:

                this.animateLayoutChange();
                this.hideProgress();
                this.applyStateLayout(this.orientation, state);

                // Reaching PLAYING ends any seek, so onCurrentSecond resumes reporting.
                setSeeking(false);
                if (listener != null) {
                    listener.onVideoPlaying();
                }
                break;

            case ENDED:

                this.animateLayoutChange();
                this.hideProgress();
                this.applyStateLayout(this.orientation, state);

                if (tracker != null) {
                    // The tracker's last second is cut to whole seconds, so 41.9 becomes 41.
                    long second = (long) tracker.getCurrentSecond();
                    if (listener != null) {
                        listener.onVideoEnded(second);
                    }
                }
                break;

            case UNSTARTED:

                this.animateLayoutChange();
                this.hideProgress();
                this.applyStateLayout(this.orientation, state);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlaybackQuality playbackQuality) {
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlaybackRate playbackRate) {
    }

    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float second) {

        // The cast applies before the multiply, so 212.8 s becomes 212 and then 212000 ms.
        long milisecond = (long) second * 1000;
        videoDurationMillis = milisecond;

        if (listener != null) {
            listener.onVideoDuration(milisecond);
        }
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        // Check seeking
        if (!seeking) {
            // Here the multiply comes first, so 12.5 s is reported as 12500 ms.
            long milisecond = (long) (second * 1000);
            if (listener != null) {
                listener.onCurrentTimeChanged(milisecond);
            }
        }
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float second) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored for later state callbacks. The layout is redone at once only when the tracker
        // already knows a state.
        this.orientation = newConfig.orientation;
        if (tracker != null) {
            PlayerState state = tracker.getState();
            if (state != null) {
                this.applyStateLayout(newConfig.orientation, state);
            }
        }
    }

    @Override
    public void onResume() {
        // Replays the tracker's PAUSED or PLAYING state so the listener is back in sync after the
        // fragment was away.
        if (tracker != null) {
            PlayerState state = tracker.getState();
            if (state != null) {
                switch (state) {
                    case PAUSED:
                        if (listener != null) {
                            listener.onVideoPaused();
                        }
                        break;
                    case PLAYING:
                        if (listener != null) {
                            listener.onVideoPlaying();
                        }
                        break;
                    default:
                        // DO nothing
                        break;
                }
            }
        }

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing first still finds the player view through the cache; after clearing, the next
        // view gets fresh lookups instead of stale views.
        this.releasePlayer();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class YouTubeFragmentCompanion {

        private YouTubeFragmentCompanion() {
        }

        /**
         * A null videoId or thumbnailPath is stored as is; onReady then loads nothing and Glide
         * shows only the placeholder.
         */
        public final YouTubeFragment newInstance(String videoId, String thumbnailPath) {

            Bundle bundle = new Bundle();

            YouTubeFragment youtubeFragment = new YouTubeFragment();
            bundle.putString("youtubeId", videoId);
            bundle.putString("THUMBNAIL_PATH", thumbnailPath);

            youtubeFragment.setArguments(bundle);
            return youtubeFragment;
        }
    }
}

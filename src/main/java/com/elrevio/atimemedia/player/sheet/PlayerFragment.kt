/*
 * Hosts the player sheet for audio, video on demand, live video and YouTube content, and keeps its
 * views in step with a PlayerService that owns the shared ExoPlayer. initViews calls
 * readArguments, which unwraps a PlayerModel and builds the service intent; when the service is
 * not running, startPlayerService picks orientation, visible views and a child controller fragment
 * for playerType. Playback state lives in PlayerService.stateAccess: play and pause go through its
 * media controller and are announced by playPauseAction broadcasts, which pauseReceiver turns into
 * button visibility. onDragOffset maps an offset between 0 (minimized) and 1 (expanded) onto
 * sizes, alpha and scale, using the expanded sizes recorded by measurePlayers. The three receivers
 * are registered in onResume and unregistered in onStop.
 */
package com.elrevio.atimemedia.player.sheet

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.IntentActions
import com.elrevio.atimemedia.base.PlayerConstants
import com.elrevio.atimemedia.data.model.PlayerModel
import com.elrevio.atimemedia.audiocontroller.AudioControllerFragment
import com.elrevio.atimemedia.audiocontroller.VoteViewModel
import com.elrevio.atimemedia.player.controller.video.VideoControllerFragment
import com.elrevio.atimemedia.service.PlayerService
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.utils.OrientationTracker
import com.elrevio.atimemedia.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import kotlinx.android.synthetic.main.fragment_player.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

class PlayerFragment : BaseFragment(R.layout.fragment_player), View.OnClickListener,
    YouTubeFragment.YouTubeFragmentListener {

    /**
     * Tag for the YouTube child fragment added in showYoutubeFragment.
     */
    private val fragmentTag = PlayerFragment::class.java.simpleName
    private var paused = false
    /**
     * readArguments sets this to the video URL when playerType contains the video or YouTube type
     * string, and to the audio URL otherwise. For YouTube it is also passed to startPlayerService
     * as the video id.
     */
    private var streamUrl: String? = null
    /**
     * Decides every layout and playback branch; playerStateListener rewrites it to the audio or
     * live video type before the delayed releasePlayer.
     */
    private var playerType: String? = null
    private var audioFragment: AudioControllerFragment? = null
    private var videoFragment: VideoControllerFragment? = null
    /**
     * Horizontal pivot distance for scaling the audio frame in animatePivotScale.
     * observeCoverLayout sets it after the first layout, and layoutCover fills it only while it is
     * still 0.
     */
    private var coverOffsetX = 0
    private var songName: String? = null
    private var detailArtist: String? = null
    private var djName: String? = null
    private var djCover: String? = null
    /**
     * Both URLs are kept so releasePlayer can switch the intent between audio and video on a
     * restart.
     */
    private var audioStreamUrl: String? = null
    private var videoStreamUrl: String? = null
    private var songCover: String? = null
    private var nowPlayingChannel: String? = null
    private var imagePath: String? = null
    /**
     * When true, startPlayerService leaves a running service alone and skips one foreground start
     * for audio or live video, then resets the flag.
     */
    private var restartPlayer: Boolean = false
    /**
     * Height of the minimized player from the model; it is the 0 end of the height interpolation
     * in onDragOffset.
     */
    private var minimizeHeight: Int = 0
    /**
     * Expanded sizes recorded once by measurePlayers; onDragOffset uses them as the 1 end, with a
     * third of the width as the minimized width.
     */
    private var playerHeight: Int = 0
    private var playerWidth: Int = 0
    private var youtubeHeight: Int = 0
    private var youtubeWidth: Int = 0
    private var pivotX = 0f
    private var youtubeFragment: YouTubeFragment? = null
    /**
     * Service intent built in readArguments. contentReceiver and releasePlayer update its extras
     * so each restart carries the latest content and type.
     */
    private var playerIntent: Intent? = null

    init {
        DefaultBandwidthMeter()
    }

    /**
     * Factor given to ScreenUtils.getScaledHeight for both sides of the square cover and audio
     * frame.
     */
    private var coverSizeDp = 3f
    /**
     * Runs updateRunnable every 100 ms.
     */
    private var handler = Handler()
    /**
     * Sets the scale at the minimized end: animatePivotScale uses offset + (1 - offset²) × 0.3, so
     * scale runs from 0.3 at offset 0 to 1 at offset 1.
     */
    private val scaleThreshold = 0.3f
    private var orientationHelper = OrientationTracker.Companion
    /**
     * Last orientation seen by onConfigurationChanged; the fullscreen button switches away from
     * it.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Kept apart from handler so removeDelayedCallbacks can clear everything queued here without
     * stopping the position loop.
     */
    private val delayHandler = Handler()

    init {
        // Created but never bound.
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                if (binder is PlayerService.PlayerBinder) {
                    exoView.player = binder.service
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
    }

    /**
     * Runs the delayed restart: releasePlayer stops PlayerService and starts it again for the
     * current playerType.
     */
    private var hideRunnable: Runnable = Runnable {
        releasePlayer()
    }

    /**
     * Position loop started for video on demand in STATE_READY; every 100 ms it hands the
     * ExoPlayer position to the video controller. Until the controller fragment and its
     * playbackListener exist it only reposts itself, and an exception ends the loop because
     * nothing reposts it.
     */
    private var updateRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                val videoFragment = videoFragment

                if (videoFragment == null) {
                    handler.postDelayed(this, 100)
                    return
                }

                // Read on each tick, so a controller added after the loop started is picked up.
                val seekController = videoFragment.playbackListener
                if (seekController == null) {
                    handler.postDelayed(this, 100)
                    return
                }

                // SeekCallback seeks the shared player to whatever progress the controller reports
                // back.
                seekController.seekToWithCallback(PlayerService.stateAccess.exoPlayer!!.currentPosition, SeekCallback())

                handler.postDelayed(this, 100)
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Handed to AudioControllerFragment. Both requests cancel any pending restart and queue a new
     * one 300 ms later, so requests in quick succession collapse into the last one.
     */
    private val playerStateListener = object : PlayerStateListener {
        override fun onMinimizeRequested() {
            playerType = PlayerConstants.instance.audioType
            removeDelayedCallbacks()
            delayHandler.postDelayed(hideRunnable, 300)
        }

        override fun onExpandRequested() {
            playerType = PlayerConstants.instance.liveVideoType
            removeDelayedCallbacks()
            delayHandler.postDelayed(hideRunnable, 300)
        }
    }

    private val pauseReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            // Extras without the state key yield null and leave the buttons unchanged.
            val stateAction =
                if (intent != null && intent.extras != null) intent.extras?.getInt(PlayerConstants.instance.stateActionKey) else null
            val currentState = PlayerConstants.instance.currentState

            // currentState is what onVideoPlaying sends, so it shows the pause button;
            // defaultState shows the play button, and any other value is ignored.
            if (stateAction != null && stateAction == currentState) {
                showPauseButton()
            } else {
                val defaultState = PlayerConstants.instance.defaultState

                if (stateAction != null && stateAction == defaultState) {
                    showPlayButton()
                }
            }
        }
    }

    private val contentReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            val extras = intent.extras ?: return

            // Ignored until playerType is set, and for YouTube, whose metadata is not refreshed
            // here.
            val type = playerType
            if (type != null && type != PlayerConstants.instance.youtubeType) {
                val parsedName = extras.getString("contentName")?.trim()

                // Only a changed track name reloads the text and cover, so repeated broadcasts for
                // the same track change nothing.
                if (parsedName != tvSongName.text) {
                    tvSongName.text = parsedName
                    // Selection is what lets a marquee-ellipsized TextView scroll.
                    tvSongName.isSelected = true

                    tvArtistName.text = extras.getString("contentArtist")?.trim()

                    val parsedCover = extras.getString("contentCover")?.trim()

                    val request = Glide.with(activity!!).load(parsedCover)
                    // 30-second load timeout, as in the other Glide requests here.
                    request.apply(RequestOptions().timeout(30000))
                    request.into(imvCover)

                    // Stored on the intent so a later restart of the service shows the same
                    // content.
                    playerIntent?.apply {
                        putExtra("contentCover", parsedCover)
                        putExtra("contentName", parsedName)
                        putExtra("contentArtist", tvArtistName.text.toString())
                    }
                }
            }
        }
    }

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            // Reattaches exoView to the shared ExoPlayer and its state listener when this
            // broadcast arrives.
            initPlayer()
        }
    }

    private fun setupLayoutHooks() {
    }

    /**
     * Used when returning to portrait; it replaces the fullscreen flags set by
     * setFullscreenLayout, so the system bars show again.
     */
    private fun setImmersiveMode() {
        activity!!.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Signals come from the activity-scoped VoteViewModel. Play needs a non-null value, pause acts
     * on any value, and the seek signals act only for YouTube.
     */
    private fun observeViewModel(viewModel: VoteViewModel) {
        viewModel.playSignal.observe(this, { action ->
            if (action != null) {
                showPauseButton()
                paused = false
                // YouTube plays in its own fragment, and other types play through the service's
                // media controller.
                if (playerType == PlayerConstants.instance.youtubeType) {
                    youtubeFragment?.playVideo()
                } else {
                    resumePlayback()
                }
            }
        })
        viewModel.pauseSignal.observe(this, {
            showPlayButton()
            paused = true
            if (playerType == PlayerConstants.instance.youtubeType) {
                youtubeFragment?.pauseVideo()
            } else {
                pausePlayback()
            }
        })
        viewModel.startSignal.observe(this, { action ->
            if (action != null)
                showPauseButton()
        })
        viewModel.rewindSeconds.observe(this, { action ->
            if (playerType == PlayerConstants.instance.youtubeType) {
                youtubeFragment?.let {
                    // The signal holds seconds; rewind takes milliseconds.
                    it.rewind((action as Int) * 1000)
                }
            }
        })
        viewModel.forwardSeconds.observe(this, { action ->
            if (playerType == PlayerConstants.instance.youtubeType) {
                youtubeFragment?.let {
                    val youtubeSeekTime = action as Int
                    // The signal holds seconds; fastForward takes milliseconds.
                    it.fastForward(youtubeSeekTime * 1000)
                }
            }
        })
    }

    /**
     * youtubeId receives streamUrl from readArguments. Audio locks the rotation and shows the
     * cover, video types show exoView with a VideoControllerFragment, and YouTube hides both and
     * sizes its container to 16:9.
     */
    private fun startPlayerService(playerType: String?, youtubeId: String?, songCover: String?, songName: String?, detailArtist: String?, mPlayerIntent: Intent) {
        Log.e("ONCREATESERVICE", "playerStart >")
        this.playerType = playerType
        val bundle = Bundle().apply {
            putString("contentName", songName)
            putString("contentArtist", detailArtist)
            putString("djName", djName)
            putString("djCover", djCover)
        }

        Log.e("ONCREATESERVICE", "playerStart flagReStartPlayer $restartPlayer")

        // A restart request keeps the running service; otherwise the service is stopped before it
        // is started again below.
        if (!restartPlayer) {
            activity?.stopService(mPlayerIntent)
        }

        if (playerType == PlayerConstants.instance.audioType) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            // Only the last request, LOCKED, stays in effect; it holds the rotation current at
            // that moment.
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

            Log.e("ONCREATESERVICE", "playerStart AUDIO_PLAYER flagReStartPlayer $restartPlayer")

            if (!restartPlayer) {
                Util.startForegroundService(activity!!, mPlayerIntent)
            }

            // Reset so the next start goes through the normal stop and start.
            restartPlayer = false

            exoView.visibility = View.INVISIBLE
            imvCover.visibility = View.VISIBLE
            loadCoverImage(songCover)

            showAudioController()
        } else if (playerType == PlayerConstants.instance.videoType || playerType == PlayerConstants.instance.liveVideoType) {
            // Video types follow the sensor so the user can rotate into landscape, which
            // onConfigurationChanged lays out.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            // Video on demand goes through a plain startService, while live video and audio go
            // through Util.startForegroundService.
            if (playerType == PlayerConstants.instance.videoType) {
                activity?.startService(mPlayerIntent)
            } else {
                if (!restartPlayer) {
                    Util.startForegroundService(activity!!, mPlayerIntent)
                }
                restartPlayer = false
            }

            imvCover.visibility = View.INVISIBLE
            exoView.visibility = View.VISIBLE

            showVideoFragment()
            // Records the expanded sizes used by drag interpolation after the next layout pass.
            measurePlayers()
            orientationHelper.enterScreen(playerType)
        } else if (playerType == PlayerConstants.instance.youtubeType) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

            // YouTube draws in its own fragment, so neither the cover nor exoView is shown.
            imvCover.visibility = View.GONE
            exoView.visibility = View.GONE

            showYoutubeControllerFragment()
            measurePlayers()

            // Height is width × 9 / 16 in integer math, e.g. 1080 wide gives 607.
            val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledWidth(activity!!, 1f), ScreenUtils.Companion.getScaledWidth(activity!!, 1f) * 9 / 16)
            flYoutubeContainer.layoutParams = layoutParams
            mockPlayer.layoutParams = layoutParams

            showYoutubeFragment(youtubeId)
            orientationHelper.enterScreen(playerType)
        }
    }

    private fun animateAlpha(view: View, offset: Float) {
        // Zero duration, so the alpha is set at once.
        val animOut = ObjectAnimator.ofFloat(view, "alpha", offset).setDuration(0)
        val set = AnimatorSet()
        set.play(animOut)
        set.start()
    }

    private fun forwardOffsetToFragment(offset: Float) {
        // Live video and YouTube get nothing here.
        if (playerType == PlayerConstants.instance.audioType)
            audioFragment?.onOffsetChanged(offset)
        else if (playerType == PlayerConstants.instance.videoType)
            videoFragment?.setRootAlpha(offset)
    }

    private fun animateYoutubeLayout(offset: Float) {
        // Fades the controller root for every player type, not only YouTube: onDragOffset passes 1
        // when minimized and 0 otherwise.
        animateAlpha(rootControllerInFragment, offset)
    }

    override fun onCurrentTimeChanged(millis: Long) {
        // YouTube reports its time to the video controller, whose progress callback seeks the
        // YouTube fragment to the value it returns.
        videoFragment?.playbackListener?.seekToWithCallback(millis, object : ProgressCallback {
            override fun onProgress(seconds: Int) {
                youtubeFragment?.seekToMillis(seconds)
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ViewModelProviders.of(activity!!).get(MediaViewModel::class.java)
        val mTimeViewModel = ViewModelProviders.of(activity!!).get(VoteViewModel::class.java)

        observeViewModel(mTimeViewModel)

        Log.e("ONCREATESERVICE", "startView ${PlayerService.stateAccess.isRunning}")

        // Must run before setupClickListeners and bindSongInfo: it fills the song fields and may
        // start the service and add a controller fragment.
        readArguments()
        setupClickListeners()
        bindSongInfo()
    }

    override fun onVideoEnded(durationMillis: Long) {
        activity?.apply {
            // YouTube events are rebroadcast as playPauseAction, so pauseReceiver updates the
            // buttons just as it does for service playback.
            val action = Intent(IntentActions.instance.playPauseAction)
            action.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
            sendBroadcast(action)
        }

        videoFragment?.onPlaybackEnded(durationMillis)
    }

    override fun onVideoPlaying() {
        activity?.apply {
            val action = Intent(IntentActions.instance.playPauseAction)
            action.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.currentState)
            sendBroadcast(action)
        }

        videoFragment?.onPlaybackStarted()
    }

    override fun onFastForwardLimit(progressMillis: Long) {
        videoFragment?.setSeekProgress(progressMillis)
    }

    override fun onVideoDuration(durationMillis: Long) {
        videoFragment?.playbackListener?.setDuration(durationMillis)
    }

    override fun onVideoPaused() {
        activity?.apply {
            val action = Intent(IntentActions.instance.playPauseAction)
            action.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
            sendBroadcast(action)
        }

        videoFragment?.onPlaybackPaused()
    }

    /**
     * Play and pause first broadcast the new state, which updates the buttons through
     * pauseReceiver, then act on YouTube or on the service.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imbPlayTop -> {
                activity?.apply {
                    val action = Intent(IntentActions.instance.playPauseAction)
                    action.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.currentState)
                    sendBroadcast(action)
                }

                if (playerType == PlayerConstants.instance.youtubeType)
                    youtubeFragment?.playVideo()
                else
                    resumePlayback()
            }
            R.id.imbPauseTop -> {
                activity?.apply {
                    val action = Intent(IntentActions.instance.playPauseAction)
                    action.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
                    sendBroadcast(action)
                }

                if (playerType == PlayerConstants.instance.youtubeType)
                    youtubeFragment?.pauseVideo()
                else
                    pausePlayback()
            }
            R.id.imvFullscreen -> {
                // Toggles from the orientation last recorded by onConfigurationChanged. In
                // portrait, the tracker's lock for playerType is set before landscape is
                // requested.
                when (orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                    Configuration.ORIENTATION_PORTRAIT -> {
                        orientationHelper.lockRotationFor(playerType)
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientationHelper.markPendingRotation(playerType)
        orientationHelper.handleConfigChange(playerType, newConfig, activity!!)

        // Landscape hides the controllers and goes fullscreen; portrait restores the 16:9 sizes,
        // the controllers and the immersive flags.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                orientation = Configuration.ORIENTATION_LANDSCAPE
                rlActionPlayer.visibility = View.VISIBLE
                containerController.visibility = View.GONE
                setFullscreenLayout()
                if (playerType == PlayerConstants.instance.youtubeType) {
                    // YouTube fills the height at 16:9, e.g. height 1080 gives width 1920, centred
                    // in a root that now matches its parent.
                    val layoutParamsTest = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledHeight(activity!!, 1f) * 16 / 9, ScreenUtils.Companion.getScaledHeight(activity!!, 1f))

                    val paramsTest = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    rlRootPlayerYoutube.layoutParams = paramsTest
                    layoutParamsTest.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                    flYoutubeContainer.layoutParams = layoutParamsTest
                    youtubeFragment?.showUiControls()
                } else {
                    val layoutParamsTest = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledWidth(activity!!, 1f),
                        ScreenUtils.Companion.getScaledHeight(
                            activity!!,
                            1f
                        )
                    )
                    layoutParamsTest.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                    flPlayer.layoutParams = layoutParamsTest
                    rlPlayer.layoutParams = FrameLayout.LayoutParams(ScreenUtils.Companion.getScaledWidth(activity!!, 1f), ScreenUtils.Companion.getScaledHeight(activity!!, 1f))

                    // exoView is sized 16:9 from the screen height, while its frames fill the
                    // screen.
                    val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledHeight(activity!!, 1f) * 16 / 9, ScreenUtils.Companion.getScaledHeight(activity!!, 1f))
                    exoView.layoutParams = layoutParams
                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                orientation = Configuration.ORIENTATION_PORTRAIT

                rlActionPlayer.visibility = View.GONE

                if (playerType == PlayerConstants.instance.youtubeType) {
                    val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledWidth(activity!!, 1f),
                        ScreenUtils.Companion.getScaledWidth(
                            activity!!,
                            1f
                        ) * 9 / 16
                    )
                    flYoutubeContainer.layoutParams = layoutParams
                    youtubeFragment?.hideUiControls()
                } else {
                    val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledWidth(activity!!, 1f),
                        ScreenUtils.Companion.getScaledWidth(
                            activity!!,
                            1f
                        ) * 9 / 16
                    )
                    flPlayer.layoutParams = layoutParams
                    rlPlayer.layoutParams = FrameLayout.LayoutParams(ScreenUtils.Companion.getScaledWidth(activity!!, 1f), ScreenUtils.Companion.getScaledWidth(activity!!, 1f) * 9 / 16)
                }

                // The controllers return, and the fullscreen flags give way to the immersive ones.
                containerController.visibility = View.VISIBLE
                setImmersiveMode()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending restart and stops the position loop so neither touches the destroyed
        // views.
        removeDelayedCallbacks()

        handler.removeCallbacks(updateRunnable)
    }

    override fun onResume() {
        Log.e("ONCREATESERVICE", "OHHANA OHLALA onResume")

        // Registered on each resume to pair with the unregistering in onStop.
        super.onResume()
        registerAppReceiver(pauseReceiver, IntentFilter(IntentActions.instance.playPauseAction))
        registerAppReceiver(contentReceiver, IntentFilter(IntentActions.instance.refreshChannelAction))
        registerAppReceiver(stopReceiver, IntentFilter(IntentActions.instance.playVideoListenerAction))

        val playWhenReady = PlayerService.stateAccess.playWhenReady
        // The pause button shows unless playWhenReady is exactly false, so a null value counts as
        // playing.
        if (playWhenReady == true || playWhenReady != false) {
            showPauseButton()
        } else {
            showPlayButton()
        }
    }

    private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Without an activity nothing is registered, and onStop's catch absorbs the failed
        // unregister.
        val context = activity ?: return
        // From API 33 the receivers are registered as not exported, so broadcasts from other apps
        // do not reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregistering a receiver that was never registered throws; the catch absorbs it.
        try {
            activity?.unregisterReceiver(pauseReceiver)
            activity?.unregisterReceiver(contentReceiver)
            activity?.unregisterReceiver(stopReceiver)
        } catch (e: Exception) {
        }
    }

    private fun pausePlayback() {
        // Goes through the service's media controller; nothing happens while stateAccess has none.
        PlayerService.stateAccess.mediaController?.transportControls?.pause()
    }

    private fun resumePlayback() {
        PlayerService.stateAccess.mediaController?.transportControls?.play()
    }

    /**
     * Stops PlayerService, lays out the views for playerType and starts the service again in the
     * foreground, with playerIntent updated to that type and URL. An unknown type returns before
     * the restart, leaving the service stopped.
     */
    private fun releasePlayer() {
        // Animates the layout changes made below.
        TransitionManager.beginDelayedTransition(coorRoot)
        removeHideCallbacks()
        val stopIntent = Intent(activity, PlayerService::class.java)

        activity?.stopService(stopIntent)

        when (playerType) {
            PlayerConstants.instance.audioType -> {
                // Audio gets the expanded text bias, a visible background, a locked rotation and
                // the square cover frame.
                layoutPlayerExpanded()
                imvBackgroundPlayer.visibility = View.VISIBLE

                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

                imvCover.visibility = View.VISIBLE
                exoView.visibility = View.INVISIBLE
                layoutPlayerFrame()
                layoutCover()

                // The type and URL written here replace those from readArguments for the restart
                // below.
                playerIntent?.putExtra(PlayerConstants.instance.typePlayerKey, PlayerConstants.instance.audioType)
                playerIntent?.putExtra("contentUrl", audioStreamUrl)
            }
            PlayerConstants.instance.videoType -> {
                measurePlayers()
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                imvCover.visibility = View.INVISIBLE
                exoView.visibility = View.VISIBLE
                playerIntent?.putExtra(PlayerConstants.instance.typePlayerKey, PlayerConstants.instance.videoType)
                playerIntent?.putExtra("contentUrl", videoStreamUrl)

                // Full width, with height width × 9 / 16.
                val layoutParamsTest = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.Companion.getScaledWidth(activity!!, 1f) * 9 / 16)
                flPlayer.layoutParams = layoutParamsTest
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.Companion.getScaledWidth(activity!!, 1f) * 9 / 16)
                rlPlayer.layoutParams = layoutParams
            }
            PlayerConstants.instance.liveVideoType -> {
                measurePlayers()
                // Live video uses the compact text bias and hides the background image.
                layoutPlayerCompact()
                imvBackgroundPlayer.visibility = View.GONE
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                imvCover.visibility = View.INVISIBLE
                exoView.visibility = View.VISIBLE

                playerIntent?.putExtra(PlayerConstants.instance.typePlayerKey, PlayerConstants.instance.liveVideoType)
                playerIntent?.putExtra("contentUrl", videoStreamUrl)

                val layoutParamsTest = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.Companion.getScaledWidth(activity!!, 1f) * 9 / 16)
                flPlayer.layoutParams = layoutParamsTest
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.Companion.getScaledWidth(activity!!, 1f) * 9 / 16)
                rlPlayer.layoutParams = layoutParams
            }

            else -> {
                return
            }
        }

        // Each handled type restarts the service in the foreground with the updated intent.
        Util.startForegroundService(activity!!, playerIntent!!)
    }

    private fun readArguments() {
        // Requires the "playerModel" parcel in the arguments.
        val playerModel = org.parceler.Parcels.unwrap<PlayerModel>(arguments?.getParcelable("playerModel"))
        try {
            // A failure to store the channel name does not stop the player from starting.
            PreferenceKeys.companion.setChannelName(activity!!, playerModel.nowPlayingChannel)
        } catch (e: Exception) {
        }

        // The model fields are copied here before the intent is built from them.
        imagePath = playerModel.imagePath
        songName = playerModel.songName
        songCover = playerModel.songCover
        detailArtist = playerModel.detailArtist
        audioStreamUrl = playerModel.audioSteamUrl
        videoStreamUrl = playerModel.videoSteamUrl
        playerType = playerModel.playerType
        djName = playerModel.djName
        djCover = playerModel.djCover
        nowPlayingChannel = playerModel.nowPlayingChannel
        playerModel.shiftDjUrl
        playerModel.songRating
        playerModel.djRating
        playerModel.urlContentRatingMessage
        restartPlayer = playerModel.flagReStartPlayer
        minimizeHeight = playerModel.heightOfMinimizePlayer

        // contains is a substring test on the type string, not an equality check.
        streamUrl = if (playerModel.playerType.contains(PlayerConstants.instance.videoType) || playerModel.playerType.contains(PlayerConstants.instance.youtubeType)) {
            playerModel.videoSteamUrl
        } else {
            playerModel.audioSteamUrl
        }

        val backgroundRequest = Glide.with(imvBackgroundPlayer.context).load(playerModel.backgroundPlayer)
        backgroundRequest.apply(RequestOptions().fitCenter().timeout(30000))
        backgroundRequest.into(imvBackgroundPlayer)

        // The service receives the type, URL and metadata through extras.
        val intent = Intent(activity, PlayerService::class.java)
        intent.putExtra(PlayerConstants.instance.typePlayerKey, playerType)
        intent.putExtra("contentUrl", streamUrl)
        intent.putExtra("contentCover", songCover)
        intent.putExtra("contentName", songName)
        intent.putExtra("contentArtist", detailArtist)
        playerIntent = intent

        Handler().postDelayed({ }, 1000)

        // Only a stopped service is started here. With one already running, no controller fragment
        // is added and the current playback continues.
        if (!PlayerService.stateAccess.isRunning) {
            PlayerService.stateAccess.playWhenReady = true
            playerIntent?.let {
                startPlayerService(playerType, streamUrl, songCover, songName, detailArtist, it)
            }
        }
    }

    /**
     * Runs once, on the next layout: half the space beside the cover plus a third of that, e.g.
     * screen 1080 and cover 600 give 240 + 80 = 320.
     */
    private fun observeCoverLayout() {
        imvCover?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                imvCover?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                val screenWidth = ScreenUtils.Companion.getScreenWidth(activity!!)
                val offset = (screenWidth - imvCover.width) / 2
                coverOffsetX = offset + (offset / 3)
            }
        })
    }

    private fun measurePlayers() {
        // Measures only once: after either width is non-zero, later calls return at once.
        if (playerWidth > 0 || youtubeWidth > 0)
            return

        // Each listener removes itself after the first layout pass and records the expanded size.
        flPlayer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    flPlayer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    playerHeight = flPlayer.height
                    playerWidth = flPlayer.width
                }
            })

        flYoutubeContainer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    flYoutubeContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    youtubeHeight = flYoutubeContainer.height
                    youtubeWidth = flYoutubeContainer.width
                }
            })
    }

    /**
     * Hides the status and navigation bars and lets content draw under them; sticky immersive
     * brings the bars back only briefly on a swipe.
     */
    private fun setFullscreenLayout() {
        activity!!.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun showPauseButton() {
        // The views may be absent when a receiver or observer fires without a view, hence the
        // checks.
        if (imbPauseTop != null) {
            imbPauseTop.visibility = View.VISIBLE
        }
        if (imbPlayTop != null) {
            imbPlayTop.visibility = View.INVISIBLE
        }
    }

    private fun showPlayButton() {
        if (imbPauseTop != null) {
            imbPauseTop.visibility = View.INVISIBLE
        }
        if (imbPlayTop != null) {
            imbPlayTop.visibility = View.VISIBLE
        }
    }

    /**
     * onClick has branches only for the play, pause and fullscreen buttons, so clicks on the two
     * roots fall through.
     */
    private fun setupClickListeners() {
        coorRoot.setOnClickListener(this)
        rlRootPlayerYoutube.setOnClickListener(this)
        imbPauseTop.setOnClickListener(this)
        imbPlayTop.setOnClickListener(this)
        imvFullscreen.setOnClickListener(this)
        observeCoverLayout()
        setupLayoutHooks()
    }

    /**
     * Attaches exoView to the shared ExoPlayer and listens to its state; does nothing without
     * exoView.
     */
    private fun initPlayer() {
        // The track selector is built but not handed to the shared player.
        val bandwidthMeter = DefaultBandwidthMeter()
        val trackSelectionFactory = com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory()
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory)
        exoView?.let {
            PlayerService.stateAccess.exoPlayer?.addListener(object : Player.EventListener {
                override fun onSeekProcessed() {
                }

                override fun onRepeatModeChanged(value: Int) {
                }

                override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
                }

                override fun onPlayerError(error: com.google.android.exoplayer2.ExoPlaybackException) {
                    // A player error restarts the service with the current intent.
                    Util.startForegroundService(activity!!, playerIntent!!)
                }

                override fun onTracksChanged(trackGroups: com.google.android.exoplayer2.source.TrackGroupArray, trackSelections: com.google.android.exoplayer2.trackselection.TrackSelectionArray) {
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                }

                override fun onLoadingChanged(enabled: Boolean) {
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            if (pbBuffer != null)
                                pbBuffer.visibility = View.VISIBLE
                            if (playWhenReady) {
                                PlayerService.stateAccess.mediaController?.transportControls?.pause()
                                PlayerService.stateAccess.mediaController?.transportControls?.play()
                            }
                        }
                        Player.STATE_READY -> {
                            val type = playerType
                            // Reached only for video on demand; live video and YouTube never start
                            // the position loop here.
                            if (type != PlayerConstants.instance.audioType && type == PlayerConstants.instance.videoType) {
                                videoFragment?.playbackListener?.setDuration(PlayerService.stateAccess.exoPlayer!!.duration)
                                // Starts the position loop at once; getHideRunnableInstance
                                // returns updateRunnable.
                                handler.postDelayed(getHideRunnableInstance(), 0)
                            }
                            if (pbBuffer != null)
                                pbBuffer.visibility = View.GONE
                        }
                        Player.STATE_ENDED -> {
                            // Ends the position loop.
                            removeHideCallbacks()
                        }
                    }
                }

                override fun onPositionDiscontinuity(value: Int) {
                }

                override fun onShuffleModeEnabledChanged(enabled: Boolean) {
                }
            })
            it.player = PlayerService.stateAccess.exoPlayer
        }
    }

    /**
     * Compact places the three text frames midway (bias 0.5); the expanded layout below (0.65)
     * moves them lower for audio.
     */
    private fun layoutPlayerCompact() {
        val contraintSet = ConstraintSet()
        contraintSet.clone(rootControllerInFragment)
        contraintSet.setVerticalBias(flNowPlay.id, 0.5f)
        contraintSet.setVerticalBias(flSongName.id, 0.5f)
        contraintSet.setVerticalBias(flArtist.id, 0.5f)
        contraintSet.applyTo(rootControllerInFragment)
    }

    private fun layoutPlayerExpanded() {
        val contraintSet = ConstraintSet()
        contraintSet.clone(rootControllerInFragment)
        contraintSet.setVerticalBias(flNowPlay.id, 0.65f)
        contraintSet.setVerticalBias(flSongName.id, 0.65f)
        contraintSet.setVerticalBias(flArtist.id, 0.65f)
        contraintSet.applyTo(rootControllerInFragment)
    }

    private fun removeHideCallbacks() {
        handler.removeCallbacks(updateRunnable)
    }

    @SuppressLint("SetTextI18n")
    private fun bindSongInfo() {
        tvSongName.text = songName
        tvSongName.isSelected = true

        tvArtistName.text = detailArtist

        // The channel name follows the localized label.
        tvNowPlay.text = "${getString(R.string.now_playing_at)} $nowPlayingChannel"
        tvNowPlay.isSelected = true
    }

    /**
     * A null id adds nothing. The listener routes YouTube playback events back to this fragment.
     */
    private fun showYoutubeFragment(youtubeId: String?) {
        if (youtubeId != null) {
            youtubeFragment = YouTubeFragment.Companion.newInstance(youtubeId, imagePath)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.flYoutubeContainer, youtubeFragment!!, fragmentTag)
            transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            transaction.commit()
            youtubeFragment?.setListener(this)
        }
    }

    private fun animatePivotScale(view: View, offset: Float) {
        // Audio pivot is -(1 - offset²) × coverOffsetX, e.g. coverOffsetX 320 at offset 0.5 gives
        // -240. Video types pivot at 0, and any other type throws.
        pivotX = if (playerType == PlayerConstants.instance.audioType) {
            (-offset.times(offset).plus(1)) * -coverOffsetX
        } else if (playerType == PlayerConstants.instance.videoType || playerType == PlayerConstants.instance.youtubeType || playerType == PlayerConstants.instance.liveVideoType) {
            0f
        } else {
            throw NullPointerException("Type playYoutubePlayer is null")
        }

        // E.g. offset 0.5 gives 0.5 + 0.75 × 0.3 = 0.725.
        val value = offset.let {
            offset.plus(
                (-offset.times(offset)
                    .plus(1)) * scaleThreshold
            )
        }

        val animOutX = ObjectAnimator.ofFloat(view, View.SCALE_X, value).setDuration(0)
        val animOutY = ObjectAnimator.ofFloat(view, View.SCALE_Y, value).setDuration(0)
        val setPivotX = ObjectAnimator.ofFloat(view, "pivotX", pivotX).setDuration(0)
        // A pivot Y of 0 keeps the top edge fixed while the frame scales.
        val setPivotY = ObjectAnimator.ofFloat(view, "pivotY", 0f).setDuration(0)
        val set = AnimatorSet()
        // All four run together at zero duration, so scale and pivot change in one frame.
        set.play(animOutX).with(animOutY).with(setPivotX).with(setPivotY)
        set.start()
    }

    /**
     * Sets the expanded bias and puts an AudioControllerFragment, given the arguments and
     * playerStateListener, into containerController.
     */
    private fun showAudioController() {
        layoutPlayerExpanded()
        audioFragment = AudioControllerFragment.newInstance(arguments, playerStateListener)
        audioFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.containerController, it)
            transaction.commit()
        }
    }

    private fun layoutCover() {
        // Square cover centred horizontally, both sides scaled from coverSizeDp.
        val params = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledHeight(activity!!, coverSizeDp),
            ScreenUtils.Companion.getScaledHeight(
                activity!!,
                coverSizeDp
            )
        )
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
        imvCover.layoutParams = params

        coorRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                coorRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Set only when observeCoverLayout has not set it: half the width beside the
                // cover, e.g. root 1080 and cover 600 give 240.
                if (coverOffsetX == 0) {
                    coverOffsetX = (coorRoot.width - params.width) / 2
                }
            }
        })
    }

    /**
     * Gives flPlayer and rlPlayer the same square as the cover, so the hidden video frame lines up
     * with the audio cover.
     */
    private fun layoutPlayerFrame() {
        val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.Companion.getScaledHeight(activity!!, coverSizeDp),
            ScreenUtils.Companion.getScaledHeight(
                activity!!,
                coverSizeDp
            )
        )

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
        flPlayer.layoutParams = layoutParams

        rlPlayer.layoutParams = FrameLayout.LayoutParams(ScreenUtils.Companion.getScaledHeight(activity!!, coverSizeDp),
            ScreenUtils.Companion
                .getScaledHeight(activity!!, coverSizeDp)
        )
    }

    private fun removeDelayedCallbacks() {
        delayHandler.removeCallbacks(Runnable {
            hideRunnable
        })
        // Clears every callback queued on delayHandler, hideRunnable included.
        delayHandler.removeCallbacksAndMessages(null)
    }

    private fun loadCoverImage(imgUrl: String?) {
        // Skipped when imvCover is absent; otherwise the image loads with a 30-second timeout and
        // a cross-fade, then the square frame and cover are laid out again.
        imvCover?.let { view ->
            val request = Glide.with(activity!!).load(imgUrl)
            request.apply(RequestOptions().timeout(30000))
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            request.into(view)

            layoutPlayerFrame()
            layoutCover()
        }
    }

    /**
     * Returns updateRunnable, the 100 ms position loop, not hideRunnable.
     */
    fun getHideRunnableInstance() = updateRunnable

    /**
     * Offset 0 is minimized and 1 is expanded; values in between interpolate sizes, alpha and
     * scale for each player type.
     */
    fun onDragOffset(rawOffset: Float) {
        // Rounds to five decimals with a dot separator, so parsing works in any locale and
        // near-end values compare equal to 0 or 1, e.g. 0.999996 becomes 1.0.
        val formatter = DecimalFormat("0.00000", DecimalFormatSymbols(Locale.US))
        val result = formatter.format(rawOffset)
        val offset = result.toFloat()

        if (playerType == PlayerConstants.instance.audioType) {
            animateYoutubeLayout(0f)

            // The background and the audio controller follow the raw, unrounded offset.
            imvBackgroundPlayer.alpha = rawOffset
            forwardOffsetToFragment(offset)

            audioFragment?.onDragOffset(rawOffset)

            if (offset == 0f) {
                animateYoutubeLayout(1f)
                animatePivotScale(flPlayer, offset)
                pivotX = 0f
            } else if (offset == 1f) {
                animateYoutubeLayout(0f)
                animatePivotScale(flPlayer, offset)
                pivotX = 0f
            }

            // Together the two ranges cover 0 < offset < 1; both ends are handled above.
            if (offset >= scaleThreshold && offset < 1 || offset > 0 && offset < scaleThreshold) {
                animatePivotScale(flPlayer, offset)
            }
            return
        } else if (playerType == PlayerConstants.instance.videoType || playerType == PlayerConstants.instance.liveVideoType) {

            if (playerType == PlayerConstants.instance.liveVideoType) {
                audioFragment?.onDragOffset(rawOffset)
            } else {
                videoFragment?.setRootAlpha(rawOffset)
            }
            animateYoutubeLayout(0f)
            exoView?.let {
                // Height interpolates from minimizeHeight to playerHeight, e.g. 150 and 600 at
                // offset 0.5 give 375.
                it.layoutParams.height = (playerHeight * offset + (1 - offset) * minimizeHeight).toInt()
                it.requestLayout()
            }

            if (offset == 1f) {
                // Full expansion shows the fullscreen button and enables exoView's controller;
                // full minimization removes both.
                imvFullscreen.visibility = View.VISIBLE
                exoView?.let {
                    it.useController = true
                }
            } else if (offset == 0f) {
                imvFullscreen.visibility = View.GONE
                exoView?.let {
                    it.useController = false
                }
            }

            // Over the first tenth of the drag the width grows from a third to full, e.g.
            // playerWidth 1080 at offset 0.05 gives factor 0.5 and 540 + 180 = 720; past 0.1 the
            // width is full.
            if (offset > 0f && offset <= 0.1f) {
                imvFullscreen.visibility = View.GONE
                val widthFactor = offset * 10
                val minWidth = playerWidth / 3

                exoView?.let {
                    it.layoutParams.width = (playerWidth * widthFactor + (1 - widthFactor) * minWidth).toInt()
                    it.requestLayout()
                }
            } else if (offset > 0f) {
                exoView?.let {
                    it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.requestLayout()
                }
            }

            if (offset == 1f) {
                animateYoutubeLayout(0f)
                exoView?.let {
                    it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams.height = playerHeight
                    it.requestLayout()
                }
            }
            // Minimized: the controller root shows, and the player shrinks to a third of its width
            // at minimizeHeight, animated by the transition.
            if (offset == 0f) {
                animateYoutubeLayout(1f)
                TransitionManager.beginDelayedTransition(coorRoot)
                exoView?.let {
                    it.layoutParams.width = playerWidth / 3
                    it.layoutParams.height = minimizeHeight
                    it.requestLayout()
                }
            }

        } else if (
            playerType == PlayerConstants.instance.youtubeType
        ) {
            // YouTube follows the same size rules with its own measured sizes.
            videoFragment?.setRootAlpha(rawOffset)
            animateYoutubeLayout(0f)

            flYoutubeContainer.let {
                it.layoutParams.height = (youtubeHeight * offset + (1 - offset) * minimizeHeight).toInt()
                it.requestLayout()
            }

            if (offset > 0f && offset <= 0.1f) {
                val widthFactor = offset * 10
                val minWidth = youtubeWidth / 3
                flYoutubeContainer.let {
                    it.layoutParams.width = (youtubeWidth * widthFactor + (1 - widthFactor) * minWidth).toInt()
                    it.requestLayout()
                }

            } else if (offset > 0f) {
                flYoutubeContainer.let {
                    it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.requestLayout()
                }
            }

            if (offset == 1f) {
                // YouTube controls unlock when fully expanded and lock again when minimized.
                youtubeFragment?.setControlsLocked(false)
                animateYoutubeLayout(0f)
                flYoutubeContainer.let {
                    it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams.height = youtubeHeight
                    it.requestLayout()
                }
            }
            if (offset == 0f) {
                youtubeFragment?.setControlsLocked(true)
                animateYoutubeLayout(1f)
                TransitionManager.beginDelayedTransition(coorRoot)
                flYoutubeContainer.let {
                    it.layoutParams.width = youtubeWidth / 3
                    it.layoutParams.height = minimizeHeight
                    it.requestLayout()
                }
            }
        }
    }

    /**
     * Pause playback
     */
    internal object PlayerPauseTask : Runnable {
        /**
         * Only clears the shared playWhenReady flag; it does not go through the media controller.
         */
        override fun run() {
            PlayerService.stateAccess.playWhenReady = false
        }
    }

    /**
     * Passes the reported value to seekTo as milliseconds; MILLISECONDS.toMillis returns it
     * unchanged.
     */
    internal class SeekCallback : ProgressCallback {
        override fun onProgress(progress: Int) {
            val player = PlayerService.stateAccess.exoPlayer
            if (player != null) {
                player.seekTo(
                    TimeUnit.MILLISECONDS.toMillis(progress.toLong()))
            }
        }
    }

    // Synthetic view lookups keep no cache of their own here.
    override fun clearViewCache() {
    }

    /**
     * Receives the progress a seek controller reports; SeekCallback and the callback in
     * onCurrentTimeChanged implement it.
     */
    interface ProgressCallback {
        fun onProgress(seconds: Int)
    }

    interface SeekController {
        fun setDuration(seconds: Long)
        fun seekToWithCallback(seconds: Long, callback: ProgressCallback)
    }

    /**
     * Implemented by playerStateListener; each call switches playerType and restarts the service
     * after 300 ms.
     */
    interface PlayerStateListener {
        fun onMinimizeRequested()
        fun onExpandRequested()
    }

    companion object {
        /**
         * The bundle must hold the "playerModel" parcel; it is also passed on to the child
         * controller fragments.
         */
        fun newInstance(args: Bundle?): PlayerFragment {
            Log.e("ONCREATESERVICE", "PlayerFragment newInstance")

            return PlayerFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Compact text layout plus a VideoControllerFragment in containerController; its
     * playbackListener receives positions from updateRunnable.
     */
    private fun showVideoFragment() {
        layoutPlayerCompact()

        videoFragment = VideoControllerFragment.newInstance(arguments)
        videoFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.containerController, it)
            transaction.commit()
        }
    }

    /**
     * YouTube reuses VideoControllerFragment as its controller, so YouTube time and duration also
     * go through videoFragment.
     */
    private fun showYoutubeControllerFragment() {
        layoutPlayerCompact()

        videoFragment = VideoControllerFragment.newInstance(arguments)
        videoFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.containerController, it)
            transaction.commit()
        }
    }
}

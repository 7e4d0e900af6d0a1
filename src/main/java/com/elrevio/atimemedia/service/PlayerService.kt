/*
 * Runs media playback as a background service. Commands arrive through onStartCommand
 * (notification actions, media buttons) and registered broadcasts, and go through a
 * MediaSessionCompat and its controller to sessionCallback. sessionCallback builds or resumes an
 * ExoPlayer for the current content URL and posts a media notification. The player, controller and
 * player type live in the companion so other classes can read them, and the binder hands out the
 * current player. Audio-focus and headset events pause playback and may resume it later, while
 * player and command state go back out as playPause broadcasts. onCreate must run first because it
 * creates the session, controller and notification channel that later calls dereference with !!.
 */
package com.elrevio.atimemedia.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.elrevio.atimemedia.AtimeApplication
import com.elrevio.atimemedia.MainActivity
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.IntentActions
import com.elrevio.atimemedia.base.NotificationConstants
import com.elrevio.atimemedia.base.PlayerConstants
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel
import com.elrevio.atimemedia.utils.ChannelPlayingFetcher

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player

import java.util.Timer
import java.util.TimerTask

@SuppressLint("Registered")
class PlayerService : Service(), Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Set to this in onCreate and used for PendingIntents and the progress timer, which
     * dereferences it with !!, so those paths need onCreate to have run.
     */
    private var context: Context? = null

    /**
     * The getter reads the companion's exoPlayer on every access. A held binder therefore returns
     * null after releasePlayer and the new instance after preparePlayer.
     */
    inner class PlayerBinder : Binder() {
        val service: SimpleExoPlayer? get() = exoPlayer
    }

    /**
     * Holds the last PlaybackStateCompat state set by onPlay or onPause, not a window index.
     * audioReceiver passes it back to updateForeground to rebuild the notification in that same
     * state.
     */
    private var currentWindow: Int = 1

    private var mediaSource: ConcatenatingMediaSource? = null
    private var notificationManager: NotificationManager? = null
    private var mediaSession: MediaSessionCompat? = null
    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Written under focusLock. A delayed grant in requestAudioFocus sets it, and a later
     * AUDIOFOCUS_GAIN may then resume playback.
     */
    private var hasDelayedFocus: Boolean = false
    /**
     * Set by a transient focus loss so the next AUDIOFOCUS_GAIN can resume; a permanent loss
     * clears it.
     */
    private var lostTransientFocus: Boolean = false
    private var contentUrl: String? = null
    private var contentCover: String? = null
    private var contentName: String? = null
    private var contentArtist: String? = null
    private var channelId: String? = null
    /**
     * Cover image loaded by Glide in updateForeground. Until a load finishes, buildNotification
     * uses the previous bitmap, or none.
     */
    private var coverBitmap: Bitmap? = null
    /**
     * Title of the last built notification. audioReceiver compares incoming titles against it to
     * skip repeated updates.
     */
    private var lastTitle: String? = null
    private var progressTimer: Timer? = null
    /**
     * Set on a permanent focus loss and not guarded by focusLock. When the next requestAudioFocus
     * is granted, it triggers play and is cleared.
     */
    private var pausedByFocusLoss = false
    private val focusLock = Any()
    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter()

    /**
     * The allowed actions are set once here. onPlay and onPause reuse this builder and only change
     * the state, with position unknown and speed 1.
     */
    private val playbackStateBuilder: PlaybackStateCompat.Builder = PlaybackStateCompat.Builder().apply {
        setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    }

    /**
     * Process-wide state shared with other classes. It outlives a single service instance, so the
     * saved position and player type carry over to the next service created in the same process.
     */
    companion object stateAccess {

        /**
         * Holds a player built with the service as its context. releasePlayer sets it to null, and
         * preparePlayer replaces it.
         */
        @SuppressLint("StaticFieldLeak")
        var exoPlayer: SimpleExoPlayer? = null
            private set
        /**
         * Written by releasePlayer and read by preparePlayer, which seeks there before preparing,
         * so a rebuilt player resumes at the last window and position.
         */
        private var savedWindow: Int = 0
        private var savedPosition: Long = 0
        /**
         * Null until onPlay or onPause first sets it. The headset receiver and the focus handlers
         * read it to decide whether anything is playing.
         */
        var playWhenReady: Boolean? = null

        var mediaController: MediaControllerCompat? = null
            private set

        var playerType: String? = null
            private set

        var nowPlaying: AudioNowPlayingModel = AudioNowPlayingModel()

        var isRunning = false
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {

        override fun onPlay() {
            Log.e("mediaSessionCallback", "state = ${playerType}, 3")

            // The audio and video types always rebuild the player from contentUrl, even when one
            // exists. Other types rebuild only when no player exists and otherwise just resume.
            // After switchPlayer the player is null, so a live stream is rebuilt too.
            if (exoPlayer == null || playerType == PlayerConstants.instance.audioType || playerType == PlayerConstants.instance.videoType) {
                Log.e("mediaSessionCallback", "load media again")
                releasePlayer()
                preparePlayer(contentUrl)
            } else {
                exoPlayer?.setPlayWhenReady(true)
            }

            // Only audio and video start the now-playing poll. The live type gets neither the
            // timer nor the foreground notification from this callback.
            if (playerType == PlayerConstants.instance.audioType || playerType == PlayerConstants.instance.videoType) {
                startProgressTimer()
            }

            mediaSession?.setActive(true)

            playWhenReady = true

            mediaSession?.setPlaybackState(playbackStateBuilder.apply {
                setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
            }.build())

            currentWindow = PlaybackStateCompat.STATE_PLAYING

            if (playerType == PlayerConstants.instance.audioType || playerType == PlayerConstants.instance.videoType) {
                updateForeground(currentWindow)
            }
        }

        override fun onPause() {
            Log.e("mediaSessionCallback", "state = 2")

            // Cancelling the poll here means a paused player stops fetching; onPlay schedules a
            // fresh timer.
            if (progressTimer != null) {
                progressTimer?.cancel()
                progressTimer = null
            }

            exoPlayer?.setPlayWhenReady(false)
            playWhenReady = false

            mediaSession?.setPlaybackState(playbackStateBuilder.apply {
                setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
            }.build())

            currentWindow = PlaybackStateCompat.STATE_PAUSED

            if (playerType == PlayerConstants.instance.audioType || playerType == PlayerConstants.instance.videoType) {
                updateForeground(currentWindow)
            }
        }

        // Stops the service; the system then runs onDestroy once, which tears down the session.
        override fun onStop() {
            // The existing onStop comment already covers this line.
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("ONCREATESERVICE", "OHHANA OHLALA")
        context = this

        // Resets the saved player state to false. A true value left from an earlier run therefore
        // cannot make a later AUDIOFOCUS_GAIN resume playback.
        PreferenceKeys.companion.setCurrentPlayerState(this@PlayerService, false)

        // All three receivers are registered here and unregistered in onDestroy, so their handlers
        // run only while the service exists.
        registerReceiver(pauseReceiver, IntentFilter(IntentActions.instance.checkHeadsetPlugAction))
        registerReceiver(audioReceiver, IntentFilter(IntentActions.instance.refreshChannelAction))
        registerReceiver(stopReceiver, IntentFilter(IntentActions.instance.pausePlayerOnTimeStopAction))
        initMediaSession()
    }

    /**
     * A bind intent can set the content fields, but only its extras are read. Playback still
     * starts only through an onStartCommand intent or a play command.
     */
    override fun onBind(intent: Intent?): IBinder? {
        intent?.let {
            contentUrl = it.extras?.getString("contentUrl")
            contentCover = it.extras?.getString("contentCover")
            contentName = it.extras?.getString("contentName")
            contentArtist = it.extras?.getString("contentArtist")
        }

        return PlayerBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e("ONCREATESERVICE", "onStartCommand")
        // Key events in a media-button intent are dispatched to the session callback, for example
        // ACTION_STOP from the notification's cancel or delete intent reaching onStop. Afterwards,
        // handleIntent still inspects the same intent.
        androidx.media.session.MediaButtonReceiver.handleIntent(mediaSession, intent)
        handleIntent(intent)
        return Service.START_STICKY
    }

    /**
     * Callers pass true for media and chunk loading, so those transfers are given the shared
     * bandwidthMeter. DASH and SmoothStreaming manifests use a factory built with null. This
     * requires AtimeApplication.appContext to be the application instance.
     */
    private fun createMediaSourceFactory(useDefaultBandwidthMeter: Boolean): com.google.android.exoplayer2.upstream.DataSource.Factory {
        return (AtimeApplication.appContext as AtimeApplication).buildDataSourceFactory(if (useDefaultBandwidthMeter) bandwidthMeter else null)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // Picks the source type from the URI. A type not listed below throws, which fails
        // preparePlayer.
        val type = Util.inferContentType(uri)
        return when (type) {
            C.TYPE_DASH -> com.google.android.exoplayer2.source.dash.DashMediaSource.Factory(DefaultDashChunkSource.Factory(createMediaSourceFactory(true)), createMediaSourceFactory(false)).createMediaSource(uri)
            C.TYPE_SS -> com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.Factory(com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(createMediaSourceFactory(true)), createMediaSourceFactory(false)).createMediaSource(uri)
            C.TYPE_HLS -> com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(createMediaSourceFactory(true)).apply {
                setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
            }.createMediaSource(uri)
            C.TYPE_OTHER -> com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(createMediaSourceFactory(true)).createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            // The variable names do not match their keys. action reads playAction (1 from the play
            // button), playing reads pauseAction (0 from the pause button), and pause reads the
            // boolean playingAction set by the content intent. Missing extras default to -1 or
            // false.
            val action = it.getIntExtra(NotificationConstants.instance.playAction, -1)
            val playing = it.getIntExtra(NotificationConstants.instance.pauseAction, -1)
            val pause = it.getBooleanExtra(NotificationConstants.instance.playingAction, false)

            // Overwritten by every intent. An intent without the type key sets playerType to null,
            // and then switchPlayer matches nothing.
            playerType = it.extras?.getString(PlayerConstants.instance.typePlayerKey)

            Log.e("ONCREATESERVICE", "onIntentForStartCommand > $action, $playing, $pause, $playerType")

            // Example: tapping Pause sends pauseAction=0. This broadcasts defaultState and pauses
            // through the session, which reaches sessionCallback's onPause.
            if (playing == 0) {
                val playPauseIntent = Intent(IntentActions.instance.playPauseAction)
                playPauseIntent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
                sendBroadcast(playPauseIntent)
                mediaController?.transportControls?.pause()
            } else {
                if (action == 1) {
                    val playPauseIntent = Intent(IntentActions.instance.playPauseAction)
                    playPauseIntent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.currentState)
                    sendBroadcast(playPauseIntent)
                    mediaController?.transportControls?.play()
                } else {
                    // The content intent (playingAction=true) opens MainActivity with the same
                    // extras instead of changing playback; its extras must be non-null.
                    if (pause) {
                        val startIntent = Intent(this@PlayerService, MainActivity::class.java)
                        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startIntent.putExtras(it.extras!!)
                        startActivity(startIntent)
                    } else {
                        readExtras(it.extras)
                        // Every known type releases the player and then sends play, which reaches
                        // sessionCallback's onPlay and rebuilds the player from the fresh contentUrl.
                        switchPlayer(playerType)
                    }
                }
            }
        }

        // Runs for every start command, including a null intent after a START_STICKY restart. On O
        // and later, it rebuilds focusRequest each time.
        requestAudioFocus()
    }

    /**
     * Null extras leave the fields untouched, but a present bundle that lacks a key sets that
     * field to null.
     */
    private fun readExtras(extras: Bundle?) {
        extras?.let {
            contentUrl = it.getString("contentUrl")
            contentCover = it.getString("contentCover")
            contentName = it.getString("contentName")
            contentArtist = it.getString("contentArtist")
        }
    }

    /**
     * Builds a new player on each call without releasing the old one, which is why every caller
     * runs releasePlayer first.
     */
    private fun preparePlayer(contentUri: String?) {
        exoPlayer = SimpleExoPlayer.Builder(this, com.google.android.exoplayer2.DefaultRenderersFactory(this)).setTrackSelector(DefaultTrackSelector(this)).setLoadControl(com.google.android.exoplayer2.DefaultLoadControl()).build()

        mediaSource = ConcatenatingMediaSource().apply {
            // buildMediaSource throws for an unsupported content type, and the exception leaves
            // this method after exoPlayer has been assigned.
            addMediaSource(buildMediaSource(Uri.parse(contentUri)))
        }

        sendBroadcast(Intent(IntentActions.instance.playVideoListenerAction))

        exoPlayer?.setPlayWhenReady(true)
        // The seek comes before prepare, so playback starts at the position saved by releasePlayer
        // rather than at zero.
        exoPlayer?.seekTo(savedWindow, savedPosition)
        exoPlayer?.prepare(mediaSource!!)
        exoPlayer?.addListener(this)
    }

    /**
     * PAUSED posts the paused notification, then calls stopForeground(false), which leaves
     * foreground but keeps it shown. PLAYING returns early and stays in the foreground. Any other
     * state removes it with stopForeground(true).
     */
    private fun updateForeground(state: Int) {
        val removeNotification: Boolean = when (state) {
            PlaybackStateCompat.STATE_PAUSED -> {
                NotificationManagerCompat.from(this).notify(NotificationConstants.instance.notificationId, buildNotification(state))
                false
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                // The cover loads asynchronously. The startForeground below first shows the
                // notification with whatever coverBitmap already holds.
                val bitmapRequest = com.bumptech.glide.Glide.with(AtimeApplication.appContext!!).asBitmap()
                bitmapRequest.load(contentCover)
                bitmapRequest.listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                        coverBitmap = resource
                        Log.e("startNotificationMedia", "sdafvasdaf")
                        // buildNotification itself calls startForeground, so this call re-posts
                        // the notification with the new cover; the returned Notification is not
                        // used.
                        buildNotification(state)
                        return false
                    }

                })
                bitmapRequest.submit()

                startForeground(NotificationConstants.instance.notificationId, buildNotification(state))

                return
            }
            else -> true
        }

        stopForeground(removeNotification)
    }

    /**
     * Besides returning a notification, each call also puts the service in the foreground with a
     * freshly built copy.
     */
    private fun buildNotification(state: Int): Notification {
        Log.e("startNotificationMedia", "state = $state")

        val pauseIntent = Intent(this@PlayerService, PlayerService::class.java)
        pauseIntent.putExtra(NotificationConstants.instance.pauseAction, 0)
        pauseIntent.putExtra(PlayerConstants.instance.typePlayerKey, playerType)
        // Request codes 0, 1 and 2 keep the three PendingIntents apart. Their Intents differ only
        // in extras, so with the same code FLAG_UPDATE_CURRENT would merge them into one.
        val pausePendingIntent = PendingIntent.getService(this@PlayerService, 0, pauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val playIntent = Intent(this@PlayerService, PlayerService::class.java)
        playIntent.putExtra(NotificationConstants.instance.playAction, 1)
        playIntent.putExtra(PlayerConstants.instance.typePlayerKey, playerType)
        val playPendingIntent = PendingIntent.getService(this@PlayerService, 1, playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val playingIntent = Intent(this@PlayerService, PlayerService::class.java)
        playingIntent.putExtra(NotificationConstants.instance.playingAction, true)
        playingIntent.putExtra(PlayerConstants.instance.typePlayerKey, playerType)
        playingIntent.putExtra("contentUrl", "contentUrl")
        playingIntent.putExtra("contentCover", contentCover)
        playingIntent.putExtra("contentName", contentName)
        val playPendingIntent2 = PendingIntent.getService(this@PlayerService, 2, playingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        lastTitle = contentName

        // channelId comes from initMediaSession in onCreate. On versions below O the channel id is
        // unused, and createNotificationChannel creates no channel.
        val notificationBuilder = NotificationCompat.Builder(this, channelId!!)
        notificationBuilder.setContentTitle(contentName)
        notificationBuilder.setContentText(contentArtist)
        notificationBuilder.setSmallIcon(R.drawable.ic_app_atime_notification)
        notificationBuilder.setLargeIcon(coverBitmap)
        notificationBuilder.setContentIntent(playPendingIntent2)

        // Only one action is added: Pause while playing, Play otherwise. A paused notification is
        // not ongoing, so the user can dismiss it.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            val pauseTitle = getString(R.string.pause)
            notificationBuilder.addAction(NotificationCompat.Action(R.drawable.ic_pause_notification, pauseTitle, pausePendingIntent))
            notificationBuilder.setOngoing(true)
        } else {
            val playTitle = getString(R.string.play)
            notificationBuilder.addAction(NotificationCompat.Action(R.drawable.ic_play_notification, playTitle, playPendingIntent))
            notificationBuilder.setOngoing(false)
        }

        val style = androidx.media.app.NotificationCompat.MediaStyle()
        // Index 0 is that single Pause or Play action, shown in the compact view.
        style.setShowActionsInCompactView(0)
        style.setShowCancelButton(true)
        // The cancel button and the delete intent both send ACTION_STOP as a media button, which
        // ends in the session's onStop and stops the service.
        style.setCancelButtonIntent(androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
        style.setMediaSession(mediaSession?.sessionToken)

        notificationBuilder.setStyle(style)
        notificationBuilder.setDeleteIntent(androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
        notificationBuilder.setSound(null, AudioManager.STREAM_ALARM)
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        notificationBuilder.setShowWhen(false)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW)

        startForeground(NotificationConstants.instance.notificationId, notificationBuilder.build())

        return notificationBuilder.build()
    }

    /**
     * Also stores notificationManager, which onDestroy uses to cancel notifications. The channel
     * has low importance and no sound, and is created only on O and later.
     */
    private fun createNotificationChannel(): String {
        val channelId = NotificationConstants.instance.notificationChannelId
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW)
            channel.setSound(null, null)
            notificationManager?.createNotificationChannel(channel)
        }

        return channelId
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Swiping the app away from recents stops the service, which then tears down through
        // onDestroy.
        stopSelf()
    }

    /**
     * Receivers are unregistered here, so a second call would throw because they are no longer
     * registered; the stop callback therefore stops the service instead of calling this.
     */
    override fun onDestroy() {
        unregisterReceiver(audioReceiver)
        unregisterReceiver(stopReceiver)
        unregisterReceiver(pauseReceiver)
        abandonAudioFocus()

        progressTimer?.cancel()
        progressTimer = null

        releasePlayer()

        mediaSession?.setActive(false)
        mediaSession?.release()

        notificationManager?.cancelAll()
        NotificationManagerCompat.from(this@PlayerService).cancelAll()

        stopForeground(true)
        stopSelf()

        super.onDestroy()
    }

    /**
     * On O and later this needs focusRequest to have been set by requestAudioFocus, which every
     * onStartCommand reaches.
     */
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.abandonAudioFocusRequest(focusRequest!!)
        }
    }

    /**
     * Creates the notification channel before the session, then wires sessionCallback so transport
     * controls and media buttons reach onPlay, onPause and onStop.
     */
    private fun initMediaSession() {
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON, null, context, androidx.media.session.MediaButtonReceiver::class.java)
        val mainIntent = Intent(context, MainActivity::class.java)

        channelId = createNotificationChannel()
        mediaSession = MediaSessionCompat(this, "PlayerService").apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)
            setCallback(sessionCallback)
            setSessionActivity(PendingIntent.getActivity(context, 0, mainIntent, 0))
            setMediaButtonReceiver(PendingIntent.getBroadcast(context, 0, mediaButtonIntent, 0))
        }

        // The service drives itself through this controller. Calls such as
        // transportControls.play() are delivered to sessionCallback, so every path shares the same
        // play and pause logic.
        mediaController = MediaControllerCompat(context, mediaSession!!).apply {
            registerCallback(PlayerControllerCallback())
        }
    }

    /**
     * Saves the position first so preparePlayer can resume there. Setting exoPlayer to null then
     * tells onPlay to rebuild.
     */
    private fun releasePlayer() {
        exoPlayer?.let {
            savedPosition = it.currentPosition
            savedWindow = it.currentWindowIndex
            it.release()
        }
        exoPlayer = null
    }

    /**
     * All three known types release the player and then play. A null or unknown type does nothing,
     * so no new content is loaded.
     */
    private fun switchPlayer(playerType: String?) {
        when (playerType) {
            PlayerConstants.instance.audioType -> {
                Log.e("ONCREATESERVICE", "onSwitchPlayer AUDIO_PLAYER")
                releasePlayer()
                mediaController?.transportControls?.play()
            }
            PlayerConstants.instance.videoType -> {
                releasePlayer()
                mediaController?.transportControls?.play()
            }
            PlayerConstants.instance.liveVideoType -> {
                releasePlayer()
                mediaController?.transportControls?.play()
            }
        }
    }

    /**
     * Focus callbacks save the current playWhenReady before pausing. AUDIOFOCUS_GAIN resumes only
     * when that saved state is true and a transient loss or delayed grant is pending.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(focusLock) {
                    lostTransientFocus = false
                    hasDelayedFocus = false
                }
                Log.e("onAudioFocusChange", "AudioManager.AUDIOFOCUS_LOSS")
                // A permanent loss does not arm AUDIOFOCUS_GAIN. Resuming waits for a granted
                // requestAudioFocus on a later start command.
                pausedByFocusLoss = true

                playWhenReady?.let { PreferenceKeys.companion.setCurrentPlayerState(this, it) }

                mediaController?.transportControls?.pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(focusLock) {
                    lostTransientFocus = true
                    hasDelayedFocus = false
                }
                Log.e("onAudioFocusChange", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT")

                playWhenReady?.let { PreferenceKeys.companion.setCurrentPlayerState(this, it) }

                mediaController?.transportControls?.pause()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Example: playing when a transient loss arrives stores true and pauses, so the
                // gain plays again. If the user had paused first, false is stored and the gain
                // leaves playback paused.
                if (PreferenceKeys.companion.getCurrentPlayerState(this) && (hasDelayedFocus || lostTransientFocus)) {
                    synchronized(focusLock) {
                        hasDelayedFocus = false
                        lostTransientFocus = false
                    }
                    Log.e("onAudioFocusChange", "AudioManager1.AUDIOFOCUS_GAIN")
                    mediaController?.transportControls?.play()
                }
                Log.e("onAudioFocusChange", "AudioManager12.AUDIOFOCUS_GAIN")
            }
            // Ducking requests are logged only; volume and playback stay as they are.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> Log.e("onAudioFocusChange", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK active")
        }
    }

    /**
     * Below O, only audioManager is set and no focus is requested.
     */
    private fun requestAudioFocus() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                setAudioAttributes(audioAttributes)
                setAcceptsDelayedFocusGain(true)
                setOnAudioFocusChangeListener(this@PlayerService)
                build()
            }

            val res = audioManager!!.requestAudioFocus(focusRequest)

            synchronized(focusLock) {
                when (res) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        // A grant after a permanent loss resumes playback once and clears the
                        // flag.
                        if (pausedByFocusLoss) {
                            mediaController?.transportControls?.play()
                            pausedByFocusLoss = false
                        }
                    }
                    // A delayed grant arrives later as AUDIOFOCUS_GAIN, which resumes only if the
                    // saved player state is true.
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> hasDelayedFocus = true
                }
            }

        }
    }

    private val pauseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (IntentActions.instance.checkHeadsetPlugAction == intent.action) {
                // Requires the broadcast to carry extras; a statePlug of 0 is the only value acted
                // on.
                val state = intent.extras!!.getInt("statePlug", -1)

                if (state == 0) {
                    // These returns leave onReceive, not just the let block: nothing happens
                    // unless playback is active and the headset preference equals 1. With a null
                    // context, the preference check is skipped.
                    if (playWhenReady == null) return
                    if (playWhenReady == false) return

                    context?.let {
                        if (PreferenceKeys.companion.getPlugHeadset(it) != 1) return
                    }

                    mediaController?.transportControls?.pause()

                    val playPauseIntent = Intent(IntentActions.instance.playPauseAction)
                    playPauseIntent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
                    sendBroadcast(playPauseIntent)
                }
            }
        }
    }

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.extras?.let {
                // Acts only when the trimmed stopTimeAction extra equals statePauseKey. It
                // broadcasts defaultState and then pauses through the session.
                if (it.getString("stopTimeAction")?.trim() == PlayerConstants.instance.statePauseKey) {
                    Log.e("pausePlayerService", "onReceive pause")
                    val playPauseIntent = Intent(IntentActions.instance.playPauseAction)
                    playPauseIntent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
                    sendBroadcast(playPauseIntent)
                    mediaController?.transportControls?.pause()
                }
            }
        }
    }

    private val audioReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.extras?.let {
                val title = it.getString("contentName")?.let { s ->
                    s.trim()
                }

                // Only a changed trimmed title updates the fields and rebuilds the notification,
                // so repeated broadcasts for the same title do nothing.
                if (title != lastTitle) {
                    contentName = title
                    contentArtist = it.getString("contentArtist")?.let { s ->
                        s.trim()
                    }
                    contentCover = it.getString("contentCover")?.let { s ->
                        s.trim()
                    }

                    Log.e("startNotificationMedia", "currentWindow > $currentWindow")

                    updateForeground(currentWindow)
                }
            }
        }

    }

    /**
     * This and the other empty Player.EventListener overrides below do nothing.
     * onPlayerStateChanged is the only listener callback in this class that reacts to player
     * events.
     */
    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * The playWhenReady parameter shadows the companion field, and the field is not updated here.
     * IDLE and ENDED send no broadcast.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.e("onPlayerStateChanged", "playWhenReady = $playWhenReady : action > $playbackState")

        when (playbackState) {
            // READY and BUFFERING both broadcast a play or pause state. READY depends on
            // playWhenReady, and BUFFERING always reports the default (paused) state.
            Player.STATE_READY -> {
                if (playWhenReady) {
                    val intent = Intent(IntentActions.instance.playPauseAction)
                    intent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.currentState)
                    sendBroadcast(intent)
                } else if (!playWhenReady) {
                    val intent = Intent(IntentActions.instance.playPauseAction)
                    intent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
                    sendBroadcast(intent)
                }
            }
            Player.STATE_BUFFERING -> {
                val intent = Intent(IntentActions.instance.playPauseAction)
                intent.putExtra(PlayerConstants.instance.stateActionKey, PlayerConstants.instance.defaultState)
                sendBroadcast(intent)
            }
        }
    }

    /**
     * Any previous timer is cancelled first, so at most one poll timer exists.
     */
    private fun startProgressTimer() {
        if (progressTimer != null) {
            progressTimer?.cancel()
            progressTimer = null
        }

        progressTimer = Timer()

        // Example: started at t=0, the fetch runs at 5 s, 10 s, 15 s and so on, on the Timer's
        // background thread, until onPause or onDestroy cancels it.
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                ChannelPlayingFetcher.Companion.fetchNowPlaying(context!!)
            }

        }, 5000, 5000)
    }

    override fun onPlayerError(error: com.google.android.exoplayer2.ExoPlaybackException) {

    }

    override fun onPositionDiscontinuity(playbackState: Int) {

    }

    override fun onSeekProcessed() {

    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

    }

    override fun onTracksChanged(trackGroups: com.google.android.exoplayer2.source.TrackGroupArray, trackSelections: com.google.android.exoplayer2.trackselection.TrackSelectionArray) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onShuffleModeEnabledChanged(repeatMode: Boolean) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }
}

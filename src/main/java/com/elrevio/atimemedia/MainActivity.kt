/*
 * Hosts the app's main screen: a bottom navigation bar over five navigation graphs, a single
 * player sheet in containerContent, a web banner ad, a Shift DJ web overlay and an offline notice.
 * MediaViewModel LiveData (now-playing audio, current video, next video, auth event) is turned
 * into a PlayerModel, and showContentFragment either creates the PlayerSheetFragment or reloads
 * the one already shown. Sheet callbacks then drive the rest of the screen: onSlide shrinks the
 * nav bar, and onStateChanged toggles the banner and sets the requested orientation. onBackPressed
 * unwinds the overlay, landscape mode, the expanded sheet and the back stacks in a fixed order.
 * navBarHeight must be measured after the first layout before slide offsets can resize the nav
 * bar.
 */
package com.elrevio.atimemedia

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController

import com.elrevio.atimemedia.component.podcast.detail.Refreshable
import com.elrevio.atimemedia.component.radio.RadioListener
import com.elrevio.atimemedia.component.rerun.episode.RerunEpisodeMarker
import com.elrevio.atimemedia.component.shiftdj.ShiftDjWebFragment
import com.elrevio.atimemedia.base.IntentActions
import com.elrevio.atimemedia.base.PlayerConstants
import com.elrevio.atimemedia.data.model.AdModel
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel
import com.elrevio.atimemedia.data.model.PlayerModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.player.controller.audio.AudioController
import com.elrevio.atimemedia.player.controller.video.VideoControllerFragment
import com.elrevio.atimemedia.player.sheet.PlayerSheetFragment
import com.elrevio.atimemedia.service.PlayerService
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.CustomTabUtils
import com.elrevio.atimemedia.utils.LocaleUtils
import com.elrevio.atimemedia.utils.TagHolder
import com.elrevio.atimemedia.utils.setupWithNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.activity_main.*

import org.parceler.Parcels

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class MainActivity : AppCompatActivity(),
    RadioListener,
    RerunEpisodeMarker,
    View.OnClickListener,
    PlayerSheetFragment.PlayerSheetCallback,
    VideoControllerFragment.VideoPlayerListener,
    AudioController.BottomSheetPlayerCallbackListener,
    Refreshable {

  /**
   * The one player sheet in use. It stays null until the first showContentFragment and is reset to
   * null by the auth event, so the next play creates a new sheet.
   */
  private var contentFragment: PlayerSheetFragment? = null
  /**
   * Written to and read from the saved instance state under the key "playerModel". In the shown
   * code it is assigned only on restore.
   */
  private var playerModel: PlayerModel? = null
  /**
   * Full height of bottom_nav, measured once after layout. While it is still 0, every slide offset
   * sets the nav bar height to 0.
   */
  private var navBarHeight: Int = 0
  private var navControllerLive: LiveData<NavController>? = null
  private lateinit var mainViewModel: MediaViewModel
  /**
   * Set only in onConfigurationChanged and read by onBackPressed. It stays 0 until the first
   * orientation change.
   */
  private var currentOrientation: Int = 0
  /**
   * Non-null while the Shift DJ overlay is on the back stack. onBackPressed uses it to pop the
   * overlay first.
   */
  private var shiftDjFragment: ShiftDjWebFragment? = null
  /**
   * Registered in onStart and unregistered in onStop.
   */
  private val networkReceiver = NetworkReceiver()
  /**
   * Back-stack entry name for the Shift DJ transaction, so that entry can be popped inclusively.
   */
  private val shiftDjBackStackTag = javaClass.simpleName

  /**
   * Posted by onCreate 1000 ms after creation when the service reports playWhenReady. It rebuilds
   * the sheet from the service's cached now-playing data with flagReStartPlayer set to true.
   */
  private inner class DelayedPlayTask(
      private val model: AudioNowPlayingModel?,
      private val activity: MainActivity
  ) : Runnable {
    override fun run() {
      try {
        // Throws when no channel's now-playing data was cached; the empty catch drops that and any
        // build failure, so no player sheet is shown.
        checkNotNull(model?.channelData)
        // Once checkNotNull passes, model is non-null, so the !! cannot throw here.
        val playerModel = activity.buildPlayerModel(model!!, true)
        activity.showContentFragment(playerModel)
      } catch (ex: Exception) {
      }
    }
  }

  override fun onSlide(slideOffset: Float) {
    // Rounds the offset to five decimals before it drives the nav bar height; the sheet fragment
    // still gets the raw value. US symbols keep the decimal point that toFloat parses.
    val formattedOffset =
      DecimalFormat("0.00000", DecimalFormatSymbols(Locale.US)).format(slideOffset).toFloat()

    applyNavBarOffset(formattedOffset)

    // The condition reduces to slideOffset > 0. Negative offsets, seen while the sheet moves below
    // its collapsed position, reach the fragment as 0.
    contentFragment?.applySlideOffset(
        if (slideOffset >= 0 && slideOffset != 0f) slideOffset else 0f)
  }

  /**
   * Dragging hides the banner. Collapsing hides it and locks portrait for video, YouTube, live
   * video and audio. Expanding shows it, lets video types follow the sensor and locks audio to
   * portrait. Any other state leaves the screen unchanged.
   */
  override fun onStateChanged(newState: Int) {
    when (newState) {
      BottomSheetBehavior.STATE_DRAGGING -> {
        wvBanner.visibility = View.GONE
      }
      BottomSheetBehavior.STATE_COLLAPSED -> {
        if (PlayerService.playerType == PlayerConstants.instance.videoType ||
            TagHolder.Companion.currentTag == PlayerConstants.instance.youtubeType || PlayerService.playerType
            == PlayerConstants.instance.liveVideoType || PlayerService.playerType == PlayerConstants.instance.audioType) {
          // Each assignment replaces the previous request, so the last one is the request that
          // stays.
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        wvBanner.visibility = View.GONE
      }
      BottomSheetBehavior.STATE_EXPANDED -> {
        if (PlayerService.playerType == PlayerConstants.instance.videoType ||
            TagHolder.Companion.currentTag == PlayerConstants.instance.youtubeType || PlayerService.playerType
            == PlayerConstants.instance.liveVideoType) {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else if (PlayerService.playerType == PlayerConstants.instance.audioType) {
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        wvBanner.visibility = View.VISIBLE
      }
    }
  }

  /**
   * When active is true, nothing happens. Otherwise it logs analytics, collapses the sheet and
   * adds a ShiftDjWebFragment on containerShiftDj as a named back-stack entry that back or refresh
   * can pop.
   */
  override fun onShiftDj(
      active: Boolean,
      thumbnailCoverTitle: String,
      shiftDjUrl: String
  ) {
    if (active) return

    AnalyticsHelper.Companion.initialize(this)
    AnalyticsHelper.Companion.logContentSelect("", "Shift Dj")

    AnalyticsHelper.Companion.initialize(this)
    AnalyticsHelper.Companion.logScreenView(this, this::class.java.simpleName)

    contentFragment?.collapseIfExpanded()

    shiftDjFragment =
      ShiftDjWebFragment.newInstance(shiftDjUrl, thumbnailCoverTitle)

    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(R.id.containerShiftDj, shiftDjFragment!!)
    transaction.addToBackStack(shiftDjBackStackTag)
    transaction.commit()
  }

  /**
   * Wraps the incoming context with the app locale before any resources are resolved from it.
   */
  override fun attachBaseContext(newBase: Context?) {
    super.attachBaseContext(LocaleUtils.Companion.applyLocale(newBase!!))
  }

  /**
   * Pops the activity's own back stack first, such as the Shift DJ entry, and otherwise pops the
   * current tab's NavController.
   */
  override fun refresh() {
    if (supportFragmentManager.backStackEntryCount > 0) {
      supportFragmentManager.popBackStack()
    } else navControllerLive?.value?.popBackStack()
  }

  /**
   * Gives the nav host a bottom margin equal to the sheet's peek height so the collapsed sheet
   * does not cover the content. The auth event resets this margin to 0.
   */
  override fun setPeekHeight(height: Int) {
    val layoutParams =
      nav_host_container?.layoutParams as RelativeLayout.LayoutParams
    layoutParams.setMargins(0, 0, 0, height)
  }

  override fun onSupportNavigateUp(): Boolean =
      navControllerLive?.value?.navigateUp() ?: false

  override fun onActivityResult(
      requestCode: Int, resultCode: Int,
      data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    // On a successful result for request 1002, the activity restarts itself by finishing and
    // relaunching with its original intent.
    if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
      finish()
      startActivity(getIntent())
    }
  }

  /**
   * Back is consumed by the first step that applies: the Shift DJ overlay, landscape mode, an
   * expanded sheet, the fragment back stack, then the tab's nav stack. Only if none applies does
   * the default finish run.
   */
  override fun onBackPressed() {
    supportFragmentManager.findFragmentByTag(shiftDjBackStackTag)

    if (shiftDjFragment != null) {
      supportFragmentManager.popBackStack(shiftDjBackStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
      shiftDjFragment = null
      return
    }

    // For example, back pressed during landscape video rotates to portrait instead of leaving the
    // screen. The last request then hands rotation back to the user's setting.
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
      return
    }

    // A true result means the sheet was expanded and has collapsed, which uses up this back press.
    if (contentFragment?.collapseIfExpanded() == true) return

    if (supportFragmentManager.backStackEntryCount > 0) {
      supportFragmentManager.popBackStack()
      return
    }

    if (navControllerLive?.value?.popBackStack() == true) return

    super.onBackPressed()
  }

  override fun onClick(v: View?) {
    when (v!!.id) {}
  }

  /**
   * Records the orientation for onBackPressed. bottom_blank is removed from the layout in
   * landscape and shown again in portrait.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    when (newConfig.orientation) {
      Configuration.ORIENTATION_PORTRAIT -> {
        currentOrientation = Configuration.ORIENTATION_PORTRAIT
        bottom_blank.visibility = View.VISIBLE
      }
      Configuration.ORIENTATION_LANDSCAPE -> {
        currentOrientation = Configuration.ORIENTATION_LANDSCAPE
        bottom_blank.visibility = View.GONE
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout must be set before setupNavigation and the observers touch the synthetic views.
    setContentView(R.layout.activity_main)

    mainViewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)

    setupNavigation()
    observeViewModel(mainViewModel)

    Log.e("ONCREATESERVICE", "onCreate")
    // When the service is already set to play but this new instance has no sheet, the sheet is
    // restored after a 1 s delay from the service's now-playing data.
    if (PlayerService.playWhenReady != null &&
        PlayerService.playWhenReady!! && contentFragment == null) {
      val model = PlayerService.nowPlaying
      Handler().postDelayed(DelayedPlayTask(model, this), 1000)
    }
  }

  override fun onDestroy() {
    // PreferenceKeys.companion.setIsOpenApp(this, false) is called every time the activity is destroyed, including
    // on configuration changes.
    PreferenceKeys.companion.setIsOpenApp(this, false)
    super.onDestroy()
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
    super.onRestoreInstanceState(savedInstanceState)

    // Restores the Parceler-wrapped model saved under the same key in onSaveInstanceState.
    val wrappedPlayerModel = savedInstanceState?.getParcelable<Parcelable>(
        "playerModel")

    playerModel =
      Parcels.unwrap<PlayerModel>(wrappedPlayerModel)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.putParcelable("playerModel", Parcels.wrap(playerModel))
  }

  override fun onStart() {
    super.onStart()
    val filter = IntentFilter(IntentActions.instance.networkUtilsAction)
    // The receiver listens only while the activity is started and shows or hides llNetworkConnect.
    registerReceiver(networkReceiver, filter)
  }

  override fun onStop() {
    super.onStop()
    // Any exception from unregistering is dropped.
    try {
      unregisterReceiver(networkReceiver)
    } catch (ex: Exception) {
    }
  }

  /**
   * Maps the channel data to an audio-type PlayerModel, with both name and songName taken from the
   * audio title. reStartPlayer is true from DelayedPlayTask and false from the now-playing
   * observer.
   */
  private fun buildPlayerModel(
      nowPlayingModel: AudioNowPlayingModel,
      reStartPlayer: Boolean
  ): PlayerModel {
    val playerModel = PlayerModel()

    playerModel.apply {
      audioSteamUrl = nowPlayingModel.channelData?.audio?.content
      videoSteamUrl = nowPlayingModel.channelData?.video?.content
      imagePath = nowPlayingModel.channelCoverTitle
      name = nowPlayingModel.channelData?.audio?.title
      this.songName = nowPlayingModel.channelData?.audio?.title
      detailArtist = nowPlayingModel.channelData?.audio?.description
      playerType = PlayerConstants.instance.audioType
      djName = nowPlayingModel.channelData?.dj?.title
      djCover = nowPlayingModel.channelData?.dj?.thumbnail
      nowPlayingChannel = nowPlayingModel.channelData?.title
      ad = nowPlayingModel.channelData?.ad
      urlDjRating = nowPlayingModel.channelData?.dj?.urlApi
      urlContentRatingMessage = nowPlayingModel.channelData?.audio?.urlApi
      // An absent profile, rating or share field reads as 0 or an empty link.
      pointSummary = nowPlayingModel.channelData?.profile?.view ?: 0
      progressPoint = nowPlayingModel.channelData?.profile?.date ?: 0
      shiftDjUrl = nowPlayingModel.channelData?.dj?.url
      songCover = nowPlayingModel.channelData?.audio?.thumbnail
      songRating = nowPlayingModel.channelData?.audio?.rating ?: 0
      djRating = nowPlayingModel.channelData?.dj?.rating ?: 0
      contentUrlShare = nowPlayingModel.urlShare ?: ""
      flagReStartPlayer = reStartPlayer
      backgroundPlayer = nowPlayingModel.channelData?.background
    }

    return playerModel
  }

  /**
   * Every observer is bound to this activity's lifecycle and ignores null values.
   */
  private fun observeViewModel(viewModel: MediaViewModel) {
    viewModel.audioNowPlaying.observe(this, object : Observer<AudioNowPlayingModel> {
      override fun onChanged(nowPlayingModel: AudioNowPlayingModel?) {
        if (nowPlayingModel == null) return

        // A null tag marks the content as not YouTube. onStateChanged reads this tag alongside
        // PlayerService.playerType.
        TagHolder.Companion.currentTag = null
        showContentFragment(
            buildPlayerModel(nowPlayingModel, false))

        val updateAd = nowPlayingModel.channelData?.ad
        // Called with isReRun false, so a channel ad with enable false hides the banner.
        updateBannerAd(updateAd)
      }
    })

    viewModel.currentVideo.observe(this, object : Observer<VideoModel> {
      override fun onChanged(video: VideoModel?) {
        if (video == null) return

        // An empty URL shows a toast instead of opening the player.
        if (video.url != "") {
          val model = PlayerModel().apply {
            videoSteamUrl = video.url
            imagePath = video.thumbnail
            name = video.title
            this.songName = video.title
            playerType = PlayerConstants.instance.videoType
            contentUrlShare = video.contentUrlShare
            nowPlayingChannel = video.title
            urlContentRatingMessage = video.urlApi
            songRating = video.rating
          }
          TagHolder.Companion.currentTag = null
          showContentFragment(model)
          // Called with isReRun true, so the banner is shown even when the video's ad has enable
          // false.
          updateBannerAd(video.ad, true)
        } else {
          Toast.makeText(this@MainActivity,
              getString(R.string.connot_play_video), Toast.LENGTH_SHORT)
            .show()
        }

        // Clearing the consumed video keeps it from being delivered again after a recreation.
        viewModel.clearCurrentVideo()
      }
    })

    viewModel.nextVideo.observe(this, object : Observer<VideoModel> {
      override fun onChanged(video: VideoModel?) {
        if (video == null) return

        if (video.url != "") {
          val model = PlayerModel().apply {
            videoSteamUrl = video.url
            imagePath = video.thumbnail
            name = video.title
            // Unlike the current-video path, songName here comes from the description.
            this.songName = video.description
            playerType = PlayerConstants.instance.youtubeType
            contentUrlShare = video.contentUrlShare
            nowPlayingChannel = video.title
            urlContentRatingMessage = video.urlApi
            flagReStartPlayer = false
            songRating = video.rating
          }
          // The YouTube tag makes collapse and expand rotate as they do for video, whatever
          // PlayerService.playerType holds.
          TagHolder.Companion.currentTag = PlayerConstants.instance.youtubeType
          showContentFragment(model)
          updateBannerAd(video.ad, true)
        } else {
          Toast.makeText(this@MainActivity,
              getString(R.string.connot_play_video), Toast.LENGTH_SHORT)
            .show()
        }

        viewModel.clearNextVideo()
      }
    })

    // Any non-null value, true or false, tears the player down: it clears the margin, collapses
    // and drops the sheet, then after 200 ms empties containerContent and clears the event so it
    // does not fire again.
    viewModel.authEvent.observe(this, object : Observer<Boolean> {
      override fun onChanged(isExpired: Boolean?) {
        if (isExpired == null) return

        (nav_host_container?.layoutParams as RelativeLayout.LayoutParams).setMargins(
            0, 0, 0, 0)

        contentFragment?.collapseIfExpanded()

        contentFragment = null

        Handler().postDelayed({
          containerContent.removeAllViews()
          viewModel.clearAuthEvent()
        }, 200)
      }
    })
  }

  /**
   * Decides after a 500 ms delay. An ad with enable true is always shown. enable false is shown
   * only when isReRun is true. A null ad or a null enable hides the banner.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private fun updateBannerAd(updateAd: AdModel?, isReRun: Boolean = false) {
    Handler().postDelayed({
      var isShowBanner = false
      var url = ""
      when {
        updateAd?.enable == true -> {
          isShowBanner = true
          url = updateAd.url ?: ""
        }
        updateAd?.enable == false && isReRun -> {
          isShowBanner = true
          url = updateAd.url ?: ""
        }
      }

      when {
        isShowBanner -> {
          bottom_blank.visibility = View.VISIBLE
          wvBanner.visibility = View.VISIBLE
          // Before the first touch, a plain client loads pages inside the banner itself.
          wvBanner.webViewClient = WebViewClient()
          wvBanner.setBackgroundColor(Color.TRANSPARENT)
          wvBanner.settings.javaScriptEnabled = true
          wvBanner.settings.loadWithOverviewMode = true
          wvBanner.settings.useWideViewPort = true
          wvBanner.loadUrl(url)
          // On the first finger lift, the client is swapped for one that opens every later
          // navigation in a custom tab and blocks it in the WebView. Returning false still passes
          // the touch on to the WebView.
          wvBanner.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
              wvBanner.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                  CustomTabUtils.Companion.openCustomTab(request?.url.toString(), this@MainActivity)
                  return true
                }

                // The String overload serves WebView versions that call the older callback.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                  CustomTabUtils.Companion.openCustomTab(url, this@MainActivity)
                  return true
                }
              }
            }
            false
          })
        }
        else -> {
          // INVISIBLE keeps bottom_blank's layout space, while the banner itself is removed from
          // the layout.
          bottom_blank.visibility = View.INVISIBLE
          wvBanner.visibility = View.GONE
        }
      }
    }, 500)
  }

  /**
   * Reuses the existing sheet by reloading it with the new bundle. A new fragment is created only
   * when contentFragment is null, and commit applies the transaction asynchronously.
   */
  private fun showContentFragment(model: PlayerModel) {
    val bundle = Bundle()
    bundle.putParcelable("playerModel", Parcels.wrap(model))

    if (contentFragment != null) {
      contentFragment?.reloadFromBundle(bundle)
    } else {
      contentFragment = PlayerSheetFragment.Companion.newInstance(bundle)
      val transaction = supportFragmentManager.beginTransaction()
      transaction.replace(R.id.containerContent, contentFragment!!)
      transaction.commit()
    }
  }

  /**
   * Height follows navBarHeight × (1 − offset²). For example, with navBarHeight 200, offset 0.5
   * gives 200 × 0.75 = 150, and offset 1 gives 0. A negative offset shrinks the bar the same way
   * because it is squared.
   */
  private fun applyNavBarOffset(formattedOffset: Float) {
    bottom_nav.layoutParams.height =
      (navBarHeight * (-formattedOffset * formattedOffset + 1)).toInt()

    bottom_nav.requestLayout()
  }

  /**
   * Reads bottom_nav's height after a global layout pass. Until then, navBarHeight stays 0.
   */
  private fun measureBottomNav() {
    tabBottomMenu.viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            bottom_nav.viewTreeObserver.removeOnGlobalLayoutListener(this)
            navBarHeight = bottom_nav.height
          }
        })
  }

  private fun setupNavigation() {
    measureBottomNav()

    // A null tint list draws the menu icons in their own colors instead of a tint.
    bottom_nav.itemIconTintList = null

    val navGraphIds = listOf(R.navigation.nav_home,
        R.navigation.nav_event,
        R.navigation.nav_rerun,
        R.navigation.nav_podcast,
        R.navigation.nav_search)

    // Keeps the LiveData whose NavController value back, up and refresh all use.
    navControllerLive = bottom_nav.setupWithNavController(navGraphIds,
        supportFragmentManager, R.id.nav_host_container, intent)
  }

  private inner class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
      if (intent != null && intent.extras != null) {
        // A missing "isConnect" extra reads as false, so the offline notice fades in.
        val isConnect = intent.extras!!.getBoolean("isConnect")
        if (isConnect) {
          TagHolder.Companion.fadeOut(llNetworkConnect)
        } else if (!isConnect) {
          TagHolder.Companion.fadeIn(llNetworkConnect)
        }
      }
    }
  }

  companion object
}

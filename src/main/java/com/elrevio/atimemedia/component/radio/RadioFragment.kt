/*
 * Shows one radio channel's screen. It reads the channel path, title and background from the
 * arguments or from saved state, then builds a fragment-scoped RadioViewModel from the path.
 * Observers attached to that view model's LiveData set up the channel list, load images, navigate
 * and update the player. initViews runs the setup in a fixed order: it restores state before the
 * factory needs channelPath, and it fetches the activity-scoped player and rerun view models
 * before observeViewModels uses them. Most observers act once on a non-null value and then call
 * the view model's matching clear method. While the fragment is resumed, a broadcast receiver
 * feeds now-playing text and cover art into the channel adapter.
 */
package com.elrevio.atimemedia.component.radio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.IntentActions
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.component.rerun.RerunViewModel
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel
import com.elrevio.atimemedia.data.model.ChannelDetailModel
import com.elrevio.atimemedia.data.model.ItemModel
import com.elrevio.atimemedia.data.model.SubRerunModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.utils.AnalyticsHelper
import org.parceler.Parcels

/**
 * Acts as its own click listener for the back text and its own refresh listener for the swipe
 * layout; bindClickListeners wires both.
 */
class RadioFragment : BaseFragment(R.layout.fragment_radio),
    android.view.View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Channel path, title and background are restored in restoreArguments and written back in
     * onSaveInstanceState under the same keys. channelPath feeds the RadioViewModel factory, and
     * channelTitle gates the receiver.
     */
    private var channelPath: String? = null
    private var channelTitle: String? = null
    private var backgroundPath: String? = null
    /**
     * Holds the last non-null value of the view model's title LiveData. It is the image loaded
     * into imvTitle and the THUMBNAIL_PATH passed when navigating with itemData.
     */
    private var thumbnailPath: String? = null
    private var playerViewModel: MediaViewModel? = null
    private var radioViewModel: RadioViewModel? = null

    /**
     * Last trimmed now-playing name and artist taken from a channel broadcast.
     */
    private var contentName: String? = null
    private var contentArtist: String? = null

    /**
     * Registered in onResume and unregistered in onPause, so it runs only while the fragment is
     * resumed.
     */
    private val channelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val rvRadio = requireView().findViewById<RecyclerView>(ViewIds.rvRadio)
            // Acts only after setupChannelList has set an adapter, and only when this screen's
            // channel title equals the channel name kept in preferences; otherwise the broadcast
            // is dropped.
            if (rvRadio.adapter != null && channelTitle == PreferenceKeys.companion.getChannelName(
                    activity!!
                )
            ) {
                intent?.extras?.let {
                    // A missing extra stays null after trim and reaches the adapter as an empty
                    // text, which it ignores.
                    contentName = it.getString("contentName")?.trim()
                    contentArtist = it.getString("contentArtist")?.trim()
                    val contentCoverUrl = it.getString("contentCover")?.trim()

                    (rvRadio.adapter as RadioChannelAdapter).updatePlayingInfo(
                        contentName.orEmpty(),
                        contentArtist.orEmpty(),
                        contentCoverUrl.orEmpty()
                    )
                }
            }
        }

    }

    /**
     * Attaches every observer with the fragment as lifecycle owner; initViews calls it once, after
     * all three view models exist.
     */
    private fun observeViewModels(
        radioViewModel: RadioViewModel,
        rerunViewModel: RerunViewModel
    ) {
        // Passes the swipe layout to the view model before any observer is attached; onRefresh
        // repeats this same call.
        radioViewModel.bindSwipeRefresh(requireView().findViewById(ViewIds.swipeHomeRefresh))

        radioViewModel.channelDetails.observe(this, object : Observer<ArrayList<ChannelDetailModel>?> {
            override fun onChanged(channelItems: ArrayList<ChannelDetailModel>?) {
                // A new channel list replaces the RecyclerView adapter outright, and the stored
                // list is then cleared through the view model.
                channelItems?.let {
                    setupChannelList(it, radioViewModel)
                    radioViewModel.clearChannelDetails()
                }
            }
        })

        // An announcement logs a content select and a screen view, then opens the announcement web
        // page with its url and title. THUMBNAIL_PATH is sent as null here.
        radioViewModel.announcement.observe(this, object : Observer<ItemModel.Data.Item?> {
            override fun onChanged(announcement: ItemModel.Data.Item?) {
                announcement?.let {
                    AnalyticsHelper.Companion.initialize(context!!)
                    AnalyticsHelper.Companion.logContentSelect(
                        announcement.id.toString(),
                        announcement.title
                    )

                    AnalyticsHelper.Companion.initialize(context!!)
                    AnalyticsHelper.Companion.logScreenView(
                        activity!!,
                        this@RadioFragment.javaClass.simpleName
                    )
                    val bundle = Bundle()
                    bundle.putString("URL_ANNOUNCEMENT_PATH", announcement.url)
                    bundle.putString("THUMBNAIL_PATH", null)
                    bundle.putString("TITLE_PAGE", announcement.title)

                    findNavController().navigate(
                        R.id.action_channel_detail_to_announcement_web,
                        bundle
                    )
                    radioViewModel.clearAnnouncement()
                }

            }
        })

        // Item data is wrapped with Parceler so the whole model fits in the navigation bundle. The
        // bundle also carries the current thumbnailPath, which stays null until the title observer
        // has run.
        radioViewModel.itemData.observe(this, object : Observer<ItemModel.Data?> {
            override fun onChanged(itemData: ItemModel.Data?) {
                itemData?.let {
                    val bundle = Bundle().apply {
                        putParcelable("ANNOUNCE_LIST_MODEL_KEY", Parcels.wrap(itemData))
                        putString("THUMBNAIL_PATH", thumbnailPath)
                    }
                    findNavController().navigate(
                        R.id.action_radio_announcement,
                        bundle
                    )
                    radioViewModel.clearItemData()
                }

            }
        })

        // Now-playing data goes to the activity-scoped player view model, so other fragments of
        // the same activity that share it see the same value.
        radioViewModel.nowPlaying.observe(this, object : Observer<AudioNowPlayingModel?> {
            override fun onChanged(nowPlaying: AudioNowPlayingModel?) {
                nowPlaying?.let {
                    playerViewModel?.setAudioNowPlaying(it)
                    radioViewModel.clearNowPlaying()
                }

            }
        })

        radioViewModel.video.observe(this, object : Observer<VideoModel?> {
            override fun onChanged(video: VideoModel?) {
                // Nothing to do on a new video.
            }
        })

        radioViewModel.replayItem.observe(this, object : Observer<ItemModel.Data.Item?> {
            override fun onChanged(replayItem: ItemModel.Data.Item?) {
                replayItem?.let {
                    AnalyticsHelper.Companion.initialize(context!!)
                    AnalyticsHelper.Companion.logContentSelect(
                        it.id.toString(),
                        it.title
                    )

                    AnalyticsHelper.Companion.initialize(context!!)
                    AnalyticsHelper.Companion.logScreenView(
                        activity!!,
                        this@RadioFragment.javaClass.simpleName
                    )
                    // Both branches build the same VideoModel from the item. A YOUTUBE_ID type
                    // queues it as the next video, and any other type makes it the current video.
                    // url!! throws if the item has no url.
                    if (it.type == EndpointType.YOUTUBE_ID.value) {
                        val model = VideoModel()
                        model.id = it.id
                        model.title = it.title
                        model.description = it.description
                        model.thumbnail = it.thumbnail
                        model.url = it.content
                        model.ad = it.ad
                        model.urlApi = it.urlApi
                        model.contentUrlShare = it.url!!
                        model.rating = it.rating
                        playerViewModel?.setNextVideo(model)

                    } else {
                        val model = VideoModel()
                        model.id = it.id
                        model.title = it.title
                        model.description = it.description
                        model.thumbnail = it.thumbnail
                        model.url = it.content
                        model.ad = it.ad
                        model.urlApi = it.urlApi
                        model.contentUrlShare = it.url!!
                        model.rating = it.rating
                        playerViewModel?.setCurrentVideo(model)

                    }
                    radioViewModel.clearReplayItem()
                }

            }
        })

        // The sub-rerun is stored in the activity-scoped rerun view model before navigating, so
        // the replay detail screen can read the selection from the same instance.
        radioViewModel.subRerun.observe(this, object : Observer<SubRerunModel?> {
            override fun onChanged(subRerun: SubRerunModel?) {
                subRerun?.let {
                    rerunViewModel.selectSubItem(it)

                    findNavController().navigate(
                        R.id.action_radio_to_replay_detail
                    )
                    radioViewModel.clearSubRerun()
                }

            }
        })

        // The value is stored as thumbnailPath and loaded into imvTitle. A null value leaves the
        // previous path in place.
        radioViewModel.title.observe(this, object : Observer<String> {
            override fun onChanged(title: String?) {
                if (title != null) {
                    thumbnailPath = title
                    loadTitleImage()
                }
            }
        })

        radioViewModel.background.observe(this, object : Observer<String> {
            // The parameter shadows the backgroundPath field, so this observer leaves the field
            // unchanged.
            override fun onChanged(backgroundPath: String) {
                loadBackgroundImage(backgroundPath)
            }
        })

        // Each bundle posted on the player view model opens the shift DJ screen with that bundle
        // as its arguments, after which resetBundleEvent is called. If playerViewModel were still
        // null, this observer would not be attached, which is why initViews fetches it first.
        playerViewModel?.bundleEvent?.observe(this@RadioFragment, object : Observer<Bundle> {
            override fun onChanged(t: Bundle?) {
                t?.let {
                    findNavController().navigate(
                        R.id.action_radio_to_shift_dj,
                        it
                    )
                    playerViewModel?.resetBundleEvent()
                }
            }

        })
    }

    /**
     * Builds a fresh adapter on each call and sets it before filling it with channels. The
     * adapter's presence is what lets channelReceiver update the now-playing info.
     */
    private fun setupChannelList(channelItems: ArrayList<ChannelDetailModel>, radioViewModel: RadioViewModel) {
        val channelAdapter = RadioChannelAdapter(viewModel = radioViewModel)
        requireView().findViewById<RecyclerView>(ViewIds.rvRadio).adapter = channelAdapter
        channelAdapter.setChannels(channelItems)


    }

    /**
     * On first creation the values come from the fragment arguments; after recreation they come
     * from the saved state. The keys must match those written in onSaveInstanceState.
     */
    private fun restoreArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            channelPath = arguments?.getString("pathChannel")

            channelTitle = arguments?.getString("TITLE_CHHANEL")

            backgroundPath = arguments?.getString("BACKGROUND_PATH")
        } else {
            channelPath = savedInstanceState.getString("pathChannel")

            channelTitle = savedInstanceState.getString("TITLE_CHHANEL")

            backgroundPath = savedInstanceState.getString("BACKGROUND_PATH")
        }
    }

    /**
     * Does nothing until thumbnailPath is set. The Glide signature is built from the path string.
     */
    private fun loadTitleImage() {
        if (thumbnailPath != null) {
            val imvTitle = requireView().findViewById<ImageView>(ViewIds.imvTitle)
            val requestBuilder = Glide.with(imvTitle.context).load(thumbnailPath)
            requestBuilder.apply(
                RequestOptions()
                    .signature(ObjectKey(thumbnailPath.toString()))
            )
            requestBuilder.into(requireView().findViewById<ImageView>(ViewIds.imvTitle))
        }
    }

    /**
     * Inside the scope function, apply and into act on the Glide request builder.
     * DiskCacheStrategy.NONE means the disk cache is neither read nor written for this image. The
     * grey placeholder shows until the load finishes, and centerCrop fills the view.
     */
    private fun loadBackgroundImage(background: String) {
        val imvBgChannelDetail =
            requireView().findViewById<ImageView>(ViewIds.imvBgChannelDetail)
        Glide.with(imvBgChannelDetail.context).load(background).apply {
            apply(
                RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.bg_grey_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .onlyRetrieveFromCache(false)
            )
            into(requireView().findViewById<ImageView>(ViewIds.imvBgChannelDetail))
        }
    }

    /**
     * Logs a content select with an empty id and the channel title, then a screen view under this
     * class's simple name. initialize is called before each log, as in the observers.
     */
    private fun trackScreenView() {
        AnalyticsHelper.Companion.initialize(context!!)
        AnalyticsHelper.Companion.logContentSelect(
            "",
            channelTitle
        )

        AnalyticsHelper.Companion.initialize(context!!)
        AnalyticsHelper.Companion.logScreenView(
            activity!!,
            RadioFragment::class.java.simpleName
        )
    }


    private fun bindClickListeners() {
        requireView().findViewById<TextView>(ViewIds.tvBack).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeHomeRefresh)
            .setOnRefreshListener(this)
    }

    /**
     * Order matters here. restoreArguments must run before the factory reads channelPath, and the
     * player view model must exist before observeViewModels attaches its bundleEvent observer.
     */
    override fun initViews(savedInstanceState: Bundle?) {

        restoreArguments(savedInstanceState)

        trackScreenView()

        bindClickListeners()

        // Scoped to this fragment, so each RadioFragment gets its own instance, built by the
        // factory from channelPath and thumbnailPath.
        radioViewModel = ViewModelProviders.of(
            this, RadioViewModel.ViewModelFactory(
                activity!!.application,
                channelPath,
                thumbnailPath
            )
        ).get(RadioViewModel::class.java)

        // The rerun and player view models are scoped to the activity, so every fragment that asks
        // the same activity for them gets the same instances.
        val rerunViewModel =
            ViewModelProviders.of(
                activity!!,
                RerunViewModel.RerunViewModelFactory(activity?.application!!)
            )
                .get(
                    RerunViewModel::class.java
                )
        playerViewModel = ViewModelProviders.of(activity!!).get(
            MediaViewModel::class.java
        )

        radioViewModel?.let { observeViewModels(it, rerunViewModel) }

    }

    /**
     * A pull to refresh only repeats bindSwipeRefresh; any reload is left to RadioViewModel.
     */
    override fun onRefresh() {
        radioViewModel?.bindSwipeRefresh(requireView().findViewById(ViewIds.swipeHomeRefresh))
    }

    override fun onClick(v: View?) {
        // Only the back text is handled, and it passes control to the activity's back handling.
        when (v?.id) {
            R.id.tvBack -> activity?.onBackPressed()
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This registration pairs with the unregistration in onPause. The filter matches only the
        // refresh channel action.
        activity?.registerReceiver(
            channelReceiver, IntentFilter(
                IntentActions.instance.refreshChannelAction
            )
        )
    }

    /**
     * Writes the same three keys that restoreArguments reads back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            putString("pathChannel", channelPath)
            putString("TITLE_CHHANEL", channelTitle)
            putString("BACKGROUND_PATH", backgroundPath)

        }
    }

    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(channelReceiver)
    }

}

/*
 * Shows a radio channel screen as a RecyclerView list built from ChannelDetailModel rows. Each row
 * has a viewType code from ChannelAdapterType and a modelAny payload, which is cast to the model
 * that code expects. setChannels replaces the whole list and redraws it, while updatePlayingInfo
 * edits the now-playing payload at position 0 in place and redraws only that row. Each row type
 * has a holder that fills views by id and sets click listeners that pass the chosen item to
 * RadioViewModel. The adapter keeps the last bound song title and the last bound announcement data
 * as state shared between binding and these calls.
 */
package com.elrevio.atimemedia.component.radio

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrevio.atimemedia.AtimeApplication
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.data.model.AdModel
import com.elrevio.atimemedia.data.model.ChannelDetailModel
import com.elrevio.atimemedia.data.model.ChannelPlayingModel
import com.elrevio.atimemedia.data.model.ItemModel
import com.elrevio.atimemedia.service.PlayerService
import com.elrevio.atimemedia.utils.CustomTabUtils
import com.elrevio.atimemedia.utils.DateUtils
import com.elrevio.atimemedia.utils.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * viewModel receives every choice made in a row; the inner holder classes reach it through the
 * outer adapter instance.
 */
class RadioChannelAdapter(private val viewModel: RadioViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setChannels is called; while null the list has no rows and updatePlayingInfo does
     * nothing.
     */
    private var channels: ArrayList<ChannelDetailModel>? = null
    /**
     * Payload of the announcement row bound most recently; it is written only in onBindViewHolder.
     */
    private var replayData: ItemModel.Data? = null
    /**
     * Title of the song last bound into the now-playing row, used to skip updates that would show
     * the same song again.
     */
    private var lastSongTitle: String? = null

    /**
     * Updates the now-playing row without a full redraw; if any of the three values is empty, or
     * the title equals the one last bound, nothing changes.
     */
    fun updatePlayingInfo(songName: String, songArtist: String, cover: String) {
        try {
            if (songName == lastSongTitle || channels == null) return
            if (songName == "" || songArtist == "" || cover == "") return

            // Assumes the first row holds the now-playing payload; with any other model the cast
            // throws and the catch ends the call with nothing changed.
            val nowPlayingModel = channels!![0].modelAny as ChannelPlayingModel
            // The payload object is changed in place, so the next bind of row 0 reads these
            // values; if data or audio is null these assignments are skipped but the row is still
            // redrawn.
            nowPlayingModel.data?.audio?.title = songName
            nowPlayingModel.data?.audio?.description = songArtist
            nowPlayingModel.data?.audio?.thumbnail = cover

            // Rebinding row 0 sets lastSongTitle to songName. Example: after a call with "Song A",
            // a second call with "Song A" returns at the first check, and only a call with a
            // different title redraws the row.
            notifyItemChanged(0)
        } catch (e: Exception) {
            return
        }

    }

    /**
     * Passing null empties the list; a full redraw is used because any row may have changed.
     */
    fun setChannels(data: ArrayList<ChannelDetailModel>?) {
        channels = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        channels?.let {
            return it.size
        } ?: return 0
    }

    /**
     * A null viewType gives -1, which onCreateViewHolder sends to the blank holder.
     */
    override fun getItemViewType(position: Int): Int {
        channels?.let {
            return it[position].viewType ?: -1
        } ?: return -1
    }

    /**
     * Picks the layout by the code from getItemViewType; DJ_NOW and unknown codes get holders with
     * no bind step, so those rows show their layout as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ChannelAdapterType.NOW_PLAYING ->
                PlayButtonViewHolder(inflater.inflate(R.layout.adapter_channel_play_buttom, parent, false))
            ChannelAdapterType.ANNOUNCEMENT ->
                AnnouncementViewHolder(inflater.inflate(R.layout.adapter_item_announcement_in_channel, parent, false))

            ChannelAdapterType.RERUN_ALL ->
                ReplayViewHolder(inflater.inflate(R.layout.adapter_replay_first_info, parent, false))

            ChannelAdapterType.BANNER_BANK ->
                BannerViewHolder(inflater.inflate(R.layout.adapter_item_banner, parent, false))
            ChannelAdapterType.DJ_NOW ->
                DjNowViewHolder(inflater.inflate(R.layout.adapter_item_dj_now, parent, false))
            else -> BlankViewHolder(inflater.inflate(R.layout.fragment_blank, parent, false))
        }
    }

    /**
     * Each branch casts modelAny to the type its row code implies, and a mismatch throws; rows of
     * other types are not touched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ChannelAdapterType.NOW_PLAYING -> {
                val nowPlayingModel = channels!![position].modelAny as ChannelPlayingModel
                val nowPlayingData = nowPlayingModel.data
                // Recorded here so updatePlayingInfo can tell whether a new title differs from
                // what is on screen.
                lastSongTitle = nowPlayingData?.audio?.title
                // For this row these three fields and the payload's data must be non-null, or the
                // !! operators throw.
                val endPointUrl = channels!![position].pathEndPointUrl!!
                val channelCoverTitle = channels!![position].channelCoverTitle!!
                val urlShare = channels!![position].urlShare!!

                (holder as PlayButtonViewHolder).bindNowPlaying(nowPlayingData!!, endPointUrl, channelCoverTitle, urlShare)
            }
            ChannelAdapterType.ANNOUNCEMENT -> {
                // Stored in the field, not a local, because AnnouncementViewHolder reads replayData
                // for its "read all" click; it does so while binding, so each row keeps its own.
                replayData = channels!![position].modelAny as ItemModel.Data
                val items = replayData?.items
                // With no items the holder is not bound and keeps whatever a recycled row showed
                // before.
                if (items != null && items.size > 0) {
                    (holder as AnnouncementViewHolder).bindAnnouncement(items[0])
                }

            }
            ChannelAdapterType.RERUN_ALL -> {
                // This local shadows the replayData field, so binding a rerun row leaves the
                // announcement data untouched.
                val replayData = channels!![position].modelAny as ItemModel.Data
                val items = replayData.items
                // A null item list skips the whole block, so visibility and content stay as an
                // earlier bind left them.
                items?.let {
                    val size = it.size
                    (holder as ReplayViewHolder).apply {
                        // The first item fills the header block, the second and third fill the
                        // smaller slots; a slot without an item is hidden, so a recycled holder
                        // shows nothing of its earlier row there.
                        itemView.findViewById<View>(ViewIds.llRootItem1).visibility = if (size >= 2) View.VISIBLE else View.GONE
                        itemView.findViewById<View>(ViewIds.llRootItem2).visibility = if (size >= 3) View.VISIBLE else View.GONE
                        // Example: with two items, item 0 fills the header, item 1 fills the first
                        // slot, and the second slot stays hidden.
                        if (size >= 1) bindReplayWithAll(items[0], replayData)
                        if (size >= 2) bindReplayItem(items[1])
                        if (size >= 3) bindSecondReplayItem(items[2])
                    }
                }
            }
            ChannelAdapterType.BANNER_BANK -> {
                val bannerModel = channels!![position].modelAny as AdModel
                (holder as BannerViewHolder).bindAd(bannerModel)
            }
        }
    }

    /**
     * Inner, so its click listener can call the adapter's viewModel.
     */
    inner class PlayButtonViewHolder(private val parentView: View) :
            RecyclerView.ViewHolder(parentView) {
        @SuppressLint("SetTextI18n")
        fun bindNowPlaying(playingData: ChannelPlayingModel.Data, endPointUrl: String, channelCoverTitle: String, urlShare: String) {
            parentView.findViewById<TextView>(ViewIds.tvNowPlay).apply {
                // Selecting a TextView is what lets marquee ellipsizing scroll it, if the layout
                // uses marquee.
                text = context.getString(R.string.now_playing_at) + " ${playingData.title}"
                this.isSelected = true
            }
            parentView.findViewById<TextView>(ViewIds.tvSongName).apply {
                // Kotlin string templates print a null as the text "null", so missing audio fields
                // appear that way.
                text = "${playingData.audio?.title} - ${playingData.audio?.description}"
                this.isSelected = true
            }
            // Glide ties each request to the image view's context and loads straight into the
            // view, replacing the image left by a recycled row.
            val songImageRequest = Glide.with(parentView.findViewById<ImageView>(ViewIds.imvSong).context).load(playingData.audio?.thumbnail)
            // The 30000 value is passed to the image request options; the song and dj images use
            // different transforms (centerCrop vs circleCrop) but the same value.
            songImageRequest.apply(RequestOptions().centerCrop().timeout(30000))
            songImageRequest.into(parentView.findViewById<ImageView>(ViewIds.imvSong))
            val djImageRequest = Glide.with(parentView.findViewById<ImageView>(ViewIds.imvDj).context).load(playingData.dj?.thumbnail)
            djImageRequest.apply(RequestOptions().circleCrop().timeout(30000))
            djImageRequest.into(parentView.findViewById<ImageView>(ViewIds.imvDj))
            parentView.findViewById<TextView>(ViewIds.tvDjName).apply { text = "${playingData.dj?.title}"; this.isSelected = true }
            parentView.findViewById<TextView>(ViewIds.tvDjTime).apply { text = "${playingData.dj?.description}"; this.isSelected = true }
            parentView.findViewById<Button>(ViewIds.btnPlayRadio).apply {
                // Each bind installs a new listener that replaces the one from the holder's
                // earlier row, so the button always acts on the row now shown.
                setOnClickListener(PlayButtonClickListener(parentView, playingData, endPointUrl, channelCoverTitle,urlShare))
            }
        }

        /**
         * Captures the row's values at bind time, so a tap uses the data of the row that was bound
         * even if the payload is edited later.
         */
        inner class PlayButtonClickListener constructor(private val parentView: View, private val playingData: ChannelPlayingModel.Data, private val endPointUrl: String, private val channelCoverTitle: String, private val urlShare: String) :
                View.OnClickListener {
            /**
             * The player service is stopped first, then the channel settings are saved, and only
             * then is the view model told about the new channel.
             */
            override fun onClick(v: View?) {
                // stop service
                AtimeApplication.appContext?.stopService(Intent(AtimeApplication.appContext, PlayerService::class.java))

                val c = parentView.findViewById<Button>(ViewIds.btnPlayRadio).context
                PreferenceKeys.companion.apply {
                    // The same endpoint is saved both as the channel path and as the auto-play
                    // URL.
                    setEndpointPathChannel(c, endPointUrl)
                    setAutoPlayUrl(c, endPointUrl)
                    setThumbnailChannelTitle(c, channelCoverTitle)
                    setLinkChannelShare(c, urlShare)
                }
                viewModel.setNowPlaying(playingData, channelCoverTitle, urlShare)
            }
        }
    }

    inner class AnnouncementViewHolder(private val parentView: View) :
            RecyclerView.ViewHolder(parentView) {
        @SuppressLint("SetTextI18n")
        fun bindAnnouncement(announcement: ItemModel.Data.Item) {
            val readAllData = replayData
            ImageLoader.Companion.loadCenterCropImage(parentView.findViewById<ImageView>(ViewIds.imvAnnouncement).context,
                    announcement.thumbnail,
                    parentView.findViewById(ViewIds.imvAnnouncement))
            parentView.findViewById<TextView>(ViewIds.tvAnnouncementDetail).apply {
                text = announcement.title
            }
            parentView.findViewById<TextView>(ViewIds.tvAnnouncementDate).apply {
                text = DateUtils.Companion.formatTimestamp(parentView.context, announcement.date)
            }
            parentView.findViewById<RelativeLayout>(ViewIds.rlView).apply {
                // A tap on the row body opens this one announcement, while the read-all link opens
                // the whole data set captured above.
                setOnClickListener {
                    viewModel.setAnnouncement(announcement)
                }
            }
            parentView.findViewById<TextView>(ViewIds.tvReadAll).apply {
                setOnClickListener {
                    viewModel.setItemData(readAllData)
                }
            }
        }
    }

    /**
     * Fills one row that has a header item and up to two smaller items.
     */
    inner class ReplayViewHolder(private val parentView: View) :
            RecyclerView.ViewHolder(parentView) {

        fun bindReplayItem(replay: ItemModel.Data.Item) {
            ImageLoader.Companion.loadRoundedImage(parentView.findViewById<ImageView>(ViewIds.imvReplayContent).context,
                    replay.thumbnail,
                    parentView.findViewById(ViewIds.imvReplayContent))
            parentView.findViewById<TextView>(ViewIds.tvTitleContent).apply {
                text = replay.title
            }
            parentView.findViewById<TextView>(ViewIds.tvLikeViews).apply {
                // The smaller slots show likes and views; the header line also shows the duration.
                text = "${replay.rating} Likes | ${replay.view} Views"
            }
            // The whole first-slot container takes the tap, not just its image or title.
            parentView.findViewById<LinearLayout>(ViewIds.llRootItem1).apply {
                this.setOnClickListener { viewModel.setReplayItem(replay) }
            }
        }

        fun bindReplayWithAll(replay: ItemModel.Data.Item, replayAll: ItemModel.Data) {
            ImageLoader.Companion.loadRoundedImage(parentView.findViewById<ImageView>(ViewIds.imvBanner).context,
                    replay.thumbnail,
                    parentView.findViewById(ViewIds.imvBanner))
            parentView.findViewById<TextView>(ViewIds.tvTitleHeadContent).apply {
                text = replay.title
            }
            parentView.findViewById<TextView>(ViewIds.tvLikeViewsHead).apply {
                text = "${replay.rating} Likes | ${replay.duration} Mins | ${replay.view} Views"
            }
            parentView.findViewById<LinearLayout>(ViewIds.llRootItemBanner).apply {
                setOnClickListener { viewModel.setReplayItem(replay) }
            }
            parentView.findViewById<TextView>(ViewIds.tvShowAll).apply {
                setOnClickListener {
                    // Show-all passes the full ItemModel.Data, not only the up to three items
                    // shown.
                    viewModel.loadSubRerun(replayAll)
                }
            }
        }

        fun bindSecondReplayItem(replay: ItemModel.Data.Item) {
            parentView.findViewById<LinearLayout>(ViewIds.llRootItem2).apply {
                // Made visible here because the layout may hide the second slot when fewer than
                // three items exist; onBindViewHolder hides it again for a row with fewer.
                visibility = View.VISIBLE
            }
            ImageLoader.Companion.loadRoundedImage(parentView.findViewById<ImageView>(ViewIds.imvReplayContent2).context,
                    replay.thumbnail,
                    parentView.findViewById(ViewIds.imvReplayContent2))
            parentView.findViewById<TextView>(ViewIds.tvTitleContent2).apply {
                text = replay.title
            }
            parentView.findViewById<TextView>(ViewIds.tvLikeViews2).apply {
                text = "${replay.rating} Likes | ${replay.view} Views"
            }
            parentView.findViewById<LinearLayout>(ViewIds.llRootItem2).apply {
                setOnClickListener { viewModel.setReplayItem(replay) }
            }
        }
    }

    /**
     * Has no bind method, so the row shows its layout as inflated.
     */
    class DjNowViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView)

    /**
     * Used for any view type code not matched in onCreateViewHolder.
     */
    class BlankViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView)

    /**
     * Nested rather than inner, so it has no access to the view model; taps are handled through
     * the web view instead.
     */
    class BannerViewHolder(private val parentView: View) : RecyclerView.ViewHolder(parentView) {
        @SuppressLint("SetJavaScriptEnabled")
        fun bindAd(model: AdModel) {
            // The settings are applied again and the URL reloaded on every bind, including when a
            // recycled holder is bound to the same banner.
            parentView.findViewById<WebView>(ViewIds.wvBanner).apply {
                visibility = View.VISIBLE
                // A plain WebViewClient keeps link loads inside this web view until the touch
                // listener replaces it.
                webViewClient = WebViewClient()
                setBackgroundColor(Color.TRANSPARENT)
                settings.javaScriptEnabled = true
                // Together with useWideViewPort this zooms the page out so its full width fits the
                // view.
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                loadUrl(model.url)

                setOnTouchListener(BannerTouchListener(parentView))

            }
        }

        /**
         * Replaces the web view's client on each finger-up, so navigation caused by that tap or
         * later ones goes to a custom tab.
         */
        class BannerTouchListener(private val parentView: View) : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    parentView.findViewById<WebView>(ViewIds.wvBanner).apply {
                        // Links tapped in the banner open outside the web view
                        webViewClient = object : WebViewClient() {

                            // Older string-URL overload, used on older Android versions; returning
                            // true stops the web view from loading the URL itself.
                            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                                parentView.findViewById<WebView>(ViewIds.wvBanner).context.also {
                                    CustomTabUtils.Companion.openCustomTab(url, it)
                                }
                                return true
                            }

                            // Newer overload taking a request; its Uri becomes a string through
                            // the template, and a null request gives the text "null".
                            override fun shouldOverrideUrlLoading(
                                    view: WebView?,
                                    request: WebResourceRequest?
                            ): Boolean {
                                parentView.findViewById<WebView>(ViewIds.wvBanner).context.also {
                                    CustomTabUtils.Companion.openCustomTab("${request?.url}", it)
                                }

                                return true
                            }
                        }
                    }
                }
                // Returning false leaves the touch to the web view, so the tap still reaches the
                // page and can trigger the link.
                return false
            }
        }
    }

}


/**
 * Row codes stored in ChannelDetailModel.viewType and matched in onCreateViewHolder and
 * onBindViewHolder; any other value, including -1, gets the blank layout.
 */
object ChannelAdapterType {
    const val NOW_PLAYING = 0
    const val ANNOUNCEMENT = 1
    const val RERUN_ALL = 2
    const val BANNER_BANK = 3
    const val DJ_NOW = 5
}

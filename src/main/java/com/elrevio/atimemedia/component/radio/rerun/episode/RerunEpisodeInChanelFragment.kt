/*
 * Shows the episode list of one selected rerun channel, taking its first page from
 * RerunViewModel.selectedSubItem and appending later pages that arrive through subRerunResult
 * after scrolling to the end triggers loadSubRerun. The fragment keeps its own copy of the loaded
 * episodes in items, gives the adapter date-sorted copies of it, and remembers the latest page in
 * lastPage so a recreated view can restore the list and keep paging. RerunViewModel's itemLoading
 * flag picks the path: true means a list must be built or a page appended, false means the stored
 * list is bound again. Episode clicks reach the activity-scoped MediaViewModel as a VideoModel,
 * and the header banner fades as the app bar collapses.
 */
package com.elrevio.atimemedia.component.radio.rerun.episode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.CallbackManager
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.component.rerun.RerunViewModel
import com.elrevio.atimemedia.data.model.SubRerunModel
import com.elrevio.atimemedia.data.model.SubRerunModel.SubItemRerunModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.CustomTabUtils
import com.elrevio.atimemedia.utils.ImageLoader
import com.elrevio.atimemedia.utils.UrlUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.wang.avi.AVLoadingIndicatorView

class RerunEpisodeInChanelFragment : Fragment(), View.OnClickListener, EpisodeCallback,
    SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Created with the fragment, not with its view, so it outlives onDestroyView; the callback is
     * cleared there and set again in setupClickListeners.
     */
    private val adapter = EpisodeAdapter()
    private var rerunInChanelViewModel: RerunViewModel? = null
    private var playerViewModel: MediaViewModel? = null
    /**
     * True from the moment a next page is requested until its result is appended, so scrolling in
     * between sends no second request.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Written by the scroll listener on every scroll and read only inside that listener.
     */
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var firstVisibleItem: Int = 0
    /**
     * The page number last requested; 1 means only the first page from selectedSubItem has been
     * loaded. The scroll listener requests a next link only when its page number is greater than
     * this.
     */
    private var page = 1
    /**
     * Episodes in load order: the first page followed by each appended page. Sorting never
     * reorders this list, because sortedWith returns a new list for the adapter, so appends always
     * land at the end of load order.
     */
    private var items: ArrayList<SubItemRerunModel>? = null
    private var rootView: View? = null
    private var fromChannelDetail: Boolean = false
    /**
     * sortItems reads its fromChannelDetailClass, which must be non-null by the time a sort is
     * chosen.
     */
    private var subRerunModel: SubRerunModel? = null
    /** The latest page given to attachPaginationListener; its next link is the one to page on from. */
    private var lastPage: SubRerunModel? = null
    /**
     * Read once in bindViewModels from the selected item; shareContent does nothing while it is
     * null.
     */
    private var shareUrl: String? = null
    /**
     * currentSortId starts at sortNewDateId, and sortItems compares against it to skip choosing
     * the current sort again.
     */
    private val sortNewDateId: Int = 0
    private val sortOldDateId: Int = 1
    private var currentSortId: Int = 0
    private var callbackManager: CallbackManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_rerun_episode_in_chanel, container, false)
    }

    /**
     * Because the adapter field survives the view, dropping the callback here stops it from
     * calling into a fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.clearCallback(this)
    }

    /**
     * Removing here and adding in onResume keeps the fragment registered as an offset listener
     * only while resumed, and only once.
     */
    override fun onPause() {
        super.onPause()
        val appBarLayout = view?.findViewById<AppBarLayout>(ViewIds.appBarLayout)
        appBarLayout?.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        val appBarLayout = view?.findViewById<AppBarLayout>(ViewIds.appBarLayout)
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    /**
     * rootView must be set before bindViewModels, since attachPaginationListener, reached from
     * there, finds the RecyclerView through rootView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        trackScreen()
        bindViewModels(view)
        setupClickListeners()
        setupAppBarListener()
    }

    /**
     * The clicked view's id is matched against the ids of the three views registered in
     * setupClickListeners; any other id is ignored.
     */
    override fun onClick(view: View?) {
        if (view?.id == requireView().findViewById<TextView>(ViewIds.tvBack).id) {
            activity?.onBackPressed()
        } else if (view?.id == requireView().findViewById<LinearLayout>(ViewIds.llSortBy).id) {
            showSortMenu(view)
        } else if (view?.id == requireView().findViewById<ImageView>(ViewIds.imvShareContent).id) {
            shareContent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
        }
    }

    /**
     * Swipe refresh works only when the app bar is fully expanded (offset 0); at any other offset
     * a downward drag moves the app bar instead of starting a refresh.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshRerunEpisode)?.apply {
            isEnabled = verticalOffset == 0
        }
    }

    /**
     * Resets page to 1 so the first page's next link becomes eligible again, and resets the sort
     * label to newest first because bindEpisodes shows the page's items in the order received.
     */
    override fun onRefresh() {
        page = 1
        rerunInChanelViewModel?.setItemLoading(true)
        rerunInChanelViewModel?.selectedSubItem?.value?.let { result ->
            requireView().findViewById<TextView>(ViewIds.tvSort)
                .text = getString(R.string.sort_by_new_date)
            currentSortId = sortNewDateId
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshRerunEpisode).isRefreshing =
                false
            // The flag was set true just above, so this branch rebuilds the list from the cached
            // selectedSubItem and discards any appended pages.
            if (rerunInChanelViewModel?.itemLoading!!.value!!) {
                result.let {
                    fromChannelDetail = it.data!!.fromChannelDetailClass!!
                    rerunInChanelViewModel?.setItemLoading(false)
                    subRerunModel = it
                    items = arrayListOf()
                    items!!.addAll(it.data!!.items!!)
                    bindEpisodes(it)
                }
            }
        }
    }

    /**
     * Logs the selection, then maps the episode to a VideoModel: content becomes the playback url
     * and url the share link. YouTube-type episodes go to setNextVideo, all others to
     * setCurrentVideo. url must be non-null, as contentUrlShare takes it with !!; a null url
     * throws before anything reaches playerViewModel.
     */
    override fun onVideoClick(subRerunModel: SubRerunModel.SubItemRerunModel) {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect(subRerunModel.id.toString(), subRerunModel.title)
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(
            requireActivity(),
            RerunEpisodeInChanelFragment::class.java.simpleName
        )
        if (subRerunModel.type == EndpointType.YOUTUBE_ID.value) {
            val youtubeVideoModel = VideoModel().apply {
                id = subRerunModel.id
                title = subRerunModel.title
                description = subRerunModel.description
                thumbnail = subRerunModel.thumbnail
                rating = subRerunModel.rating
                url = subRerunModel.content
                contentUrlShare = subRerunModel.url!!
                urlApi = subRerunModel.urlApi
                ad = subRerunModel.ad
            }
            playerViewModel?.setNextVideo(youtubeVideoModel)
        } else {
            val videoModel = VideoModel().apply {
                id = subRerunModel.id
                title = subRerunModel.title
                description = subRerunModel.description
                thumbnail = subRerunModel.thumbnail
                url = subRerunModel.content
                rating = subRerunModel.rating
                contentUrlShare = subRerunModel.url!!
                ad = subRerunModel.ad
                urlApi = subRerunModel.urlApi
            }
            playerViewModel?.setCurrentVideo(videoModel)
        }
    }

    /**
     * Same mapping and dispatch as onVideoClick but without analytics, so audio episodes also
     * reach MediaViewModel as a VideoModel.
     */
    override fun onAudioClick(subRerunModel: SubRerunModel.SubItemRerunModel) {
        if (subRerunModel.type == EndpointType.YOUTUBE_ID.value) {
            val youtubeVideoModel = VideoModel().apply {
                id = subRerunModel.id
                title = subRerunModel.title
                description = subRerunModel.description
                thumbnail = subRerunModel.thumbnail
                rating = subRerunModel.rating
                url = subRerunModel.content
                contentUrlShare = subRerunModel.url!!
                urlApi = subRerunModel.urlApi
                ad = subRerunModel.ad
            }
            playerViewModel?.setNextVideo(youtubeVideoModel)
        } else {
            val videoModel = VideoModel().apply {
                id = subRerunModel.id
                title = subRerunModel.title
                description = subRerunModel.description
                thumbnail = subRerunModel.thumbnail
                rating = subRerunModel.rating
                url = subRerunModel.content
                contentUrlShare = subRerunModel.url!!
                urlApi = subRerunModel.urlApi
                ad = subRerunModel.ad
            }
            playerViewModel?.setCurrentVideo(videoModel)
        }
    }

    override fun onUrlClick(url: String) {
        CustomTabUtils.Companion.openCustomTab(url, requireActivity())
    }


    /**
     * The adapter callback set here pairs with clearCallback in onDestroyView; each new view sets
     * it again.
     */
    private fun setupClickListeners() {
        adapter.setCallback(this)
        requireView().findViewById<TextView>(ViewIds.tvBack).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.llSortBy).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.imvShareContent).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshRerunEpisode)
            .setOnRefreshListener(this)
    }

    /**
     * initialize is called before each of the two log calls, the same pattern onVideoClick uses.
     */
    private fun trackScreen() {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect("", RerunEpisodeInChanelFragment::class.java.simpleName)
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(
            requireActivity(),
            RerunEpisodeInChanelFragment::class.java.simpleName
        )
    }

    /**
     * This lambda is added once per view and is separate from the fragment-level listener that
     * onResume adds and onPause removes.
     */
    private fun setupAppBarListener() {
        // AppBar collapse/expand
        requireView().findViewById<AppBarLayout>(ViewIds.appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val offset =
                    appBarLayout!!.y / appBarLayout.totalScrollRange

                // Fade the banner image as the app bar collapses
                requireView().findViewById<ImageView>(ViewIds.imvBanner).apply {
                    // While collapsing, the app bar's y goes from 0 down to -totalScrollRange, so
                    // offset runs from 0 to -1 and alpha from 1 to 0. Example: range 400 and y
                    // -100 give offset -0.25 and alpha 0.75.
                    alpha = 1 + offset
                }
            })
    }

    /**
     * Both view models come from the activity, so they are shared with other screens of that
     * activity and keep their values while this fragment's view is recreated.
     */
    private fun bindViewModels(view: View) {
        rerunInChanelViewModel = ViewModelProvider(
            requireActivity(),
            RerunViewModel.RerunViewModelFactory(requireActivity().application)
        ).get(RerunViewModel::class.java)
        playerViewModel = ViewModelProvider(requireActivity()).get(MediaViewModel::class.java)
        shareUrl = rerunInChanelViewModel?.selectedSubItem?.value?.data?.url
        // Rebind path: itemLoading false means the list was built before, so a recreated view
        // shows the stored items again, with the oldest-first sort reapplied, and resumes paging
        // from lastPage, whose next link is the latest. While items is null nothing is bound here.
        if (!rerunInChanelViewModel?.itemLoading!!.value!!) {
            rerunInChanelViewModel?.selectedSubItem?.value?.let {
                bindHeader(it)
                if (items != null) {
                    adapter.setRerunList(
                        if (currentSortId == sortOldDateId) items!!.sortedWith(OldDateComparator()) else items!!,
                        it.data?.fromChannelDetailClass!!
                    )
                    requireView().findViewById<RecyclerView>(ViewIds.rvEpisodeRerun).adapter =
                        adapter
                    attachPaginationListener(lastPage ?: it)
                }
            }
        }
        // Fresh path. It runs after the rebind path and clears itemLoading itself; in the reverse
        // order the rebind path would then find items set and bind a second time, adding another
        // scroll listener.
        rerunInChanelViewModel?.selectedSubItem?.value?.let { result ->
            if (rerunInChanelViewModel?.itemLoading!!.value!!) {
                result.let {
                    fromChannelDetail = it.data!!.fromChannelDetailClass!!
                    rerunInChanelViewModel?.setItemLoading(false)
                    subRerunModel = it
                    items = arrayListOf()
                    // items is a separate list holding the page's episodes, so appending later
                    // pages does not grow the list inside selectedSubItem.
                    items!!.addAll(it.data!!.items!!)
                    bindEpisodes(it)
                }
            }
        }
        // A page result is appended only while itemLoading is true, and the flag is cleared first.
        // items must already be set by the fresh path, since items!! is read even when the null
        // check skips the append; it?.apply skips a null value.
        rerunInChanelViewModel?.subRerunResult?.observe(viewLifecycleOwner, Observer {
            it?.apply {
                if (rerunInChanelViewModel?.itemLoading!!.value!!) {
                    rerunInChanelViewModel?.setItemLoading(false)
                    isLoadingMore = false
                    if (items != null) {
                        items!!.addAll(data!!.items!!)
                    }
                    adapter.setRerunList(items!!, fromChannelDetail)
                    // Example: 20 episodes plus a page of 10 gives size 30, so position is 30 - 10
                    // = 20 and rows 20 through 29 are announced as inserted.
                    val position = items!!.size - data!!.items!!.size
                    adapter.notifyItemRangeInserted(position, data!!.items!!.size)
                    // Under the oldest-first sort the grown list is sorted again, as the label shows.
                    if (currentSortId == sortOldDateId) {
                        adapter.setRerunList(items!!.sortedWith(OldDateComparator()), fromChannelDetail)
                        adapter.notifyDataSetChanged()
                    }
                    // Passing the new page makes its next link the one to page on from; page
                    // already holds its number, set when it was requested.
                    attachPaginationListener(this)
                    rerunInChanelViewModel?.clearSubRerunResult()
                }
            }
        })

        // When loading ends, a running swipe spinner is stopped along with the progress indicator.
        rerunInChanelViewModel?.loading?.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib)
                    .visibility = View.VISIBLE
            } else {
                if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshRerunEpisode).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshRerunEpisode).isRefreshing =
                        false
                }
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib)
                    .visibility = View.GONE
            }
        })
    }

    /**
     * Inside apply the name items resolves to the page's data.items, not the fragment field, so
     * the adapter gets the page's own list in the order received. Nothing is bound when data or
     * its items is null.
     */
    private fun bindEpisodes(result: SubRerunModel) {
        result.data?.apply {
            items?.let {
                bindHeader(result)
                adapter.setRerunList(it, result.data!!.fromChannelDetailClass!!)
                requireView().findViewById<RecyclerView>(ViewIds.rvEpisodeRerun).adapter = adapter
                attachPaginationListener(result)
            }
        }
    }

    /**
     * Both expanded and collapsed title states get the same white color and font, so the title
     * keeps its look while the toolbar collapses.
     */
    private fun bindHeader(result: SubRerunModel) {
        // Banner
        requireActivity().apply {
            ImageLoader.Companion.loadSearchThumbnail(
                this, Uri.parse(result.data?.thumbnail),
                requireView().findViewById(ViewIds.imvBanner)
            )
        }

        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout).title =
            result.data?.title

        // Title colors
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout)
            .setExpandedTitleColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorWhite
                )
            )
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout)
            .setCollapsedTitleTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorWhite
                )
            )

        // Load custom font from resources
        val typeface = ResourcesCompat.getFont(requireActivity(), R.font.kanit_regular)

        // Set custom font for the title text
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout)
            .apply {
                setCollapsedTitleTypeface(typeface)
                setExpandedTitleTypeface(typeface)
            }
    }

    /**
     * Records the page as lastPage and adds a scroll listener tied to that page's next link. A
     * page without data or items is ignored entirely, lastPage included.
     */
    private fun attachPaginationListener(result: SubRerunModel) {
        result.data?.let { data ->
            if (data.items != null) {
                lastPage = result
                rootView?.findViewById<RecyclerView>(R.id.rvEpisodeRerun)
                    ?.let { rvEpisode ->
                        rvEpisode.addOnScrollListener(object :
                            RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                totalItemCount =
                                    (rvEpisode.layoutManager as LinearLayoutManager).itemCount
                                visibleItemCount =
                                    (rvEpisode.layoutManager as LinearLayoutManager).childCount
                                firstVisibleItem =
                                    (rvEpisode.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                                // endIndex is the page number UrlUtils.parsePageParam reads from
                                // next; a page without a next link never triggers a request.
                                // Listeners added by earlier calls stay registered, and page <
                                // endIndex keeps them from asking again for a page at or below the
                                // one already requested.
                                result.data?.links?.next?.let { next ->
                                    val endIndex = UrlUtils.Companion.parsePageParam(next)
                                    if (!isLoadingMore) {
                                        if (page < endIndex) {
                                            // Load the next page once the end of the list is visible
                                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                                isLoadingMore = true
                                                // page and isLoadingMore are set before the request,
                                                // so further scroll events send nothing until the
                                                // result is appended.
                                                page = endIndex
                                                rerunInChanelViewModel?.loadSubRerun(
                                                    UrlUtils.Companion.stripBaseUrl(next)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
            }
        }
    }

    /**
     * action_date sorts newest first and action_view oldest first; every item returns true,
     * marking the click handled even for other ids.
     */
    private fun showSortMenu(view: View?) {
        val popupMenu = PopupMenu(requireActivity(), view)
        popupMenu.inflate(R.menu.menu_sort)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_date -> {
                    sortItems(sortNewDateId)
                    true
                }
                R.id.action_view -> {
                    sortItems(sortOldDateId)
                    true
                }
                else -> true
            }
        }
        popupMenu.show()
    }

    /**
     * Choosing the current sort does nothing. The adapter gets a sorted copy, and
     * notifyDataSetChanged redraws every row since positions may all change. subRerunModel and its
     * fromChannelDetailClass must be non-null here.
     */
    private fun sortItems(sortId: Int) {
        if (sortId != currentSortId) {
            currentSortId = sortId
            // Handle sorting based on sortId
            if (sortId == sortNewDateId) {
                requireView().findViewById<TextView>(ViewIds.tvSort)
                    .text = getString(R.string.sort_by_new_date)
                items?.sortedWith(NewDateComparator())
                    ?.let {
                        adapter.setRerunList(it, subRerunModel?.data!!.fromChannelDetailClass!!)
                        adapter.notifyDataSetChanged()
                    }
            } else if (sortId == sortOldDateId) {
                requireView().findViewById<TextView>(ViewIds.tvSort)
                    .text = getString(R.string.sort_by_old_date)
                items?.sortedWith(OldDateComparator())
                    ?.let {
                        adapter.setRerunList(it, subRerunModel?.data!!.fromChannelDetailClass!!)
                        adapter.notifyDataSetChanged()
                    }
            }
        }
    }

    /**
     * Arguments are swapped for descending date order. compareValues treats null as smaller than
     * any value, so episodes without a date go last here and first under OldDateComparator. Each
     * element must be a SubItemRerunModel or the cast throws ClassCastException.
     */
    private class NewDateComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(
                (b as SubItemRerunModel).date,
                (a as SubItemRerunModel).date
            )
        }
    }

    private class OldDateComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(
                (a as SubItemRerunModel).date,
                (b as SubItemRerunModel).date
            )
        }
    }

    /**
     * Sends shareUrl as plain text through the system chooser; nothing happens while shareUrl is
     * null.
     */
    private fun shareContent() {
        shareUrl?.apply {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, this)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, "Share to"))
        }
    }
}

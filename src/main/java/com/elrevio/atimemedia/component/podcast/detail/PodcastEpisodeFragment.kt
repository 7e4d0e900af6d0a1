/*
 * Shows the episodes of the podcast item held in the activity-scoped PodcastViewModel, with a
 * collapsing banner, date sorting, paging, rating, sharing and playback. Once the view is created,
 * observeViewModel reads the selected item and either builds the list from its first page or
 * rebinds the episodes kept in rerunItems when the view comes back. The subItemVisible flag is a
 * one-shot token: each path that loads data first checks that it is true, then sets it to false.
 * ScrollListener asks the view model for the next page, and the subItemLoaded observer appends
 * that page and attaches a new listener. Episode taps are turned into VideoModel objects and
 * handed to the shared MediaViewModel.
 */
package com.elrevio.atimemedia.component.podcast.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.CallbackManager
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.component.podcast.PodcastViewModel
import com.elrevio.atimemedia.component.radio.RadioListener
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.CustomTabUtils
import com.elrevio.atimemedia.utils.ErrorMessageDialog
import com.elrevio.atimemedia.utils.ImageLoader
import com.elrevio.atimemedia.utils.SessionCache
import com.elrevio.atimemedia.utils.UrlUtils
import com.elrevio.atimemedia.utils.UserSession
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.wang.avi.AVLoadingIndicatorView

class PodcastEpisodeFragment : Fragment(), View.OnClickListener, PodcastEpisodeItemCallback, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    private var rootView: View? = null
    private var callback: Refreshable? = null
    /**
     * Holds 0, the same value sortMode starts with, so the list at first counts as sorted newest
     * first.
     */
    private var sortNewest = 0
    private val sortOldest = 1
    private var sortMode = 0
    private var viewModel: PodcastViewModel? = null
    private var callbackManager: CallbackManager? = null
    private var videoPlayer: MediaViewModel? = null
    private var adapter: PodcastEpisodeAdapter = PodcastEpisodeAdapter()
    /**
     * Set when a page request starts and cleared when subItemLoaded delivers it, so scrolling
     * cannot start a second request meanwhile.
     */
    private var loadingMore = false
    private var firstVisibleItem = 0
    private var totalItemCount = 0
    private var visibleItemCount = 0
    /**
     * Page number of the last page requested; it is reset to 1 by onRefresh.
     */
    private var currentPage = 1
    /**
     * Every episode loaded so far, across all pages, kept on the fragment so it outlives a
     * recreated view; sorting reads from it but never reorders it.
     */
    private var rerunItems: ArrayList<SubPodcastDisplayModel.SubItemRerunModel>? = null
    private var shareUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_podcast_episode, container, false)
    }

    private fun showSortMenu(view: View?) {
        val popup = PopupMenu(activity, view)
        popup.inflate(R.menu.menu_sort)
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when(item!!.itemId) {
                    R.id.action_date -> {
                        sortEpisodes(sortNewest)
                    }

                    R.id.action_view -> {
                        sortEpisodes(sortOldest)
                    }

                    else -> { }

                }
                return true
            }

        })
        popup.show()
    }

    /**
     * sortedWith returns a new list, so rerunItems keeps its load order and each sort starts from
     * that order. If rerunItems is null, the label and sortMode are still updated, but the adapter
     * keeps its rows.
     */
    private fun sortEpisodes(mode: Int) {
        if (mode == sortMode) return

        sortMode = mode

        val sorted = when (mode) {
            sortNewest -> {
                requireView().findViewById<TextView>(R.id.tvSort).text = requireActivity().getString(R.string.sort_by_new_date)
                rerunItems?.sortedWith(NewestFirstComparator())
            }
            sortOldest -> {
                requireView().findViewById<TextView>(R.id.tvSort).text = requireActivity().getString(R.string.sort_by_old_date)
                rerunItems?.sortedWith(OldestFirstComparator())
            }
            else -> return
        } ?: return

        adapter?.setPodcastList(sorted)
        adapter?.notifyDataSetChanged()
    }

    /**
     * compareValues places null before any date, so swapping the arguments lists the newest first
     * and puts items with no date at the end. The cast means this comparator only works on
     * SubItemRerunModel lists.
     */
    private class NewestFirstComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val itemA = a as SubPodcastDisplayModel.SubItemRerunModel
            val itemB = b as SubPodcastDisplayModel.SubItemRerunModel
            return compareValues(itemB.date, itemA.date)
        }
    }

    /**
     * Ascending by date, so items with a null date come first.
     */
    private class OldestFirstComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val itemA = a as SubPodcastDisplayModel.SubItemRerunModel
            val itemB = b as SubPodcastDisplayModel.SubItemRerunModel
            return compareValues(itemA.date, itemB.date)
        }
    }

    private fun attachScrollListener(model: SubPodcastDisplayModel) {
        val rvPodcastEpisodes = rootView?.findViewById<RecyclerView>(R.id.rvPodcastEpisode)

        // Only the newest page's listener is kept, since its next link drives the next request.
        rvPodcastEpisodes?.clearOnScrollListeners()
        rvPodcastEpisodes?.addOnScrollListener(ScrollListener(model, this))
    }

    /**
     * Loads the item's thumbnail into the banner and gives the collapsing title white text in the
     * Kanit font, both expanded and collapsed.
     */
    private fun bindBanner(model: SubPodcastDisplayModel) {
        val uri = Uri.parse(model.data?.thumbnail)
        val imv = requireView().findViewById<ImageView>(R.id.imvBanner)
        ImageLoader.Companion.loadSearchThumbnail(requireActivity(), uri, imv)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = model.data?.subTitle
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setExpandedTitleColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setCollapsedTitleTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        val typeface = ResourcesCompat.getFont(requireActivity(), R.font.kanit_regular)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setCollapsedTitleTypeface(typeface)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setExpandedTitleTypeface(typeface)
    }

    /**
     * Does nothing unless the item has an items list. A new adapter replaces any earlier one, so
     * rows from pages loaded before are dropped.
     */
    private fun showEpisodes(model: SubPodcastDisplayModel) {
        if (model.data == null || model.data!!.items == null) return
        adapter = PodcastEpisodeAdapter()
        adapter.setPodcastList(model.data!!.items!!)
        adapter.setCallback(this)
        val rvPodcastEpisodes = requireView().findViewById<RecyclerView>(R.id.rvPodcastEpisode)
        rvPodcastEpisodes.adapter = adapter
        attachScrollListener(model)

    }

    /**
     * Keeps the page model it was built with, and its next link gives the page to request. The
     * fragment's scroll counters are written from here on every scroll.
     */
    class ScrollListener(private var model: SubPodcastDisplayModel, private var fragment: PodcastEpisodeFragment): RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            fragment.totalItemCount = (fragment.rootView?.findViewById<RecyclerView>(R.id.rvPodcastEpisode)?.layoutManager as LinearLayoutManager).itemCount
            fragment.firstVisibleItem = (fragment.rootView?.findViewById<RecyclerView>(R.id.rvPodcastEpisode)?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            fragment.visibleItemCount = (fragment.rootView?.findViewById<RecyclerView>(R.id.rvPodcastEpisode)?.layoutManager as LinearLayoutManager).childCount

            val model = model?.data ?: return

            val nextUrl = model.links?.next ?: return


            // Example: when currentPage is 1 and the next link names page 2, a request runs once
            // the last row is visible. currentPage then becomes 2, so the same link cannot start
            // it again.
            val page = UrlUtils.Companion.parsePageParam(nextUrl)

            // Load the next page once the end of the list comes into view
            if (!fragment.loadingMore && fragment.currentPage < page && (fragment.visibleItemCount + fragment.firstVisibleItem >= fragment.totalItemCount)) {
                fragment.loadingMore = true
                fragment.currentPage = page
                fragment.viewModel?.loadSubPodcast(UrlUtils.Companion.stripBaseUrl(nextUrl))
            }
        }
    }

    private fun setupAppBarListener() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // y is a Float, so the division keeps its fraction. With a scroll range of 300 and
                // y at -150, the banner alpha becomes 0.5; it is 1 at y 0 and 0 at y -300.
                val percentage = appBarLayout!!.y / appBarLayout.totalScrollRange
                requireView().findViewById<ImageView>(R.id.imvBanner).alpha = 1 + percentage
            }

        })
    }

    /**
     * Ends both the pull-to-refresh spinner and the separate loading indicator, so whichever one
     * started the load is cleared.
     */
    private fun hideLoading() {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPodcastEpisode).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPodcastEpisode).isRefreshing = false
        }
        requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_circular_lib).visibility = View.GONE
    }

    private fun observeViewModel() {
        // Both view models belong to the activity, so the selected item, the paging results and
        // the player are shared with the activity's other screens.
        viewModel = ViewModelProviders.of(requireActivity(), PodcastViewModel.PodcastViewModelFactory(requireActivity().application)).get(PodcastViewModel::class.java)
        videoPlayer = ViewModelProviders.of(requireActivity()).get(MediaViewModel::class.java)
        shareUrl = viewModel?.selectedSubItem?.value?.data?.url

        // A false flag means this item was already shown and the view is being rebuilt. The kept
        // rerunItems are bound again with the current sort, and the label is set to match
        // sortMode. The non-null assertion requires the flag to hold a value by now.
        if (!viewModel?.subItemVisible?.value!!) {
            viewModel?.selectedSubItem?.value?.let {
                bindBanner(it)
                rerunItems?.let { items ->
                    adapter?.setPodcastList(if (sortMode == sortOldest) items.sortedWith(OldestFirstComparator()) else items)
                    requireView().findViewById<RecyclerView>(R.id.rvPodcastEpisode).adapter = adapter
                    attachScrollListener(it)
                }
            }

            if (sortMode == sortNewest) {
                requireView().findViewById<TextView>(R.id.tvSort).text = requireActivity().getString(R.string.sort_by_new_date)
            } else if (sortMode == sortOldest) {
                requireView().findViewById<TextView>(R.id.tvSort).text = requireActivity().getString(R.string.sort_by_old_date)
            }
        }

        // A true flag means a new item was selected: its first page is copied into a fresh
        // rerunItems and shown, and the flag is consumed.
        viewModel?.selectedSubItem?.value?.let {
            if (viewModel?.subItemVisible?.value!!) {
                viewModel?.setSubItemVisible(false)
                rerunItems = ArrayList<SubPodcastDisplayModel.SubItemRerunModel>()
                rerunItems?.addAll(it.data?.items!!)
                bindBanner(it)
                showEpisodes(it)
            }

        }

        viewModel?.subItemLoaded?.observe(viewLifecycleOwner, object : Observer<SubPodcastDisplayModel> {
            override fun onChanged(t: SubPodcastDisplayModel?) {
                t?.let {
                    // Pages are appended only while the flag is true; the flag is then set to
                    // false so the same value is not appended twice.
                    if (viewModel?.subItemVisible?.value!!) {
                        viewModel?.setSubItemVisible(false)
                        loadingMore = false
                        rerunItems?.addAll(t.data?.items!!)
                        // The chosen sort is applied again, so the rows keep matching the sort label.
                        adapter.setPodcastList(if (sortMode == sortOldest) rerunItems!!.sortedWith(OldestFirstComparator()) else rerunItems as List<SubPodcastDisplayModel.SubItemRerunModel>)
                        // The insert range starts at the old size. With 20 rows and 10 new ones,
                        // the size becomes 30, and rows 20 to 29 are announced. A resorted list
                        // can move any row, so in that case the whole adapter is refreshed.
                        if (sortMode == sortOldest) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(rerunItems!!.size - t.data?.items!!.size, t.data?.items!!.size)
                        // Each loaded page replaces the listener with one bound to that page's
                        // model, so its next link drives the following request.
                        attachScrollListener(t)
                        // Called after the page is merged; what release clears is up to
                        // PodcastViewModel.
                        viewModel?.release()
                    }
                }

            }

        })

        viewModel?.busy?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
               if (t!!) {
                   showLoading()
               } else {
                   hideLoading()
               }
            }

        })

    }

    private fun setupClickListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPodcastEpisode).setOnRefreshListener(this)
        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSortBy).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imvShareContent).setOnClickListener(this)
    }

    /**
     * Nothing happens when the selected item had no url. Otherwise the url is sent as plain text
     * through the system share chooser.
     */
    private fun shareContent() {
        shareUrl?.let {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, it)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(intent, "Share to"))
        }

    }

    private fun showLoading() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_circular_lib).visibility = View.VISIBLE
    }

    /**
     * Episodes whose type is the YouTube id value go to setNextVideo, and all others to
     * setCurrentVideo. The same fields are copied in both cases, including the ad data. The model
     * must not be null, or the assertion throws.
     */
    override fun onAudioClick(model: SubPodcastDisplayModel.SubItemRerunModel?) {
        if (model?.type == EndpointType.YOUTUBE_ID.value) {
            val songModel = VideoModel().apply {
                id = model!!.id
                title = model.title
                description = model.description
                thumbnail = model.thumbnail
                rating = model.rating
                url = model.content
                ad = model.ad
            }

            videoPlayer?.setNextVideo(songModel)
        } else {
            val songModel = VideoModel().apply {
                id = model!!.id
                title = model.title
                description = model.description
                thumbnail = model.thumbnail
                url = model.content
                ad = model.ad
                rating = model.rating
            }

            videoPlayer?.setCurrentVideo(songModel)
        }
    }

    /**
     * Only a logged-in user can vote, and only once per item: isCheckRating blocks a second tap.
     * The count goes up locally at once, and the RATING_CHANGE payload lets the adapter redraw
     * just that part of the row.
     */
    override fun onRatingClick(model: SubPodcastDisplayModel.SubItemRerunModel?, position: Int) {
        if (UserSession.Companion.isLoggedIn(requireActivity())) {
            if (model != null && !model.isCheckRating) {
                model.isCheckRating = true
                model.rating += 1

                requireView().findViewById<RecyclerView>(R.id.rvPodcastEpisode).adapter!!.notifyItemChanged(position, "RATING_CHANGE")

                // The vote is sent only when the item has an API url; its id is first stored in
                // SessionCache, and the base url is stripped off before the call.
                model.urlApi?.let {
                    SessionCache.Companion.putId(it)
                    viewModel?.vote(UrlUtils.Companion.stripBaseUrl(it))
                }

            }

        } else {
            val dialog = ErrorMessageDialog.Companion.newInstance(requireActivity().getString(R.string.please_login))
            dialog.show(requireActivity().supportFragmentManager, "")
        }

    }

    /**
     * Pull-to-refresh works only when the app bar is fully expanded (offset 0), so a downward
     * swipe in a collapsed bar expands it instead of refreshing.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPodcastEpisode)?.isEnabled = verticalOffset == 0
    }

    override fun onUrlClick(url: String) {
        CustomTabUtils.Companion.openCustomTab(url, requireActivity())
    }

    /**
     * Logs the selection and the screen view, then sends the episode to the player as onAudioClick
     * does. It also copies urlApi and the share url; the share url must not be null.
     */
    override fun onVideoClick(model: SubPodcastDisplayModel.SubItemRerunModel?) {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect(model?.id.toString(), model?.title)
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(requireActivity(), PodcastEpisodeFragment::class.java.simpleName)
        if (model?.type == EndpointType.YOUTUBE_ID.value) {
            val songModel = VideoModel().apply {
                id = model!!.id
                title = model.title
                description = model.description
                thumbnail = model.thumbnail
                rating = model.rating
                url = model.content
                contentUrlShare = model.url!!
                urlApi = model.urlApi
            }

            videoPlayer?.setNextVideo(songModel)
        } else {
            val songModel = VideoModel().apply {
                id = model!!.id
                title = model.title
                description = model.description
                thumbnail = model.thumbnail
                url = model.content
                rating = model.rating
                urlApi = model.urlApi
                contentUrlShare = model.url!!
            }

            videoPlayer?.setCurrentVideo(songModel)
        }
    }

    /**
     * Resets the paging and the sort, then raises the subItemVisible flag so the same one-shot
     * path as in observeViewModel rebuilds the list from the selected item's first page. No
     * request is made here; the data comes from the stored selection.
     */
    override fun onRefresh() {
        currentPage = 1
        viewModel?.setSubItemVisible(true)
        viewModel?.selectedSubItem?.value?.let {
            requireView().findViewById<TextView>(R.id.tvSort).text = requireActivity().getString(R.string.sort_by_new_date)
            sortMode = sortNewest
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPodcastEpisode).isRefreshing = false
            if (viewModel?.subItemVisible?.value!!) {
                viewModel?.setSubItemVisible(false)
                rerunItems = ArrayList<SubPodcastDisplayModel.SubItemRerunModel>()
                rerunItems?.addAll(it.data?.items!!)
                bindBanner(it)
                showEpisodes(it)
            }
        }
    }

    /**
     * Passes the result on to the Facebook callback manager. Any exception ends the method without
     * effect, including the one thrown when the manager was never set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            return
        }


    }

    /**
     * The host activity must implement both RadioListener and Refreshable. A failed cast is a
     * RuntimeException, and it is thrown again with a message naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val listener = context as RadioListener
            this.callback  = context as Refreshable
        } catch (e: RuntimeException) {
            throw RuntimeException("$context must implement RerunEpisodeCallbackListener or radioCallback")
        }
    }

    /**
     * Each branch compares the clicked id with the id of a view found in this fragment's layout.
     * The back label asks the host to refresh.
     */
    override fun onClick(v: View?) {

        when(v?.id) {
            requireView().findViewById<TextView>(R.id.tvBack).id -> {
                callback?.refresh()
            }

            requireView().findViewById<LinearLayout>(R.id.llSortBy).id -> {
                showSortMenu(v)
            }

            requireView().findViewById<ImageView>(R.id.imvShareContent).id -> {
                shareContent()
            }

            else -> { }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Drops the host reference, so no refresh call reaches a detached activity.
     */
    override fun onDetach() {
        super.onDetach()
        this.callback  = null
    }

    /**
     * This fragment is an offset listener only while resumed; onResume adds it and onPause removes
     * it, so the two calls stay balanced.
     */
    override fun onPause() {
        super.onPause()
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(this)
    }

    /**
     * rootView must be set before observeViewModel, because attachScrollListener and
     * ScrollListener look up the list through it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        observeViewModel()
        setupClickListeners()
        setupAppBarListener()
    }
}

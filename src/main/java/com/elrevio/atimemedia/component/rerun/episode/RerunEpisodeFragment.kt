/*
 * Shows the episodes of one selected rerun: a collapsing header with banner and title, a list that
 * pages on scroll, a sort menu, sharing, a subscription bell and pull-to-refresh. The selected
 * rerun, the loading flags and the next-page results come from an activity-scoped RerunViewModel,
 * so they are shared with other screens of the same activity. The item-loading flag in that model
 * chooses the path: when true, the first page is laid out fresh; when false, the list kept in this
 * fragment's fields is rebound. Every page that arrives is appended to episodeItems, and the
 * adapter is shown either that list or a sorted copy of it. Taps on an episode are turned into a
 * VideoModel and handed to the activity's MediaViewModel.
 */
package com.elrevio.atimemedia.component.rerun.episode

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.CallbackManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.component.radio.RadioListener
import com.elrevio.atimemedia.component.rerun.RerunViewModel
import com.elrevio.atimemedia.data.model.SubRerunModel
import com.elrevio.atimemedia.data.model.SubRerunModel.SubItemRerunModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.CustomTabUtils
import com.elrevio.atimemedia.utils.ErrorMessageDialog
import com.elrevio.atimemedia.utils.ImageLoader
import com.elrevio.atimemedia.utils.SessionCache
import com.elrevio.atimemedia.utils.UrlUtils
import com.elrevio.atimemedia.utils.UserSession
import com.wang.avi.AVLoadingIndicatorView

/**
 * Acts as the adapter's callback, the view model's subscribe listener, the swipe-refresh listener
 * and an app-bar offset listener, all handled by this one instance.
 */
class RerunEpisodeFragment : Fragment(), View.OnClickListener,
    RerunEpisodeCallback,
    RerunViewModel.SubscribeListener,
    SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Sort modes are plain ints: 0 for newest first and 1 for oldest first. sortMode starts at 0
     * and is compared against these two.
     */
    private var sortByNewDate = 0
    private val sortByOldDate = 1
    private var sortMode = 0
    private var rerunModel: SubRerunModel? = null
    private var rerunViewModel: RerunViewModel? = null
    private var callbackManager: CallbackManager? = null
    private var playerViewModel: MediaViewModel? = null
    /**
     * Set true when a next-page request goes out and false when its result is appended, so scroll
     * events in between send no second request.
     */
    private var isLoadingMore = false
    /**
     * These three are rewritten on every scroll event and read only by that same scroll listener.
     */
    private var firstVisibleItem = 0
    private var itemCount = 0
    private var visibleItemCount = 0
    /**
     * Number of the last page requested. It starts at 1 and is reset to 1 on refresh. A page is
     * fetched only if its number is larger, so a repeated next link never loads the same page
     * twice.
     */
    private var currentPage = 1
    /**
     * All loaded items in arrival order. Sorting always works on a copy, so later pages can be
     * appended to this list unchanged.
     */
    private var episodeItems: ArrayList<SubItemRerunModel>? = null
    /** The latest page given to setupPagination; its next link is the one to page on from. */
    private var lastPage: SubRerunModel? = null
    /**
     * Both are read from the selected sub-item when the view is created. shareUrl feeds the share
     * sheet, and apiUrl, with its base stripped, is what the subscription check and toggle send.
     */
    private var shareUrl: String? = null
    private var apiUrl: String? = null
    private var rootView: View? = null
    /**
     * Passed to the adapter with every list update. When true, the subscribe row is hidden.
     */
    private var isFromChannelDetail = false
    /**
     * When true, the bell state is asked of the server. When false, the bell is drawn from
     * isBellOn instead.
     */
    private var useNetworkCheck = true
    private var isBellOn = false
    /**
     * Built once per fragment instance, so the adapter and the fields above outlive a destroyed
     * view and are reused when onViewCreated runs again.
     */
    private var adapter: RerunEpisodeAdapter = RerunEpisodeAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_rerun_episode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before anything else because setupPagination and onEnabledChanged find their
        // views through rootView.
        rootView = view
        initAnalytics()
        initViewModels(view)
        setupClickListeners()
        setupAppBarListener()
    }

    /**
     * Both view models are fetched with the activity as owner, so they hold the same instances
     * that other fragments of this activity see.
     */
    private fun initViewModels(view: View) {
        val activity = requireActivity()

        rerunViewModel = activity.run {
            ViewModelProviders.of(
                this,
                RerunViewModel.RerunViewModelFactory(application)
            )
                .get(RerunViewModel::class.java)
        }
        rerunViewModel?.setSubscribeListener(this)
        playerViewModel = activity.run {
            ViewModelProviders.of(this).get(MediaViewModel::class.java)
        }

        shareUrl = rerunViewModel?.getSelectedSubItem()?.value?.data?.url
        apiUrl = rerunViewModel?.getSelectedSubItem()?.value?.data?.urlApi
        // The check needs a logged-in user, an apiUrl and a stored FCM key. If any is missing, no
        // request is sent and the bell keeps its layout drawable.
        if (useNetworkCheck) {
            val isLoggedIn = UserSession.Companion.isLoggedIn(activity)
            if (isLoggedIn) {
                val apiUrl = apiUrl
                if (apiUrl != null) {
                    val fcmKey = PreferenceKeys.companion.getFcmKey(activity)
                    if (fcmKey != null) {
                        rerunViewModel?.subscribeWithFcm(UrlUtils.Companion.stripBaseUrl(apiUrl), "check", fcmKey)
                    }
                }
            }
        } else {
            updateBellIcon(isBellOn, view)
        }

        // A false item-loading flag means the first page was already laid out, for example when
        // the view is recreated while this fragment instance lives on. The list kept in the fields
        // is rebound instead of starting over. This needs the flag to hold a value, since a null
        // would throw at the !!.
        if (!rerunViewModel?.getItemLoading()?.value!!) {
            val selectedRerun = rerunViewModel?.getSelectedSubItem()?.value
            if (selectedRerun != null) {
                bindHeader(selectedRerun)
                episodeItems?.let {
                    // The saved sort is applied again: oldest-first gets an ascending copy, and
                    // newest-first shows the list in arrival order.
                    adapter.updateList(if (sortMode == sortByOldDate) it.sortedWith(DateAscComparator()) else it, selectedRerun.data?.fromChannelDetailClass!!)
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEpisodeRerun)
                    recyclerView.adapter = adapter
                    // Paging resumes from the last page received, so its next link carries on
                    // where scrolling stopped instead of going back to the first page.
                    setupPagination(lastPage ?: selectedRerun)
                }

            }
            if (sortMode == sortByNewDate) {
                requireView().findViewById<TextView>(R.id.tvSort).text =
                    requireActivity().getString(R.string.sort_by_new_date)
            } else if (sortMode == sortByOldDate) {
                requireView().findViewById<TextView>(R.id.tvSort).text =
                    requireActivity().getString(R.string.sort_by_old_date)
            }
        }

        // A true flag means a new sub-item was selected. The flag is cleared first, so a later
        // re-creation takes the rebind path above. Then the first page's items seed a fresh
        // episodeItems and loadEpisodes lays them out.
        rerunViewModel?.getSelectedSubItem()?.value?.let { rerunModel ->
            if (rerunViewModel?.getItemLoading()?.value!!) {
                isFromChannelDetail = rerunModel.data?.fromChannelDetailClass!!
                if (isFromChannelDetail) {
                    requireView().findViewById<LinearLayout>(R.id.llSubscribe).visibility =
                        View.GONE
                }
                rerunViewModel?.setItemLoading(false)

                this.rerunModel = rerunModel
                episodeItems = ArrayList()
                episodeItems?.addAll(rerunModel.data?.items!!)
                loadEpisodes(rerunModel)
            }
        }
        // Appends each next page. It only acts while the item-loading flag is true, and clears the
        // flag before doing anything else.
        rerunViewModel?.getSubRerunResult()?.observe(viewLifecycleOwner, Observer { subRerunModel ->
            subRerunModel?.let { result ->
                if (rerunViewModel?.getItemLoading()?.value!!) {
                    rerunViewModel?.setItemLoading(false)
                    isLoadingMore = false
                    episodeItems?.addAll(result.data?.items!!)
                    adapter.updateList(episodeItems!!, isFromChannelDetail)
                    // The insert starts where the old list ended. For example, with 20 items and a
                    // page of 10, the list grows to 30 and the insert covers positions 20 to 29.
                    adapter.notifyItemRangeInserted(
                        episodeItems!!.size - result.data?.items!!.size,
                        result.data?.items!!.size
                    )
                    // Under the oldest-first sort the grown list is sorted again, as the label shows.
                    if (sortMode == sortByOldDate) {
                        adapter.updateList(episodeItems!!.sortedWith(DateAscComparator()), isFromChannelDetail)
                        adapter.notifyDataSetChanged()
                    }
                    setupPagination(result)
                    // The result is cleared so that LiveData, which hands its last value to a new
                    // observer, does not append the same page again after the view is recreated.
                    rerunViewModel?.clearSubRerunResult()
                }
            }
        })

        // When loading ends, any refresh spinner is stopped. The progress indicator is shown
        // exactly while the flag is true.
        rerunViewModel?.getLoading()
            ?.observe(
                viewLifecycleOwner,
                Observer { isLoading ->
                    if (!isLoading) {
                        val swipeRefresh =
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshRerunEpisode)
                        if (swipeRefresh.isRefreshing) {
                            swipeRefresh.isRefreshing = false
                        }
                    }
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_circular_lib).visibility =
                        if (isLoading) View.VISIBLE else View.GONE
                }
            )
    }


    /**
     * The white bell means active and the gradient bell means inactive, the same mapping
     * onEnabledChanged uses.
     */
    private fun updateBellIcon(isActive: Boolean, view: View) {
        val bell = view.findViewById<ImageView>(R.id.imvBell)
        bell.setImageResource(if (isActive) R.drawable.ic_bell_white else R.drawable.ic_bell_gradient)
    }

    /**
     * Choosing the current mode does nothing. Otherwise the label changes and the adapter gets a
     * freshly sorted copy of episodeItems. This needs rerunModel to be set by the first-load path,
     * because its channel-detail flag is read with !!.
     */
    private fun sortBy(mode: Int) {
        if (mode == sortMode) return
        sortMode = mode
        when (mode) {
            sortByNewDate -> {
                requireView().findViewById<TextView>(R.id.tvSort).text =
                    requireActivity().getString(R.string.sort_by_new_date)
                episodeItems?.sortedWith(DateDescComparator())
                    ?.let { it ->
                        adapter.updateList(it, rerunModel?.data?.fromChannelDetailClass!!)
                        adapter.notifyDataSetChanged()
                    }
            }
            sortByOldDate -> {
                requireView().findViewById<TextView>(R.id.tvSort).text =
                    requireActivity().getString(R.string.sort_by_old_date)
                episodeItems?.sortedWith(DateAscComparator())
                    ?.let { it ->
                        adapter.updateList(it, rerunModel?.data?.fromChannelDetailClass!!)
                        adapter.notifyDataSetChanged()
                    }
            }
        }
    }

    /**
     * action_date means newest first and action_view means oldest first. The listener returns true
     * for every item, marking the click as handled.
     */
    private fun showSortMenu(view: View?) {
        val popup = PopupMenu(requireActivity(), view)
        popup.inflate(R.menu.menu_sort)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_date -> sortBy(sortByNewDate)
                R.id.action_view -> sortBy(sortByOldDate)
            }
            true
        }
        popup.show()
    }

    /**
     * A page without data or items is ignored and leaves lastPage as it was. Otherwise a scroll
     * listener is added that keeps this page's next link.
     */
    private fun setupPagination(subItems: SubRerunModel) {
        if (subItems.data == null || subItems.data?.items == null) {
            return
        }
        lastPage = subItems
        rootView?.findViewById<RecyclerView>(R.id.rvEpisodeRerun)?.let {
            it.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The casts need the list to use a LinearLayoutManager. Any other layout
                        // manager makes them throw on the first scroll.
                        itemCount =
                            (rootView?.findViewById<RecyclerView>(R.id.rvEpisodeRerun)?.layoutManager as LinearLayoutManager).itemCount
                        firstVisibleItem =
                            (rootView?.findViewById<RecyclerView>(R.id.rvEpisodeRerun)?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        visibleItemCount =
                            (rootView?.findViewById<RecyclerView>(R.id.rvEpisodeRerun)?.layoutManager as LinearLayoutManager).childCount

                        val nextLink = subItems.data?.links?.next
                        if (nextLink != null) {
                            // The page number is parsed from the next link and compared with
                            // currentPage. For example, a link for page 3 while currentPage is 2
                            // passes, and currentPage becomes 3.
                            val nextPage = UrlUtils.Companion.parsePageParam(nextLink)
                            if (!isLoadingMore && currentPage < nextPage) {
                                // This fires when the last item is on screen. For example, with 20
                                // items, first visible 14 and 6 visible, 14 + 6 >= 20, so the
                                // request is sent.
                                if (visibleItemCount + firstVisibleItem >= itemCount) {
                                    isLoadingMore = true
                                    currentPage = nextPage
                                    rerunViewModel?.loadSubRerun(UrlUtils.Companion.stripBaseUrl(nextLink))
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * The thumbnail string is parsed into a Uri for the loader. The title is white and uses the
     * same font whether the toolbar is expanded or collapsed.
     */
    private fun bindHeader(subItem: SubRerunModel) {
        val context = requireActivity()

        val thumbUri = Uri.parse(subItem.data?.thumbnail)

        ImageLoader.Companion.loadSearchThumbnail(
            context,
            thumbUri,
            requireView().findViewById<ImageView>(R.id.imvBanner)
        )

        val collapseToolbar: CollapsingToolbarLayout =
            requireView().findViewById(R.id.collapsingToolbarLayout)
        collapseToolbar.title = subItem.data?.title
        collapseToolbar.setExpandedTitleColor(ContextCompat.getColor(context, R.color.colorWhite))
        collapseToolbar.setCollapsedTitleTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorWhite
            )
        )
        val font: Typeface? = ResourcesCompat.getFont(context, R.font.kanit_regular)
        collapseToolbar.setCollapsedTitleTypeface(font)
        collapseToolbar.setExpandedTitleTypeface(font)
    }

    /**
     * Shows only the items of the page it is given, not episodeItems, then attaches the adapter
     * and starts paging from that page.
     */
    private fun loadEpisodes(subRerunModel: SubRerunModel) {
        if (subRerunModel.data == null || subRerunModel.data?.items == null) return
        bindHeader(subRerunModel)
        subRerunModel.data?.items?.let { adapter.updateList(it, subRerunModel.data?.fromChannelDetailClass!!) }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEpisodeRerun)
        recyclerView.adapter = adapter
        setupPagination(subRerunModel)
    }

    /**
     * Uses the same three conditions as the check in initViewModels, but calls the toggle. A
     * logged-out user gets a dialog asking them to log in. A logged-in user with no apiUrl or FCM
     * key gets no response.
     */
    private fun requestSubscription() {
        val activity = requireActivity()
        val isLoggedIn = UserSession.Companion.isLoggedIn(activity)
        if (isLoggedIn) {
            val apiUrl = apiUrl
            if (apiUrl != null) {
                val fcmKey = PreferenceKeys.companion.getFcmKey(activity)
                if (fcmKey != null) {
                    rerunViewModel?.toggleSubscription(UrlUtils.Companion.stripBaseUrl(apiUrl), "check", fcmKey)
                }
            }
        } else {
            ErrorMessageDialog.Companion.newInstance(requireActivity().getString(R.string.please_login)).show(
                requireActivity().supportFragmentManager, ""
            )
        }
    }

    private fun setupAppBarListener() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    val offSet =
                        appBarLayout.y / appBarLayout.totalScrollRange
                    requireView().findViewById<ImageView>(R.id.imvBanner).alpha =
                         (1 + offSet)
                }
            )
    }

    /**
     * The content-select event carries an empty id and this class name. Then a screen view is
     * logged, with initialize called before each log.
     */
    private fun initAnalytics() {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect(
            "",
            RerunEpisodeFragment::class.java.simpleName
        )
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(requireActivity(), this::class.java.simpleName)
    }

    /**
     * The adapter callback is registered again here because onDestroyView removes it. Four views
     * share onClick, and the swipe layout calls onRefresh.
     */
    private fun setupClickListeners() {
        adapter.setCallbackListener(this)
        requireView()
            .findViewById<TextView>(R.id.tvBack)
            .setOnClickListener(this)
        requireView()
            .findViewById<LinearLayout>(R.id.llSortBy)
            .setOnClickListener(this)
        requireView()
            .findViewById<ImageView>(R.id.imvShareContent)
            .setOnClickListener(this)
        requireView()
            .findViewById<ImageView>(R.id.imvBell)
            .setOnClickListener(this)
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipeRefreshRerunEpisode)
            .setOnRefreshListener(this)
    }

    /**
     * Does nothing without a share URL. Otherwise it sends the URL as plain text through the
     * system chooser.
     */
    private fun shareContent() {
        val urlShare = this.shareUrl
        if (urlShare != null) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, urlShare)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, "Share to"))
        }
    }

    /**
     * Play episode rerun
     */
    override fun onItemClick(subRerunModel: SubItemRerunModel) {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect(
            subRerunModel.id.toString(),
            subRerunModel.title
        )
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(requireActivity(), this::class.java.simpleName)

        // A YouTube-type episode is queued with setNextVideo, and any other type becomes the
        // current video through setCurrentVideo. Both copy the same fields, and a null url throws
        // at the !!.
        if (subRerunModel.type == EndpointType.YOUTUBE_ID.value) {
            val videoItem = VideoModel()
            videoItem.id = subRerunModel.id
            videoItem.title = subRerunModel.title
            videoItem.description = subRerunModel.description
            videoItem.thumbnail = subRerunModel.thumbnail
            videoItem.rating = subRerunModel.rating
            videoItem.url = subRerunModel.content
            videoItem.contentUrlShare = subRerunModel.url!!
            videoItem.urlApi = subRerunModel.urlApi
            videoItem.ad = subRerunModel.ad
            playerViewModel?.setNextVideo(videoItem)
        } else {
            val videoItem = VideoModel()
            videoItem.id = subRerunModel.id
            videoItem.title = subRerunModel.title
            videoItem.description = subRerunModel.description
            videoItem.thumbnail = subRerunModel.thumbnail
            videoItem.url = subRerunModel.content
            videoItem.rating = subRerunModel.rating
            videoItem.contentUrlShare = subRerunModel.url!!
            videoItem.ad = subRerunModel.ad
            videoItem.urlApi = subRerunModel.urlApi
            playerViewModel?.setCurrentVideo(videoItem)
        }
    }

    /**
     * Vote episode rerun
     */
    override fun onRatingClick(model: SubItemRerunModel?, position: Int) {
        val activity = requireActivity()
        val isLoggedIn = UserSession.Companion.isLoggedIn(activity)
        if (isLoggedIn) {
            // isCheckRating allows one vote per item object. The count rises locally, and the row
            // is redrawn with the RATING_CHANGE payload, before the vote request is sent.
            if (model != null && !model.isCheckRating) {
                model.isCheckRating = true
                model.rating += 1
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEpisodeRerun)
                recyclerView.adapter!!.notifyItemChanged(position, "RATING_CHANGE")
                val urlApi = model.urlApi
                if (urlApi != null) {
                    // The vote is sent only when the item has an API URL, and that URL is recorded
                    // in SessionCache just before the request.
                    SessionCache.Companion.putId(urlApi)
                    rerunViewModel?.vote(UrlUtils.Companion.stripBaseUrl(urlApi))
                }
            }
        } else {
            ErrorMessageDialog.Companion.newInstance(requireActivity().getString(R.string.please_login)).show(
                requireActivity().supportFragmentManager, ""
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Results are passed on to callbackManager, and any exception it throws is swallowed.
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        } catch (ignore: Exception) {
            // ignore
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement both RadioListener and RerunEpisodeMarker. A failed cast is
            // rethrown as a RuntimeException naming the context.
            context as RadioListener
            context as RerunEpisodeMarker
        } catch (e: RuntimeException) {
            throw RuntimeException(
                "$context must implement RerunEpisodeCallbackListener or radioCallback"
            )
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The clicked id is matched against the ids of the views in the current layout. An id that
        // matches none of them is ignored.
        if (id == requireView().findViewById<TextView>(R.id.tvBack).id) {
            activity?.onBackPressed()
        } else if (id == requireView().findViewById<LinearLayout>(R.id.llSortBy).id) {
            showSortMenu(v)
        } else if (id == requireView().findViewById<ImageView>(R.id.imvShareContent).id) {
            shareContent()
        } else if (id == requireView().findViewById<ImageView>(R.id.imvBell).id) {
            requestSubscription()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so this fragment stops receiving its callbacks until
        // setupClickListeners registers it again.
        adapter.clearCallbackListener(this)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onEnabledChanged(enabled: Boolean) {
        // This is the subscribe listener's callback. It returns quietly if there is no view yet or
        // no bell in it.
        rootView?.let { view ->
            val bell = view.findViewById<ImageView>(R.id.imvBell) ?: return
            bell.setImageResource(
                if (enabled) R.drawable.ic_bell_white else R.drawable.ic_bell_gradient
            )
        }
    }

    /**
     * Play audio rerun
     */
    override fun onAudioClick(subRerunModel: SubItemRerunModel) {
        // Builds the same VideoModel as onItemClick and picks next or current video by type in the
        // same way, but logs no analytics.
        if (subRerunModel.type == EndpointType.YOUTUBE_ID.value) {
            val videoItem = VideoModel()
            videoItem.id = subRerunModel.id
            videoItem.title = subRerunModel.title
            videoItem.description = subRerunModel.description
            videoItem.thumbnail = subRerunModel.thumbnail
            videoItem.rating = subRerunModel.rating
            videoItem.url = subRerunModel.content
            videoItem.contentUrlShare = subRerunModel.url!!
            videoItem.urlApi = subRerunModel.urlApi
            videoItem.ad = subRerunModel.ad
            playerViewModel?.setNextVideo(videoItem)
        } else {
            val videoItem = VideoModel()
            videoItem.id = subRerunModel.id
            videoItem.title = subRerunModel.title
            videoItem.description = subRerunModel.description
            videoItem.thumbnail = subRerunModel.thumbnail
            videoItem.rating = subRerunModel.rating
            videoItem.url = subRerunModel.content
            videoItem.contentUrlShare = subRerunModel.url!!
            videoItem.urlApi = subRerunModel.urlApi
            videoItem.ad = subRerunModel.ad
            playerViewModel?.setCurrentVideo(videoItem)
        }
    }

    override fun onUrlClick(url: String) {
        CustomTabUtils.Companion.openCustomTab(url, requireActivity())
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset 0. In any
        // other position a downward drag moves the toolbar and does not refresh.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshRerunEpisode)?.isEnabled =
            verticalOffset == 0
    }

    override fun onPause() {
        super.onPause()
        val appBar: AppBarLayout? = view
            ?.findViewById(R.id.appBarLayout)
        // This removal pairs with the add in onResume, so the listener is registered at most once
        // at a time.
        appBar?.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        val appBar: AppBarLayout? = view
            ?.findViewById(R.id.appBarLayout)
        appBar?.addOnOffsetChangedListener(this)
    }

    override fun onRefresh() {
        // Starts paging over from page 1. The flag is then set true and tested right away, so the
        // list is rebuilt from the sub-item the view model already holds. No request is made here.
        // If no sub-item is selected, the flag stays true.
        currentPage = 1
        rerunViewModel?.setItemLoading(true)
        rerunViewModel?.getSelectedSubItem()?.value?.let { rerunModel ->
            // reset sort to date new
            requireView().findViewById<TextView>(R.id.tvSort).text =
                requireActivity().getString(R.string.sort_by_new_date)
            // A rebuilt list is in first-page order, so the mode and its label go back to newest
            // first to match.
            sortMode = sortByNewDate
            // remove loading
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshRerunEpisode).isRefreshing =
                false
            if (rerunViewModel?.getItemLoading()?.value!!) {
                isFromChannelDetail = rerunModel.data?.fromChannelDetailClass!!
                if (isFromChannelDetail) {
                    requireView().findViewById<LinearLayout>(R.id.llSubscribe).visibility =
                        View.GONE
                }
                rerunViewModel?.setItemLoading(false)

                this.rerunModel = rerunModel
                episodeItems = ArrayList()
                episodeItems?.addAll(rerunModel.data?.items!!)
                loadEpisodes(rerunModel)
            }
        }
    }

    /**
     * Orders by date, oldest first. compareValues places a null date before any non-null one.
     */
    class DateAscComparator : Comparator<SubItemRerunModel> {
        override fun compare(item: SubItemRerunModel?, vsItem: SubItemRerunModel?): Int {
            return compareValues(item?.date, vsItem?.date)
        }
    }

    /**
     * The arguments are swapped, giving newest first, and null dates go last.
     */
    class DateDescComparator : Comparator<SubItemRerunModel> {
        override fun compare(item: SubItemRerunModel?, vsItem: SubItemRerunModel?): Int {
            return compareValues(vsItem?.date, item?.date)
        }
    }

}

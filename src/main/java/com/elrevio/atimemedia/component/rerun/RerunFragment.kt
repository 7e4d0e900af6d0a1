/*
 * Shows a paged list of rerun items with pull-to-refresh, sharing and video hand-off, backed by
 * view models scoped to the activity. initViews logs analytics, then observeViewModels gets the
 * view models, starts the first load from the home links' replay URL, shows any list already held,
 * and attaches observers. setupListeners wires the click, refresh and adapter callbacks after
 * that. The scroll listener, onRefresh and the list observer share the fields hasData, isLoading,
 * currentPage and isRefreshRequested, which decide when a new page is requested and whether an
 * emission rebuilds or extends the list. Item clicks become a VideoModel handed to MediaViewModel.
 */
package com.elrevio.atimemedia.component.rerun

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.CallbackManager
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.component.home.HomeViewModel
import com.elrevio.atimemedia.component.radio.RadioListener
import com.elrevio.atimemedia.component.rerun.episode.RerunEpisodeMarker
import com.elrevio.atimemedia.data.model.SubRerunModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.UrlUtils
import com.wang.avi.AVLoadingIndicatorView

class RerunFragment : BaseFragment(R.layout.fragment_rerun),
    View.OnClickListener,
    RerunCallback,
    SwipeRefreshLayout.OnRefreshListener {

    private var callbackManager: CallbackManager? = null
    private var rerunViewModel: RerunViewModel? = null
    private var homeViewModel: HomeViewModel? = null

    /**
     * Snapshot taken on each scroll event; the list observer later reads totalItemCount as the
     * position where a new page is inserted.
     */
    private var firstVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0
    /**
     * Set when a page is requested and cleared when the list observer accepts an emission, so one
     * page is requested at a time.
     */
    private var isLoading = false
    private var mainViewModel: MediaViewModel? = null
    /**
     * Starts at 1; page 1 rebuilds the adapter and higher pages append to it.
     */
    private var currentPage = 1

    private var shareUrl: String? = null
    /**
     * While true, the list observer ignores emissions; it is cleared before each page request and
     * on refresh.
     */
    private var hasData = false
    /**
     * Set by onRefresh so that the initial load is skipped and resetPagingState returns to page 1
     * on the next accepted emission.
     */
    private var isRefreshRequested = false

    private var rerunAdapter: RerunAdapter = RerunAdapter()

    companion object

    /**
     * Called after the list is first filled and after each accepted emission; each call adds
     * another scroll listener to the RecyclerView.
     */
    private fun setupScrollListener(list: ArrayList<SubRerunModel>) {
        requireView().findViewById<RecyclerView>(ViewIds.rvRerun)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)

                    val v = requireView().findViewById<RecyclerView>(ViewIds.rvRerun)
                    val linearLayoutManager = v.layoutManager as LinearLayoutManager
                    totalItemCount = linearLayoutManager.itemCount
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    visibleItemCount = linearLayoutManager.childCount
                    
                    // With no next link there is nothing more to load, so the handler returns
                    // before the end-of-list check.
                    val nextUrl = rerunViewModel?.getRerunData()?.value?.data?.links?.next ?: return
                    // The value parsePageParam derives from the next link is the upper bound for
                    // currentPage; with currentPage 1 and a bound of 3, five visible rows starting
                    // at row 15 of 20 (5 + 15 >= 20) request page 2.
                    val maxPageNumber = UrlUtils.Companion.parsePageParam(nextUrl)
                    
                    // load the next page once the end of the list is visible
                    if (!isLoading && currentPage < maxPageNumber &&
                        (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Clearing hasData lets the list observer accept the next emission, and
                        // isLoading blocks repeated loads from further scroll events until the page
                        // arrives.
                        hasData = false
                        isLoading = true
                        currentPage++
                        rerunViewModel?.loadRerun(UrlUtils.Companion.stripBaseUrl(nextUrl))
                    }
                }
            })
    }

    /**
     * Does nothing unless a refresh is pending; otherwise restores page 1 so the observer rebuilds
     * the adapter instead of appending.
     */
    private fun resetPagingState() {
        if (isRefreshRequested) {
            isRefreshRequested = false
            hasData = false
            isLoading = false
            currentPage = 1
        }
    }

    /**
     * Stops both the swipe spinner and the circular progress view, since a load can be started by
     * either.
     */
    private fun hideLoadingIndicator() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swRefreshRerun)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.setRefreshing(false)
        }
        requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).setVisibility(View.GONE)
    }

    /**
     * The view models are obtained from the activity, so their data outlives this fragment's view
     * and is shown again when the view is recreated.
     */
    private fun observeViewModels() {
        // Home ViewModel
        val factoryHome = HomeViewModel.HomeViewModelFactory(this.activity?.application!!)
        homeViewModel = ViewModelProviders.of(this.activity!!, factoryHome).get(HomeViewModel::class.java)
        mainViewModel = ViewModelProviders.of(this.activity!!).get(MediaViewModel::class.java)

        val factory = RerunViewModel.RerunViewModelFactory(this.activity?.application!!)
        rerunViewModel = ViewModelProviders.of(this.activity!!, factory)
            .get(RerunViewModel::class.java)

        // The enable state must already hold a value, or the !! throws; a pending refresh skips
        // this load because onRefresh starts its own.
        if (rerunViewModel?.getEnableState()?.value!! && !isRefreshRequested) {
            homeViewModel?.getLinksData()?.value?.replay?.let { url: String ->
                rerunViewModel?.loadRerun(UrlUtils.Companion.stripBaseUrl(url))
            }
        }

        // Fills the list at once from data already held, without waiting for an observer callback.
        rerunViewModel?.getSubRerunList()?.value?.let { list ->
            requireView().findViewById<TextView>(ViewIds.tvTitle).text = activity!!.getString(R.string.rerun)
            if (list.size > 0) {
                hasData = true
                shareUrl = rerunViewModel?.getRerunData()?.value?.data?.url
                rerunAdapter.setRerunList(list)
                requireView().findViewById<RecyclerView>(ViewIds.rvRerun)
                    .layoutManager = LinearLayoutManager(this.activity!!)
                requireView().findViewById<RecyclerView>(ViewIds.rvRerun)
                    .adapter = rerunAdapter

                setupScrollListener(list)
            }
        }

        // observers
        rerunViewModel?.getSubRerunList()?.observe(viewLifecycleOwner, Observer<ArrayList<SubRerunModel>> { list: ArrayList<SubRerunModel>? ->
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swRefreshRerun).setRefreshing(false)
            
            // Only an emission that arrives while the enable state is true and no data is marked
            // as shown is handled; the enable state is then set to false.
            if (rerunViewModel?.getEnableState()?.value!! && !hasData) {
                resetPagingState()
                rerunViewModel?.setEnabled(false)
                isLoading = false

                if (list != null && list.size > 0) {
                    // Page 1, or a refresh reset back to page 1, sets a new layout manager and
                    // adapter; later pages only refresh the adapter's list.
                    if (currentPage == 1) {
                        requireView().findViewById<TextView>(ViewIds.tvTitle).text = activity!!.getString(R.string.rerun)
                        shareUrl = rerunViewModel?.getRerunData()?.value?.data?.url
                        rerunAdapter.setRerunList(list)
                        requireView().findViewById<RecyclerView>(ViewIds.rvRerun)
                                .layoutManager = LinearLayoutManager(this.activity!!)
                        requireView().findViewById<RecyclerView>(ViewIds.rvRerun)
                                .adapter = rerunAdapter
                    } else {
                        rerunAdapter.setRerunList(list)
                        // The view model grew the shown list in place, so the count before the page
                        // is the one the scroll listener read when it asked for this page.
                        val previousItemCount = totalItemCount
                        // With 20 rows seen before the request and 30 in the new list, rows 20 to
                        // 29 are announced as inserted.
                        rerunAdapter.notifyItemRangeInserted(previousItemCount, list.size - previousItemCount)
                    }

                    setupScrollListener(list)
                }
            }
        })

        // Shows or hides the progress views to follow the view model's loading flag.
        rerunViewModel?.getLoading()?.observe(viewLifecycleOwner, Observer { showLoading: Boolean ->
            if (showLoading) {
                showLoadingIndicator()
            } else {
                hideLoadingIndicator()
            }
        })
    }

    /**
     * Logs a content selection with an empty id and a screen view under this class's simple name.
     */
    private fun initAnalytics() {
        AnalyticsHelper.Companion.initialize(context!!)
        AnalyticsHelper.Companion.logContentSelect("", RerunFragment::class.java.simpleName)
        AnalyticsHelper.Companion.initialize(context!!)
        AnalyticsHelper.Companion.logScreenView(this.activity!!, RerunFragment::class.java.simpleName)
    }

    private fun setupListeners() {
        requireView().findViewById<TextView>(ViewIds.tvTitle).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.imvShareContent).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swRefreshRerun).setOnRefreshListener(this)
        rerunAdapter.setCallbackListener(this)
    }

    /**
     * The view models and adapter are set up before the listeners that call into them.
     */
    override fun initViews(bundle: Bundle?) {
        initAnalytics()
        observeViewModels()
        setupListeners()
    }

    /**
     * Opens the detail screen with all sub-items of the selected rerun item.
     *
     * @param rerunSingleItem the clicked rerun item
     */
    override fun onShowAllClick(rerunSingleItem: SubRerunModel?) {
        // Stores the chosen item in the activity-scoped view model before navigating to the detail
        // destination.
        rerunViewModel?.selectSubItem(rerunSingleItem!!)
        Navigation.findNavController(this.requireView()).navigate(R.id.action_rerunFrag_to_rerunDetail)
    }

    /**
     * Hands the clicked sub-item over as a video to play.
     *
     * @param subRerunItem the clicked sub-item
     */
    override fun onItemClick(subRerunItem: SubRerunModel.SubItemRerunModel?) {
        // analytics
        AnalyticsHelper.Companion.initialize(context!!)
        AnalyticsHelper.Companion.logContentSelect(subRerunItem?.id.toString(), subRerunItem?.title)
        AnalyticsHelper.Companion.initialize(context!!)
        AnalyticsHelper.Companion.logScreenView(this.activity!!, RerunFragment::class.java.simpleName)

        // Both branches build the same VideoModel; a YouTube-type item goes to setNextVideo, and
        // any other type goes to setCurrentVideo. A null item or item url makes the !! throw.
        if (subRerunItem?.type.equals(EndpointType.YOUTUBE_ID.value)) {
            val item = subRerunItem!!
            val video = VideoModel().apply {
                id = item.id
                title = item.title
                description = item.description
                thumbnail = item.thumbnail
                contentUrlShare = item.url!!
                ad = item.ad
                rating = item.rating
                url = item.content
                urlApi = item.urlApi
            }
            mainViewModel?.setNextVideo(video)
        } else {
            val item = subRerunItem!!
            val video = VideoModel().apply {
                id = item.id
                title = item.title
                description = item.description
                thumbnail = item.thumbnail
                contentUrlShare = item.url!!
                ad = item.ad
                rating = item.rating
                url = item.content
                urlApi = item.urlApi
            }
            mainViewModel?.setCurrentVideo(video)
        }
    }

    /**
     * Clearing hasData and setting isRefreshRequested let the next list emission through the
     * observer's gate and reset paging to page 1.
     */
    override fun onRefresh() {
        isRefreshRequested = true
        
        hasData = false
        rerunViewModel?.resetPendingFlag()

        val replayUrl = homeViewModel?.getLinksData()?.value?.replay
        // With no replay URL no load is started, so the spinner is stopped here or it would keep
        // spinning.
        if (replayUrl == null) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swRefreshRerun)
                    .setRefreshing(false)
        }

        homeViewModel?.getLinksData()?.value?.replay?.let { url ->
            rerunViewModel?.loadRerun(UrlUtils.Companion.stripBaseUrl(url))
        }
    }

    /**
     * Any exception thrown while forwarding the result to callbackManager is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        } catch (ignore: Exception) {
        }

    }

    /**
     * The casts check that the host implements RadioListener and RerunEpisodeMarker; a failed cast
     * is a RuntimeException and is rethrown with a message naming the host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            context as RadioListener
            context as RerunEpisodeMarker
        } catch (ex: RuntimeException) {
            throw RuntimeException(
                context.toString() +
                        " must implement RerunEpisodeCallbackListener or radioCallback"
            )
        }
    }

    /**
     * Only the share icon has an action; clicks on the title match no branch and do nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imvShareContent -> {
                this.shareContent()
            }
        }
    }

    /**
     * Nothing is shared until shareUrl has been set from loaded data; otherwise the text is
     * offered through the system chooser.
     */
    private fun shareContent() {
        val shareContent = shareUrl
        if (shareContent != null) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, "Share to"))
        }
    }

    private fun showLoadingIndicator() {
        requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).setVisibility(View.VISIBLE)
    }

    /**
     * Pairs with setCallbackListener in setupListeners, undoing it when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rerunAdapter.clearCallbackListener(this)
    }

    override fun onDetach() {
        super.onDetach()
    }
}

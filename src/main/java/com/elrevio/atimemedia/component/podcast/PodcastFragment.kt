/*
 * Shows a paged podcast list that comes from an activity-scoped PodcastViewModel. It adds
 * pull-to-refresh, a share action, and hand-off of rerun items to MediaViewModel. initViews
 * attaches listeners first, then wires the view models. The view models first fill the adapter
 * from cached sub-podcasts, then observe subPodcasts and busy. The scroll listener, the
 * subPodcasts observer and onRefresh share the page, loading, hasData and refreshing flags. Those
 * flags decide whether the next emission counts as the first page, as an appended page, or is
 * ignored.
 */
package com.elrevio.atimemedia.component.podcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.CallbackManager
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.component.home.HomeViewModel
import com.elrevio.atimemedia.component.podcast.detail.Refreshable
import com.elrevio.atimemedia.component.radio.RadioListener
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.UrlUtils
import kotlinx.android.synthetic.main.fragment_podcast.*

class PodcastFragment : BaseFragment(R.layout.fragment_podcast),
    View.OnClickListener,
    SubPodcastCallback,
    SwipeRefreshLayout.OnRefreshListener {

    private var callbackManager: CallbackManager? = null
    private var podcastViewModel: PodcastViewModel? = null
    private var homeViewModel: HomeViewModel? = null
    // The scroll listener overwrites these three on every scroll, and only the end-of-list check
    // reads them.
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var firstVisibleItem = 0
    // True from the moment a next-page request is sent until the observer handles its result, so
    // repeated scroll events cannot send the same request twice.
    private var loading = false
    private var videoCallback: MediaViewModel? = null
    private var shareUrl: String? = null
    // While true, the observer ignores emissions. It is set when cached items are shown, and
    // cleared before each refresh or page request so that the result is accepted.
    private var hasData = false
    // Set by onRefresh so that resetState returns paging to page 1 when the refreshed data
    // arrives.
    private var refreshing = false
    private var page = 1
    private var adapter = PodcastAdapter()

    // Listeners, including the adapter callback, are attached before initViewModels may fill the
    // adapter from cached data.
    override fun initViews(view: Bundle?) {
        setupAnalytics()
        setupListeners()
        initViewModels()
    }

    override fun onSubPodcast(subPodcastModel: SubPodcastDisplayModel?) {
        // Stores the selection in the activity-scoped view model before navigating, and throws if
        // the adapter passes null.
        podcastViewModel?.selectSubItem(subPodcastModel!!)
        findNavController().navigate(R.id.action_podcast_fragment_to_podcast_fragment_detail)
    }

    override fun onSubItemRerun(subItemRerunModel: SubPodcastDisplayModel.SubItemRerunModel?) {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect(subItemRerunModel?.id.toString(), subItemRerunModel?.title)
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(requireActivity(), PodcastFragment::class.java.simpleName)
        // A YouTube-type item is queued with setNextVideo, and any other type replaces the current
        // video. Both branches need a non-null url for contentUrlShare.
        if (subItemRerunModel?.type == EndpointType.YOUTUBE_ID.value) {
            val videoModel = VideoModel()
            videoModel.id = subItemRerunModel!!.id
            videoModel.title = subItemRerunModel.title
            videoModel.description = subItemRerunModel.description
            videoModel.thumbnail = subItemRerunModel.thumbnail
            videoModel.rating = subItemRerunModel.rating
            videoModel.url = subItemRerunModel.content
            videoModel.contentUrlShare = subItemRerunModel.url!!
            videoModel.ad = subItemRerunModel.ad
            videoModel.urlApi = subItemRerunModel.urlApi
            videoCallback?.setNextVideo(videoModel)
        } else {
            val videoModel = VideoModel()
            videoModel.id = subItemRerunModel!!.id
            videoModel.title = subItemRerunModel.title
            videoModel.description = subItemRerunModel.description
            videoModel.thumbnail = subItemRerunModel.thumbnail
            videoModel.rating = subItemRerunModel.rating
            videoModel.url = subItemRerunModel.content
            videoModel.contentUrlShare = subItemRerunModel.url!!
            videoModel.ad = subItemRerunModel.ad
            videoModel.urlApi = subItemRerunModel.urlApi
            videoCallback?.setCurrentVideo(videoModel)
        }
    }

    // Clears hasData so the observer accepts the reloaded list, and marks refreshing so the result
    // restarts at page 1.
    override fun onRefresh() {
        refreshing = true
        hasData = false
        podcastViewModel?.requestReset()
        // With no podcast link, no load follows, so the spinner is stopped here instead of by the
        // observer.
        if (homeViewModel?.linksData?.value?.podcast == null) {
            swRefreshPodcast.isRefreshing = false
        }
        homeViewModel?.linksData?.value?.podcast?.let {
            podcastViewModel?.loadPodcast(UrlUtils.Companion.stripBaseUrl(it))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Any exception from this forward is caught and ignored, including the one that !!
            // raises while callbackManager is null.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only verifies that the host implements both callbacks.
        try {
            context as RadioListener
            context as Refreshable
        } catch (e: RuntimeException) {
            throw RuntimeException("$context must implement PodcastEpisodeCallbackListener or radioCallback")
        }
    }

    override fun onClick(view: View?) {
        // Title clicks also arrive here but match no branch, so only the share icon acts.
        when (view?.id) {
            imvShareContent.id -> shareContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun showItems(list: ArrayList<SubPodcastDisplayModel>) {
        // One paging listener at a time; the one added by an earlier call is dropped.
        rvPodcast.clearOnScrollListeners()
        rvPodcast.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The casts assume rvPodcast uses a LinearLayoutManager.
                totalItemCount = (rvPodcast.layoutManager as LinearLayoutManager).itemCount
                visibleItemCount = (rvPodcast.layoutManager as LinearLayoutManager).childCount
                firstVisibleItem =
                    (rvPodcast.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val pageInfo = podcastViewModel?.podcast?.value?.data?.links?.next
                // Loads the next page once the end of the list is reached.
                pageInfo?.run {
                    // max is the page number that parsePageParam reads from the next link. For
                    // example, with page 1 and max 3, a request may go out and page becomes 2.
                    val max = UrlUtils.Companion.parsePageParam(pageInfo)
                    if (!loading) {
                        if (page < max) {
                            // For example, with the first visible item at 15, 5 visible and 20 in
                            // total, 15 + 5 >= 20, so the next link is requested.
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                hasData = false
                                loading = true
                                page += 1
                                podcastViewModel?.loadPodcast(UrlUtils.Companion.stripBaseUrl(pageInfo))
                            }
                        }
                    }
                }
            }
        })
    }

    // Acts only after a pull-to-refresh, returning page to 1 so that the observer takes the
    // first-page branch.
    private fun resetState() {
        if (refreshing) {
            refreshing = false
            hasData = false
            loading = false
            page = 1
        }
    }

    // Stops both the swipe spinner and the circular progress view.
    private fun hideLoading() {
        if (swRefreshPodcast.isRefreshing) {
            swRefreshPodcast.isRefreshing = false
        }
        progress_circular_lib.visibility = View.GONE
    }

    private fun initViewModels() {
        val activity = requireActivity()
        homeViewModel =
            ViewModelProviders.of(activity, HomeViewModel.HomeViewModelFactory(activity.application)).get(
                HomeViewModel::class.java
            )
        // All three view models come from the activity, so their data outlives this fragment's
        // view and can be shown at once when it is recreated.
        videoCallback = ViewModelProviders.of(activity).get(MediaViewModel::class.java)
        podcastViewModel =
            ViewModelProviders.of(activity, PodcastViewModel.PodcastViewModelFactory(activity.application)).get(
                PodcastViewModel::class.java
            )
        // loading must already hold a value, because !! throws on null. The initial request only
        // goes out when it is true and no refresh is pending.
        if (podcastViewModel?.loading?.value!! && !refreshing) {
            val model: String? = homeViewModel?.linksData?.value?.podcast
            model?.let { url -> podcastViewModel?.loadPodcast(UrlUtils.Companion.stripBaseUrl(url)) }
        }
        // Cached sub-podcasts are shown immediately, and hasData then blocks the observer until a
        // refresh or paging clears it.
        podcastViewModel?.subPodcasts?.value?.let { subPodcasts ->
            tvTitle.text = requireActivity().getString(R.string.podcast)
            if (subPodcasts.size > 0) {
                hasData = true
                adapter.setItems(subPodcasts)
                rvPodcast.adapter = adapter
                showItems(subPodcasts)
            }
        }
        podcastViewModel?.subPodcasts?.observe(viewLifecycleOwner, Observer {
            swRefreshPodcast.isRefreshing = false
            // Only handles the emission when the view model still reports loading and hasData was
            // cleared, which skips the cached value LiveData replays on observe.
            if (podcastViewModel?.loading?.value!! && !hasData) {
                resetState()
                podcastViewModel?.setLoading(false)
                // The requested page has arrived, so scrolling to the end may ask for the next one.
                loading = false
                it?.run {
                    if (size > 0) {
                        // The first page also sets the title and takes the share URL from the
                        // loaded podcast data.
                        if (page == 1) {
                            tvTitle.text =
                                requireActivity().getString(R.string.podcast)
                            shareUrl =
                                podcastViewModel?.podcast?.value?.data?.url
                            adapter.setItems(it)
                            rvPodcast.adapter = adapter
                        } else {
                            // Later pages pass the whole list to setItems and then refresh the
                            // range starting at the last adapter position.
                            adapter.setItems(it)
                            adapter.notifyItemRangeChanged(
                                rvPodcast.adapter!!.itemCount - 1,
                                it.size
                            )
                        }
                        // Re-attaches the paging listener after every accepted list.
                        showItems(it)
                    }
                }
            }
        })
        podcastViewModel?.busy?.observe(viewLifecycleOwner, Observer {
            // busy must not be null, because !! throws. true shows progress, and false hides both
            // indicators.
            if (it!!) {
                showProgress()
            } else {
                hideLoading()
            }
        })
    }

    private fun setupAnalytics() {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect("", PodcastFragment::class.java.simpleName)
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(requireActivity(), PodcastFragment::class.java.simpleName)
    }

    private fun setupListeners() {
        tvTitle.setOnClickListener(this)
        imvShareContent.setOnClickListener(this)
        swRefreshPodcast.setOnRefreshListener(this)
        adapter.setCallbackListener(this)
    }

    private fun shareContent() {
        // Does nothing until a first page has set shareUrl. Otherwise it opens a chooser that
        // sends the URL as plain text.
        shareUrl?.run {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, this)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, "Share to"))
        }
    }

    private fun showProgress() {
        progress_circular_lib.visibility = View.VISIBLE
    }
}

/*
 * Shows a paged list of announcements. The first page comes from an ItemModel.Data passed in the
 * arguments, and later pages are fetched through an activity-scoped AnnouncementViewModel.
 * readArguments must run before initList, which builds the adapter from the passed items and
 * attaches a scroll listener bound to the next-page link. Reaching the end of the list calls
 * loadAnnouncements, and the result arrives through announcementData, whose observer appends the
 * items, stores the new links and rebinds the listener to them. Tapping an item goes through
 * selectedItem, which logs analytics and navigates to the web screen with the item URL and the
 * thumbnail path.
 */
package com.elrevio.atimemedia.component.announcement

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.data.model.ItemModel
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.UrlUtils
import com.bumptech.glide.Glide
import org.parceler.Parcels
import kotlinx.android.synthetic.main.fragment_announcement.*

/**
 * A simple [Fragment] subclass.
 */
class AnnouncementFragment : BaseFragment(R.layout.fragment_announcement),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Fetched with the activity as owner, so it outlives this fragment's view; initViews assigns
    // it before anything reads it.
    private var viewModel: AnnouncementViewModel? = null
    // Its items must be non-null for initList and refreshList, and its links are overwritten each
    // time a later page arrives.
    private var listData: ItemModel.Data? = null

    // Scratch values refreshed from the LinearLayoutManager on every scroll event.
    private var firstVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0
    // True while the listener may request a page. It is cleared once a request is sent or the
    // parsed page equals currentPage, and set again when a page arrives.
    private var loading = true

    private var nextUrl: String? = null

    // Starts at 1 because the first page comes in through the arguments; a link whose page equals
    // this value stops further loading.
    private var currentPage = 1

    // Shown in the header and forwarded to the web screen with each selected item.
    private var thumbnailPath: String? = null

    // Kept so onDestroyView can drop the pending hide of the refresh indicator.
    private var refreshHandler: Handler? = null

    /**
     * Init list announcement
     */
    private fun initList(viewModel: AnnouncementViewModel) {
        rvAnnouncement.adapter = AnnouncementAdapter(viewModel, listData?.items!!)
        // Binds paging to the link read from the arguments; later pages rebind it from their own
        // links.
        attachScrollListener(viewModel, nextUrl)
    }

    /**
     * Observe data changing from [AnnouncementViewModel]
     */
    private fun observeViewModel(
        viewModel: AnnouncementViewModel,
        mainViewModel: MediaViewModel
    ) {
        viewModel.selectedItem.observe(this, object : Observer<ItemModel.Data.Item?> {
            override fun onChanged(item: ItemModel.Data.Item?) {
                if (item != null) {
                    AnalyticsHelper.Companion.initialize(context!!)
                    AnalyticsHelper.Companion.logContentSelect(item.id.toString(), item.title)

                    AnalyticsHelper.Companion.initialize(context!!)
                    AnalyticsHelper.Companion
                        .logScreenView(activity!!, this@AnnouncementFragment.javaClass.simpleName)

                    // Keys under which the item URL and this screen's thumbnail travel to the web
                    // destination.
                    val bundle = Bundle().apply {
                        putString("URL_ANNOUNCEMENT_PATH", item.url)
                        putString("THUMBNAIL_PATH", thumbnailPath)
                    }
                    this@AnnouncementFragment.findNavController().navigate(
                        R.id.action_announcement_to_announcement_web,
                        bundle
                    )
                    // Cleared once handled, so the same selection is not acted on again.
                    viewModel.clearSelectedItem()
                }
            }
        })
        viewModel.announcementData.observe(this, object : Observer<ItemModel.Data?> {
            override fun onChanged(data: ItemModel.Data?) {
                if (data != null) {
                    // update data
                    (rvAnnouncement.adapter as AnnouncementAdapter).addItems(data.items)
                    // Re-arms paging, which the request had switched off.
                    loading = true
                    // The new listener captures this page's next link; with a null link the
                    // listener never requests again.
                    attachScrollListener(viewModel, data.links?.next)
                    // Kept in the list data, which readArguments reads again for a recreated view,
                    // so its listener pages on from here instead of going back to page 2.
                    listData?.links = data.links
                    // Cleared once appended, so the same page is not added twice.
                    viewModel.clearAnnouncementData()
                }
            }
        })
    }

    /**
     * Attach scroll event listener for [rvAnnouncement]
     */
    private fun attachScrollListener(viewModel: AnnouncementViewModel, url: String?) {
        // The listener of an earlier page, with its stale link, goes, so one listener pages on.
        rvAnnouncement.clearOnScrollListeners()
        rvAnnouncement.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    totalItemCount = (rvAnnouncement.layoutManager as LinearLayoutManager).itemCount
                    firstVisibleItem =
                        (rvAnnouncement.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    visibleItemCount = (rvAnnouncement.layoutManager as LinearLayoutManager).childCount

                    if (loading) {
                        // The end is reached when the last visible position meets the item count,
                        // e.g. first visible 17 plus 3 visible children against 20 items.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            if (url != null) {
                                // With currentPage 1 and a link parsing to 2, page 2 is requested
                                // and currentPage becomes 2.
                                val nextPage = UrlUtils.Companion.parsePageParam(url)
                                val hasNextPage = currentPage != nextPage
                                if (hasNextPage) {
                                    currentPage = nextPage
                                    loading = false
                                    // Only the part after the API host prefix is passed to the
                                    // view model.
                                    val nextUrl = url.replace("https://api.media.example/", "")
                                    viewModel.loadAnnouncements(nextUrl)
                                } else {
                                    if (!hasNextPage) {
                                        loading = false
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // No need to handle error
                }
            }
        })
    }

    /**
     * Refresh announcement list with the saved list data
     */
    private fun refreshList(viewModel: AnnouncementViewModel) {
        // Rebuilds the adapter from listData.items, the list read in readArguments.
        rvAnnouncement.adapter = AnnouncementAdapter(viewModel, listData?.items!!)

        (rvAnnouncement.adapter as AnnouncementAdapter).setItems(listData?.items!!)
    }

    /**
     * Read arguments from bundle
     */
    private fun readArguments() {
        listData = Parcels.unwrap<ItemModel.Data>(arguments?.getParcelable("ANNOUNCE_LIST_MODEL_KEY")) as ItemModel.Data?

        nextUrl = listData?.links?.next

        thumbnailPath = arguments?.getString("THUMBNAIL_PATH")
    }

    /**
     * Bind click listener
     */
    private fun bindClickListeners() {
        tvBack.setOnClickListener(this)
        swipeHomeRefresh.setOnRefreshListener(this)
    }

    /**
     * Load the title thumbnail
     */
    private fun loadThumbnail() {
        thumbnailPath?.let { Glide.with(imvTitle.context).load(it).into(imvTitle) }
    }

    //---------------------------- Override methods ------------------------------

    /**
     * Set up view models, views and the list
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // Init view model
        val viewModelFactory = AnnouncementViewModel.ViewModelFactory(
            activity!!.application
        )
        // Scoped to the activity, so loaded pages and selections survive a recreated view.
        viewModel =
            ViewModelProviders.of(activity!!, viewModelFactory).get(
                AnnouncementViewModel::class.java
            )
        val mainViewModel = ViewModelProviders.of(activity!!).get(MediaViewModel::class.java)

        // Run initial settings
        bindClickListeners()
        // Must precede initList, which dereferences listData.items.
        readArguments()
        loadThumbnail()
        viewModel?.let {
            observeViewModel(it, mainViewModel)
            initList(it)
        }
    }

    /**
     * Reload the list and hide the refresh indicator
     */
    override fun onRefresh() {
        refreshList(viewModel!!)

        // Hides the indicator 300 ms later whether or not anything changed; the handler is kept
        // for onDestroyView.
        refreshHandler = Handler()
        refreshHandler?.postDelayed({
            if (swipeHomeRefresh.isRefreshing()) {
                swipeHomeRefresh.setRefreshing(false)
            }
        }, 300)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBack -> activity?.onBackPressed()
        }
    }

    /**
     * Clean up when the fragment's view is destroyed
     */
    override fun onDestroyView() {
        swipeHomeRefresh?.setRefreshing(false)
        // Removes the delayed hide so it does not touch swipeHomeRefresh after the view is gone.
        refreshHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object
}

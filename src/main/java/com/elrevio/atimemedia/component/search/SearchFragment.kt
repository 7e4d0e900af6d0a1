/*
 * Shows search results in a paged list and hands picked items to a web page, a video player or a
 * browser tab. A submitted query goes to SearchViewModel; its searchData observer fills the
 * adapter, setting it on page 1 and announcing inserted rows on later pages, and re-attaches the
 * scroll listener. The scroll listener asks for the next page once the end of the list is visible,
 * gated by the view model's loading flag and page number. shownCount and searchAdapter are shared
 * between the observer and the restore path. initViews must run first so the view models exist
 * before any listener uses them.
 */
package com.elrevio.atimemedia.component.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elrevio.atimemedia.MediaViewModel
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.endpoint.EndpointType
import com.elrevio.atimemedia.data.model.ItemSearchModel
import com.elrevio.atimemedia.data.model.VideoModel
import com.elrevio.atimemedia.network.service.request.SearchRequest
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.CustomTabUtils
import com.elrevio.atimemedia.utils.UrlUtils
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseFragment(R.layout.fragment_search), SearchResultAdapter.SearchItemCallback, SwipeRefreshLayout.OnRefreshListener {

    companion object

    private var searchViewModel: SearchViewModel? = null
    private var activityViewModel: MediaViewModel? = null
    private var searchAdapter = SearchResultAdapter()
    // Refreshed on every scroll event from the LinearLayoutManager and read only in the
    // end-of-list check.
    private var firstVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0
    // Rows the adapter was last told of; a later page is inserted after them.
    private var shownCount: Int = 0

    /**
     * Loads the next page when the list is scrolled near its end.
     */
    private fun setupScrollListener() {
        // This runs after every delivered page, so old listeners are cleared first; otherwise each
        // page would add one more listener firing the same request.
        rvSearch.clearOnScrollListeners()
        rvSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        totalItemCount = (rvSearch.layoutManager as LinearLayoutManager).itemCount
                        firstVisibleItem =
                                (rvSearch.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        visibleItemCount =
                                (rvSearch.layoutManager as LinearLayoutManager).childCount

                        // A next page is requested only when a next link exists and its page
                        // number is above the current one; with current page 2 and a link for page
                        // 3 the request goes ahead, while a link for page 2 is ignored.
                        val next = searchViewModel?.nextLink
                        next?.let { nextLink ->
                            nextLink.value?.let { nextLinkVal ->
                                val page = UrlUtils.Companion.parsePageParam(nextLinkVal)
                                // The loading flag acts as a gate here: true lets a request
                                // through.
                                val isLoading = searchViewModel?.isLoading()?.value!!
                                if (isLoading) {
                                    searchViewModel?.page?.value!!.let { currentPage ->
                                        if (currentPage < page) {
                                            // Loads once the visible range reaches the end; with
                                            // visibleItemCount 5, firstVisibleItem 15 and
                                            // totalItemCount 20 the next page is requested.
                                            if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                                                // The gate is closed before the request, so later
                                                // scroll events in the same range do not send the
                                                // same page again.
                                                searchViewModel?.setLoading(false)
                                                val nextPage =
                                                        UrlUtils.Companion.stripBaseUrl(nextLinkVal)
                                                searchViewModel?.searchEndpoint(nextPage, page)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    // Set on the search view so that clicks on it are consumed and do nothing.
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private fun hideKeyboard() {
        // Hides the keyboard using the window token of the focused view; called before a video is
        // handed off.
        val inputMethodManager = activity!!.getSystemService(
                Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
                activity!!.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    // The search view model is scoped to this fragment and built by a factory that takes the
    // application. MediaViewModel is scoped to the activity, so other screens share the video set
    // here.
    private fun initViewModels() {
        val application = activity?.application!!
        searchViewModel = ViewModelProviders.of(
                this, SearchViewModel.SearchViewModelFactory(application)
        ).get(SearchViewModel::class.java)
        activityViewModel = ViewModelProviders.of(activity!!).get(MediaViewModel::class.java)
        searchViewModel?.searchData?.observe(
                this, Observer { data ->
            swRefreshSearch.isRefreshing = false
            if (data != null && data.items != null && data.items!!.size > 0) {
                // Later pages append: startCount is the rows shown before, so with 10 shown and
                // countItem 20 the adapter gets (10, 10).
                if (searchViewModel?.page?.value!! != 1) {
                    // The item list holds every page loaded so far, which is why its size becomes
                    // shownCount below.
                    searchAdapter.setItemList(data.items!!)
                    val countItem = rvSearch.adapter?.itemCount
                    val startCount = shownCount
                    searchAdapter.notifyItemRangeInserted(startCount, countItem!! - startCount)
                } else {
                    searchAdapter.setItemList(data.items!!)
                    rvSearch.setAdapter(searchAdapter)
                }
                shownCount = data.items!!.size
                setupScrollListener()
            }
        })
        // When the view is rebuilt while the view model still holds results, the list is filled at
        // once from the held value instead of waiting for a new emission.
        if (searchViewModel?.searchData?.value != null) {
            searchAdapter.setItemList(searchViewModel?.searchData?.value?.items!!)
            rvSearch.setAdapter(searchAdapter)
            shownCount = searchAdapter.itemCount
            setupScrollListener()
        }

        // The spinner follows the load-more state; when loading ends it also stops a swipe refresh
        // that is still showing.
        searchViewModel?.isLoadingMore()?.observe(
                this, Observer { isLoading ->
            if (isLoading) {
                progress_circular_lib.setVisibility(View.VISIBLE)
            } else {
                progress_circular_lib.setVisibility(View.GONE)
                if (swRefreshSearch.isRefreshing) {
                    swRefreshSearch.isRefreshing = false
                }
            }
        })
    }

    private fun configureSearchText() {
        // search_src_text is the text field inside SearchView. Its text and hint are recoloured
        // white.
        val texSearchView = searchView.findViewById<View>(R.id.search_src_text) as EditText
        texSearchView.setTextColor(
                ContextCompat.getColor(
                        activity!!, R.color.colorWhite
                )
        )
        texSearchView.setHintTextColor(
                ContextCompat.getColor(activity!!, R.color.colorWhite)
        )
    }

    // Logs a content-select event with an empty id, then a screen view. The helper is initialized
    // before each call.
    private fun trackScreenView() {
        AnalyticsHelper.Companion.apply {
            initialize(context!!)
            logContentSelect("", SearchFragment::class.java.simpleName)
        }
        AnalyticsHelper.Companion.apply {
            initialize(context!!)
            logScreenView(activity!!, SearchFragment::class.java.simpleName)
        }
    }

    private fun setupListeners() {
        swRefreshSearch.apply {
            setOnRefreshListener(this@SearchFragment)
        }
        searchView.setOnClickListener(EmptyClickListener)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Typing alone does not search; only a submit does.
                    override fun onQueryTextChange(query: String?): Boolean {

                        return true
                    }

                    override fun onQueryTextSubmit(querySub: String?): Boolean {
                        querySub?.let {
                            val querySubmit = searchViewModel?.searchQuery?.value
                            // Re-submitting the query already held by the view model sends no new
                            // request.
                            if (querySubmit != querySub) {
                                searchViewModel?.search(SearchRequest.Builder().apply { setParam1(it) }.build())
                            }
                        }
                        // Returning false leaves the SearchView free to carry out its default
                        // submit handling.
                        return false
                    }
                })
    }

    // Order matters: the adapter callback is set before results can arrive, and the view models
    // are created before setupListeners, whose listeners call them.
    override fun initViews(bundle: Bundle?) {
        /**
         * Initialization
         */
        searchAdapter.setCallbackListener(this)
        trackScreenView()
        initViewModels()
        configureSearchText()
        setupListeners()
    }

    override fun onItemClick(item: ItemSearchModel) {
        item.let {
            AnalyticsHelper.Companion.apply {
                initialize(context!!)
                logContentSelect(it.id.toString(), it.title)
            }
            AnalyticsHelper.Companion.apply {
                initialize(context!!)
                logScreenView(activity!!, SearchFragment::class.java.simpleName)
            }
            // A web-view item opens the announcement screen with its title and URL. A YouTube item
            // with content becomes a VideoModel for the shared activity view model. Items of any
            // other type, or YouTube items without content, do nothing beyond the logging.
            if (it.type == EndpointType.WEB_VIEW.value) {
                val bundle = Bundle()
                bundle.putString("TITLE_PAGE", it.title)
                bundle.putString("URL_ANNOUNCEMENT_PATH", it.url)
                findNavController().navigate(
                        R.id.action_SearchFragment_to_announcement_web, bundle
                )
            } else if (it.type == EndpointType.YOUTUBE_ID.value && it.content != null) {
                hideKeyboard()
                val videoModel = VideoModel().apply {
                    id = it.id
                    title = it.title
                    description = it.description
                    thumbnail = it.thumbnail
                    // The video URL comes from content, while the item's url is kept as the share
                    // link.
                    url = it.content
                    ad = it.ad
                    urlApi = it.urlApi
                    contentUrlShare = it.url!!
                    rating = it.rating
                }
                activityViewModel?.setNextVideo(videoModel)

            }
        }
    }

    override fun onUrlClick(url: String) {
        // Opens the link in a custom tab hosted by the activity.
        CustomTabUtils.Companion.openCustomTab(url, activity!!)
    }

    override fun onRefresh() {
        // Clears the held results and then repeats the stored query. If no query has been stored
        // yet, nothing is requested.
        searchViewModel?.requestClear()
        searchViewModel?.searchQuery?.value?.let {
            searchViewModel?.search(SearchRequest.Builder().apply { setParam1(it) }.build())
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field and lives longer than the view. Its callback is removed
        // so clicks stop reaching the fragment once its views are gone.
        searchAdapter.setCallbackListener(null)
        super.onDestroyView()
    }
}

// Stands in for the kotlin-android-extensions synthetic properties of layout fragment_search.
package kotlinx.android.synthetic.main.fragment_search

import com.elrevio.atimemedia.R

/**
 * Searches anew on each access, unlike the plugin, which caches found views.
 */
private fun <T : android.view.View> androidx.fragment.app.Fragment.find(id: Int) = java.util.Optional.ofNullable(view?.findViewById<T>(id)).orElse(null)

val androidx.fragment.app.Fragment.progress_circular_lib get() = find<com.wang.avi.AVLoadingIndicatorView>(R.id.progress_circular_lib)
val androidx.fragment.app.Fragment.rvSearch get() = find<androidx.recyclerview.widget.RecyclerView>(R.id.rvSearch)
val androidx.fragment.app.Fragment.searchView get() = find<androidx.appcompat.widget.SearchView>(R.id.searchView)
val androidx.fragment.app.Fragment.swRefreshSearch get() = find<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swRefreshSearch)

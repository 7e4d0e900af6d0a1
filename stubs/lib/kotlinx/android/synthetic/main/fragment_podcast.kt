// Stands in for the kotlin-android-extensions synthetic properties of layout fragment_podcast.
package kotlinx.android.synthetic.main.fragment_podcast

import com.elrevio.atimemedia.R

/**
 * Searches anew on every access, unlike the plugin, which caches found views.
 */
private fun <T : android.view.View> androidx.fragment.app.Fragment.find(id: Int) = java.util.Optional.ofNullable(view?.findViewById<T>(id)).orElse(null)

val androidx.fragment.app.Fragment.imvShareContent get() = find<android.widget.ImageView>(R.id.imvShareContent)
val androidx.fragment.app.Fragment.progress_circular_lib get() = find<com.wang.avi.AVLoadingIndicatorView>(R.id.progress_circular_lib)
val androidx.fragment.app.Fragment.rvPodcast get() = find<androidx.recyclerview.widget.RecyclerView>(R.id.rvPodcast)
val androidx.fragment.app.Fragment.swRefreshPodcast get() = find<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swRefreshPodcast)
val androidx.fragment.app.Fragment.tvTitle get() = find<android.widget.TextView>(R.id.tvTitle)

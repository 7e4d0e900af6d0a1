// Stands in for the kotlin-android-extensions synthetic properties of layout fragment_announcement.
package kotlinx.android.synthetic.main.fragment_announcement

import com.elrevio.atimemedia.R

/**
 * Searches anew on each access, unlike the plugin, which caches found views.
 */
private fun <T : android.view.View> androidx.fragment.app.Fragment.find(id: Int) = java.util.Optional.ofNullable(view?.findViewById<T>(id)).orElse(null)

val androidx.fragment.app.Fragment.imvTitle get() = find<android.widget.ImageView>(R.id.imvTitle)
val androidx.fragment.app.Fragment.rvAnnouncement get() = find<androidx.recyclerview.widget.RecyclerView>(R.id.rvAnnouncement)
val androidx.fragment.app.Fragment.swipeHomeRefresh get() = find<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeHomeRefresh)
val androidx.fragment.app.Fragment.tvBack get() = find<android.widget.TextView>(R.id.tvBack)

// Stands in for the kotlin-android-extensions synthetic properties of layout fragment_player.
package kotlinx.android.synthetic.main.fragment_player

import com.elrevio.atimemedia.R

/**
 * Searches the fragment's view anew on each access, unlike the Kotlin Android Extensions plugin,
 * which caches found views per fragment; with no view yet, both give null.
 */
private fun <T : android.view.View> androidx.fragment.app.Fragment.find(id: Int) = java.util.Optional.ofNullable(view?.findViewById<T>(id)).orElse(null)

val androidx.fragment.app.Fragment.containerController get() = find<android.widget.FrameLayout>(R.id.containerController)
val androidx.fragment.app.Fragment.coorRoot get() = find<androidx.coordinatorlayout.widget.CoordinatorLayout>(R.id.coorRoot)
val androidx.fragment.app.Fragment.exoView get() = find<com.google.android.exoplayer2.ui.PlayerView>(R.id.exoView)
val androidx.fragment.app.Fragment.flArtist get() = find<android.widget.FrameLayout>(R.id.flArtist)
val androidx.fragment.app.Fragment.flNowPlay get() = find<android.widget.FrameLayout>(R.id.flNowPlay)
val androidx.fragment.app.Fragment.flPlayer get() = find<android.widget.FrameLayout>(R.id.flPlayer)
val androidx.fragment.app.Fragment.flSongName get() = find<android.widget.FrameLayout>(R.id.flSongName)
val androidx.fragment.app.Fragment.flYoutubeContainer get() = find<android.widget.FrameLayout>(R.id.flYoutubeContainer)
val androidx.fragment.app.Fragment.imbPauseTop get() = find<android.widget.ImageButton>(R.id.imbPauseTop)
val androidx.fragment.app.Fragment.imbPlayTop get() = find<android.widget.ImageButton>(R.id.imbPlayTop)
val androidx.fragment.app.Fragment.imvBackgroundPlayer get() = find<android.widget.ImageView>(R.id.imvBackgroundPlayer)
val androidx.fragment.app.Fragment.imvCover get() = find<android.widget.ImageView>(R.id.imvCover)
val androidx.fragment.app.Fragment.imvFullscreen get() = find<android.widget.ImageView>(R.id.imvFullscreen)
val androidx.fragment.app.Fragment.mockPlayer get() = find<android.view.View>(R.id.mockPlayer)
val androidx.fragment.app.Fragment.pbBuffer get() = find<android.widget.ProgressBar>(R.id.pbBuffer)
val androidx.fragment.app.Fragment.rlActionPlayer get() = find<android.widget.RelativeLayout>(R.id.rlActionPlayer)
val androidx.fragment.app.Fragment.rlPlayer get() = find<android.widget.RelativeLayout>(R.id.rlPlayer)
val androidx.fragment.app.Fragment.rlRootPlayerYoutube get() = find<android.widget.RelativeLayout>(R.id.rlRootPlayerYoutube)
val androidx.fragment.app.Fragment.rootControllerInFragment get() = find<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rootControllerInFragment)
val androidx.fragment.app.Fragment.tvArtistName get() = find<android.widget.TextView>(R.id.tvArtistName)
val androidx.fragment.app.Fragment.tvNowPlay get() = find<android.widget.TextView>(R.id.tvNowPlay)
val androidx.fragment.app.Fragment.tvSongName get() = find<android.widget.TextView>(R.id.tvSongName)

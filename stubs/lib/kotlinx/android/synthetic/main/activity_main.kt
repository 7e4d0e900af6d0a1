// Stands in for the kotlin-android-extensions synthetic properties of layout activity_main.
package kotlinx.android.synthetic.main.activity_main

import com.elrevio.atimemedia.R

/**
 * Finds the view anew on every access, unlike the plugin, which caches found views.
 */
val android.app.Activity.bottom_blank get() = findViewById<android.view.View>(R.id.bottom_blank)
val android.app.Activity.bottom_nav get() = findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
val android.app.Activity.containerContent get() = findViewById<android.widget.FrameLayout>(R.id.containerContent)
val android.app.Activity.llNetworkConnect get() = findViewById<android.widget.LinearLayout>(R.id.llNetworkConnect)
val android.app.Activity.nav_host_container get() = findViewById<android.widget.FrameLayout>(R.id.nav_host_container)
val android.app.Activity.tabBottomMenu get() = findViewById<android.widget.LinearLayout>(R.id.tabBottomMenu)
val android.app.Activity.wvBanner get() = findViewById<android.webkit.WebView>(R.id.wvBanner)

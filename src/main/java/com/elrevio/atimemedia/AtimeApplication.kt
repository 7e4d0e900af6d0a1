package com.elrevio.atimemedia

import android.app.Application
import android.content.Context
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import com.google.firebase.FirebaseApp

/**
 * The application: keeps itself as the app context for code that has none at hand, starts Firebase
 * from the string resources, and builds the data sources the player reads from.
 */
class AtimeApplication : Application() {

    companion object {
        @JvmStatic
        var appContext: Context? = null

        @JvmStatic
        fun getInstance(): Context? = appContext
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // Options come from google_app_id, gcm_defaultSenderId, project_id and google_api_key.
        FirebaseApp.initializeApp(this)
        PreferenceKeys.companion.setUserAgent(this, Util.getUserAgent(this, packageName))
    }

    fun buildDataSourceFactory(listener: TransferListener?): DataSource.Factory {
        return DefaultDataSourceFactory(this, PreferenceKeys.companion.getUserAgent(this), listener)
    }
}

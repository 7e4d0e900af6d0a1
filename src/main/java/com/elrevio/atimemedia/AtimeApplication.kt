package com.elrevio.atimemedia

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.elrevio.atimemedia.base.IntentActions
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

    /**
     * appContext stays null until onCreate runs, and getInstance returns the same field, so
     * anything reading it earlier gets null.
     */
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
        // The user agent is stored here, before any player work, because buildDataSourceFactory
        // reads it back from preferences.
        PreferenceKeys.companion.setUserAgent(this, Util.getUserAgent(this, packageName))
        // The system's headset broadcast reaches only receivers registered at run time.
        registerReceiver(headsetReceiver, IntentFilter(IntentActions.instance.headsetPlugAction))
    }

    /**
     * Hands the system's headset state on as checkHeadsetPlugAction with "statePlug", and stores it only after the
     * app's receivers had it, so that an unplug pauses only when a headset was plugged in before.
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The value is -1 when the system broadcast carries no "state" extra, and that -1 is
            // passed on and stored like any other state.
            val state = intent.getIntExtra("state", -1)
            // A new receiver is built for each broadcast so that it captures this broadcast's
            // state.
            val storeState = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    PreferenceKeys.companion.setPlugHeadset(context, state)
                }
            }
            // storeState is the result receiver, which Android calls after every other receiver of
            // the ordered broadcast, so they still read the previously stored state.
            sendOrderedBroadcast(
                Intent(IntentActions.instance.checkHeadsetPlugAction).putExtra("statePlug", state),
                null, storeState, null, Activity.RESULT_OK, null, null
            )
        }
    }

    /**
     * Each call builds a new factory with the stored user agent. The listener may be null.
     */
    fun buildDataSourceFactory(listener: TransferListener?): DataSource.Factory {
        return DefaultDataSourceFactory(this, PreferenceKeys.companion.getUserAgent(this), listener)
    }
}

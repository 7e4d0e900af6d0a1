package com.elrevio.atimemedia.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.elrevio.atimemedia.AtimeApplication
import com.elrevio.atimemedia.base.IntentActions

/**
 * This class broadcasts to the application "isConnect" boolean, when device state changes in regards to Network.
 * */
class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        sendConnectionState()
    }

    /**
     * Reads connectivity through the application instance, not the receiver's context. A null
     * instance makes the cast to ConnectivityManager throw.
     */
    fun sendConnectionState() {
        val context = AtimeApplication.getInstance()
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // No active network counts as disconnected.
        val initialIsConnect: Boolean = networkInfo?.isConnected == true

        // Broadcast the network state to the application
        Intent(IntentActions.instance.networkUtilsAction).apply {
            this.putExtra("isConnect", initialIsConnect)

            AtimeApplication.getInstance()?.sendBroadcast(this)
        }
    }
}

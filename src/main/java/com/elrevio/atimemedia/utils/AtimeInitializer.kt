/*
 * Reads the current network state once and broadcasts it under the app's network action as an
 * "isConnect" boolean.
 */
package com.elrevio.atimemedia.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.elrevio.atimemedia.AtimeApplication
import com.elrevio.atimemedia.base.IntentActions

class AtimeInitializer {
    companion object {

        fun broadcastConnectionState(context: Context) {
            val appContext = AtimeApplication.getInstance()
            val connectivityManager =
                appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // With no active network the info is null, which gives false, the same result as a
            // network that is present but not connected.
            val initialIsConnect: Boolean = networkInfo?.isConnected == true

            // Broadcast the network state to the application
            Intent(IntentActions.instance.networkUtilsAction).apply {
                this.putExtra("isConnect", initialIsConnect)

                // The broadcast goes through the caller's context, while connectivity is read from
                // the application instance.
                context.sendBroadcast(this)
            }
        }
    }
}

package com.elrevio.atimemedia.player.sheet

import com.elrevio.atimemedia.service.PlayerService
import java.util.concurrent.TimeUnit

class PlayerFragment {

    /**
     * Pause playback
     */
    internal object PlayerPauseTask : Runnable {
        override fun run() {
            PlayerService.stateAccess.setPlayWhenReady(false)
        }
    }

    /**
     * Null player means the seek is skipped. MILLISECONDS.toMillis returns its input unchanged, so
     * 1500 seeks to 1500 ms.
     */
    internal class SeekCallback : ProgressCallback {
        override fun onProgress(progress: Int) {
            val player = PlayerService.stateAccess.getPlayer()
            if (player != null) {
                player.a(
                    TimeUnit.MILLISECONDS.toMillis(progress.toLong()))
            }
        }
    }
}

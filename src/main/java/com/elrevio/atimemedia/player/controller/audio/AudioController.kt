package com.elrevio.atimemedia.player.controller.audio

/**
 * The audio controller of the player sheet (AudioControllerFragment) and what its host must offer.
 */
interface AudioController {

    /**
     * Nested, so implementers name it AudioController.BottomSheetPlayerCallbackListener.
     */
    interface BottomSheetPlayerCallbackListener {
        /**
         * Asked by the audio controller's Shift DJ button; the host opens the DJ page.
         */
        fun onShiftDj(active: Boolean, thumbnailCoverTitle: String, shiftDjUrl: String)
    }
}

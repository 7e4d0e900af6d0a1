/*
 * Singleton whose getters return fixed Intent action strings held in static fields, so every
 * caller shares the same values. A broadcast reaches a receiver only when the sent action exactly
 * equals an action in the receiver's IntentFilter. Senders and receivers should therefore both use
 * these getters.
 */
package com.elrevio.atimemedia.base;

public final class IntentActions {

    private static String refreshChannelAction = "com.elrevio.atimemedia.utils.refresh.channel";

    private static String playVideoListenerAction = "com.elrevio.atimemedia.playerfragment.start.play.video.listener";

    private static String playPauseAction = "com.elrevio.atimemedia.component.player.play.pause";

    private static String pausePlayerOnTimeStopAction = "com.elrevio.atimemedia.utils.action_pause_player_on_time_stop";

    private static String checkHeadsetPlugAction = "com.elrevio.atimemedia.service.check_headset_plug";

    /**
     * The platform's headset-plug broadcast action, sent by the system; the other actions carry
     * this app's package prefix.
     */
    private static String headsetPlugAction = "android.intent.action.HEADSET_PLUG";

    private static String networkUtilsAction = "com.elrevio.atimemedia.utils.networkutils";

    public static final IntentActions instance = new IntentActions();

    private IntentActions() {
    }

    public final String getCheckHeadsetPlugAction() {
        return checkHeadsetPlugAction;
    }

    public final String getHeadsetPlugAction() {
        return headsetPlugAction;
    }

    public final String getNetworkUtilsAction() {
        return networkUtilsAction;
    }

    public final String getPausePlayerOnTimeStopAction() {
        return pausePlayerOnTimeStopAction;
    }

    public final String getPlayPauseAction() {
        return playPauseAction;
    }

    public final String getRefreshChannelAction() {
        return refreshChannelAction;
    }

    public final String getPlayVideoListenerAction() {
        return playVideoListenerAction;
    }

}

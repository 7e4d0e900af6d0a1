/*
 * Singleton exposing player-related key names and values through getters backed by static fields.
 */
package com.elrevio.atimemedia.base;

public final class PlayerConstants {


    /**
     * stateActionKey, typePlayerKey and statePauseKey are key names, while the last four strings
     * are values. Compare them with equals, because == on strings compares references.
     */
    private static String stateActionKey = "state_action"; // key


    private static int defaultState = 1;


    /**
     * With no initializer, this starts at 0, Java's default for a static int, while defaultState
     * is 1.
     */
    private static int currentState; // giá trị state hiện tại


    private static String typePlayerKey = "typePlayer";


    private static  String statePauseKey = "statePause";


    private static String videoType = "video";


    private static String audioType = "audio";


    private static  String liveVideoType = "live_video";


    private static  String youtubeType = "youtube";

    public static final PlayerConstants instance = new PlayerConstants();

    private PlayerConstants() {}

    public final String getAudioType() {
        return audioType;
    }

    public final String getLiveVideoType() {
        return liveVideoType;
    }

    public final String getStatePauseKey() {
        return statePauseKey;
    }

    public final String getStateActionKey() {
        return stateActionKey;
    }

    public final int getDefaultState() {
        return defaultState;
    }

    public final int getCurrentState() {
        return currentState;
    }

    public final String getTypePlayerKey() {
        return typePlayerKey;
    }

    public final String getVideoType() {
        return videoType;
    }

    public final String getYoutubeType() {
        return youtubeType;
    }
}

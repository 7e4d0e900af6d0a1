/*
 * Singleton exposing the notification id, channel id and three action strings through getters
 * backed by static fields.
 */
package com.elrevio.atimemedia.base;

public final class NotificationConstants {

    /**
     * Posting a notification again with the same id replaces the one already shown instead of
     * adding another.
     */
    private static int notificationId = 100;
    /**
     * From Android 8 on, a notification must name an existing channel, so this must match the id
     * the channel was created with.
     */
    private static String notificationChannelId = "ATime01";

    private static String playAction = "NOTIFICATION_PLAY";

    private static String pauseAction = "NOTIFICATION_PAUSE";

    private static String playingAction = "NOTIFICATION_PLAYING";


    public static final NotificationConstants instance = new NotificationConstants();

    public final int getNotificationId() {
        return notificationId;
    }

    public final String getNotificationChannelId() {
        return notificationChannelId;
    }

    public final String getPauseAction() {
        return pauseAction;
    }

    public final String getPlayAction() {
        return playAction;
    }

    public final String getPlayingAction() {
        return playingAction;
    }

    private NotificationConstants(){}
}

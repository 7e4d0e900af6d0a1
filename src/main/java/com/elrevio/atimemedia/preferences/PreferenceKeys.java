/*
 * Maps a fixed set of string key names to typed values in one private SharedPreferences file. The
 * outer class holds each key name in a private static field, filled when the class loads, and
 * exposes it through a static getter. The nested PreferenceStore, reached through the static
 * companion instance, reads and writes values under those names. Each store call takes a Context,
 * reopens the file through getPreferences, and either reads with a fixed default or writes through
 * an editor with apply(). No call order is required: a read before any write returns the default,
 * and a write is visible to reads in the same process at once.
 */
package com.elrevio.atimemedia.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keys of the app's shared preferences, together with a store that reads and writes them.
 */
public final class PreferenceKeys {

    /**
     * The single store instance used by callers. The null argument selects the public marker
     * constructor, which only delegates to the private one, so the instance holds no state. Every
     * method receives its Context per call instead.
     */
    public static final PreferenceStore companion = new PreferenceStore(null);

    /**
     * The only key name set by a field initializer; all the others are assigned in the static
     * block below. Both run once when the class loads, before any getter can return, so a getter
     * never sees null.
     */
    private static String profileLinkKey = "PROFILE_LINK";
    /**
     * These fields are private and are assigned nowhere except the static block. They therefore
     * hold the same strings for the life of the process, although they are not declared final.
     */
    private static String userIdKey;
    private static String currentPlayerStateKey;
    private static String plugHeadsetKey;
    private static String helpKey;
    private static String termPolicyKey;
    private static String linkChannelShareKey;
    private static String thumbnailChannelTitleKey;
    private static String isOpenAppKey;
    private static String autoPlayUrlKey;
    private static String fcmKey;
    private static String accountProfileQrcodeUrlKey;
    private static String accountProfileWebviewUrlKey;
    private static String authForgotUrlKey;
    private static String authSignUpUrlKey;
    private static String authSignOutUrlKey;
    private static String authSignInUrlKey;
    private static String accountSubscribeUrlKey;
    private static String accountProfileUrlKey;
    private static String accountPhoneUrlKey;
    private static String accountPasswordUrlKey;
    private static String accountLinkFacebookUrlKey;
    private static String accountAvatarUrlKey;
    private static String isStaffKey;
    private static String lastStatusLinkFacebookKey;
    private static String displayNameKey;
    private static String userPhoneNumberKey;
    private static String userAgentKey;
    private static String channelNameKey;
    private static String endpointPathChannelKey;
    private static String controlPlayerNotificationStateKey;
    private static String autoPlayUrlStateKey;
    private static String stopTimerStateKey;
    private static String stopTimerKey;
    private static String userPointKey;
    private static String languageKey;
    private static String deviceIdKey;
    private static String pictureProfileKey;
    private static String genderKey;
    private static String ageKey;
    private static String userEmailKey;
    private static String userNameKey;
    private static String accessTokenKey;

    static {
        // Assignment order here does not matter, because no field reads another. Renaming a string
        // changes where values are stored, so values already on the device under the old name
        // would stop being read and the getters would return their defaults.
        userIdKey = "USER_ID";
        accessTokenKey = "ACCESS_TOKEN";
        userNameKey = "USER_NAME";
        userEmailKey = "USER_EMAIL";
        ageKey = "AGE";
        genderKey = "GENDER";
        pictureProfileKey = "PICTURE_PROFILE";
        deviceIdKey = "DEVICE_ID";
        languageKey = "LANGUAGE";
        userPointKey = "USER_POINT";
        stopTimerKey = "STOP_TIMER";
        stopTimerStateKey = "STOP_TIMER_STATE";
        autoPlayUrlStateKey = "AUTO_PLAY_URL_STATE";
        controlPlayerNotificationStateKey = "CONTROL_PLAYER_NOTIFICATION_STATE";
        endpointPathChannelKey = "ENDPOINT_PATH_CHANNEL";
        channelNameKey = "CHANNEL_NAME";
        userAgentKey = "USER_AGENT";
        userPhoneNumberKey = "USER_PHONE_NUMBER";
        displayNameKey = "DISPLAY_NAME";
        lastStatusLinkFacebookKey = "LAST_STATUS_LINK_FACEBOOK";
        isStaffKey = "IS_STAFF";
        accountAvatarUrlKey = "ACCOUNT_AVATAR_URL";
        accountLinkFacebookUrlKey = "ACCOUNT_LINK_FACEBOOK_URL";
        accountPasswordUrlKey = "ACCOUNT_PASSWORD_URL";
        accountPhoneUrlKey = "ACCOUNT_PHONE_URL";
        accountProfileUrlKey = "ACCOUNT_PROFILE_URL";
        accountSubscribeUrlKey = "ACCOUNT_SUBSCRIBE_URL";
        authSignInUrlKey = "AUTH_SIGNIN_URL";
        authSignOutUrlKey = "AUTH_SIGNOUT_URL";
        authSignUpUrlKey = "AUTH_SIGNUP_URL";
        authForgotUrlKey = "AUTH_FORGOT_URL";
        accountProfileWebviewUrlKey = "ACCOUNT_PROFILE_WEBVIEW_URL";
        accountProfileQrcodeUrlKey = "ACCOUNT_PROFILE_QRCODE_URL";
        fcmKey = "FCM_KEY";
        autoPlayUrlKey = "AUTO_PLAY_URL";
        isOpenAppKey = "IS_OPEN_APP";
        thumbnailChannelTitleKey = "THUMBNAIL_CHANNEL_TITLE";
        linkChannelShareKey = "LINK_CHANNEL_SHARE";
        termPolicyKey = "TERM_POLICY";
        helpKey = "HELP";
        plugHeadsetKey = "PLUG_HEADSET";
        currentPlayerStateKey = "CURRENT_PLAYER_STATE";
    }

    /**
     * Each static getter returns its field unchanged. The store methods call these getters on
     * every access instead of copying the strings, so they always use the names set in the static
     * block.
     */
    public static final String getAccessTokenKey() {
        return accessTokenKey;
    }

    public static final String getAccountAvatarUrlKey() {
        return accountAvatarUrlKey;
    }

    public static final String getAccountLinkFacebookUrlKey() {
        return accountLinkFacebookUrlKey;
    }

    public static final String getAccountPasswordUrlKey() {
        return accountPasswordUrlKey;
    }

    public static final String getAccountPhoneUrlKey() {
        return accountPhoneUrlKey;
    }

    public static final String getAccountProfileQrcodeUrlKey() {
        return accountProfileQrcodeUrlKey;
    }

    public static final String getAccountProfileUrlKey() {
        return accountProfileUrlKey;
    }

    public static final String getAccountProfileWebviewUrlKey() {
        return accountProfileWebviewUrlKey;
    }

    public static final String getAccountSubscribeUrlKey() {
        return accountSubscribeUrlKey;
    }

    public static final String getAgeKey() {
        return ageKey;
    }

    public static final String getAuthForgotUrlKey() {
        return authForgotUrlKey;
    }

    public static final String getAuthSignInUrlKey() {
        return authSignInUrlKey;
    }

    public static final String getAuthSignOutUrlKey() {
        return authSignOutUrlKey;
    }

    public static final String getAuthSignUpUrlKey() {
        return authSignUpUrlKey;
    }

    public static final String getAutoPlayUrlKey() {
        return autoPlayUrlKey;
    }

    public static final String getAutoPlayUrlStateKey() {
        return autoPlayUrlStateKey;
    }

    public static final String getChannelNameKey() {
        return channelNameKey;
    }

    public static final String getControlPlayerNotificationStateKey() {
        return controlPlayerNotificationStateKey;
    }

    public static final String getCurrentPlayerStateKey() {
        return currentPlayerStateKey;
    }

    public static final String getDeviceIdKey() {
        return deviceIdKey;
    }

    public static final String getDisplayNameKey() {
        return displayNameKey;
    }

    public static final String getEndpointPathChannelKey() {
        return endpointPathChannelKey;
    }

    /**
     * This getter is named getFcmKeyName, unlike the others, because PreferenceStore already has
     * getFcmKey, which returns the stored value rather than the key name.
     */
    public static final String getFcmKeyName() {
        return fcmKey;
    }

    public static final String getGenderKey() {
        return genderKey;
    }

    public static final String getHelpKey() {
        return helpKey;
    }

    public static final String getIsOpenAppKey() {
        return isOpenAppKey;
    }

    public static final String getIsStaffKey() {
        return isStaffKey;
    }

    public static final String getLanguageKey() {
        return languageKey;
    }

    public static final String getLastStatusLinkFacebookKey() {
        return lastStatusLinkFacebookKey;
    }

    public static final String getLinkChannelShareKey() {
        return linkChannelShareKey;
    }

    public static final String getPictureProfileKey() {
        return pictureProfileKey;
    }

    public static final String getPlugHeadsetKey() {
        return plugHeadsetKey;
    }

    /**
     * The value stored under this name is read by getProfileLink and written by setProfileLink. If
     * it was never set, or was cleared by a null write, the read returns an empty string.
     */
    public static final String getProfileLinkKey() {
        return profileLinkKey;
    }

    public static final String getStopTimerKey() {
        return stopTimerKey;
    }

    public static final String getStopTimerStateKey() {
        return stopTimerStateKey;
    }

    public static final String getTermPolicyKey() {
        return termPolicyKey;
    }

    public static final String getThumbnailChannelTitleKey() {
        return thumbnailChannelTitleKey;
    }

    public static final String getUserAgentKey() {
        return userAgentKey;
    }

    public static final String getUserEmailKey() {
        return userEmailKey;
    }

    public static final String getUserIdKey() {
        return userIdKey;
    }

    public static final String getUserNameKey() {
        return userNameKey;
    }

    public static final String getUserPhoneNumberKey() {
        return userPhoneNumberKey;
    }

    public static final String getUserPointKey() {
        return userPointKey;
    }

    /**
     * Stateless accessor object. Each getter reads one key with a hard-coded default, and each
     * setter opens an editor, puts one value and calls apply(). Values are therefore written one
     * key at a time, never as a batch.
     */
    public static final class PreferenceStore {
        /**
         * Private so that instances come only through the marker constructor below, which the
         * companion field uses.
         */
        private PreferenceStore() {
        }

        /**
         * The marker argument is ignored; passing null, as the companion field does, is the
         * expected call.
         */
        public PreferenceStore(DefaultConstructorMarker marker) {
            this();
        }

        // All values live in one private preferences file.
        private final SharedPreferences getPreferences(Context context) {
            // Every accessor opens the same file by name. MODE_PRIVATE means only
            // this app can read the file. A different name or mode would split or hide the stored
            // values.
            SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferencesA-TIME", Context.MODE_PRIVATE);
            // Kotlin's runtime check throws if getSharedPreferences ever returned null. The string
            // is only the message used in that failure.
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            return sharedPreferences;
        }

        /**
         * Boxes the stored int. When PLUG_HEADSET has never been written, the result is 999, never
         * null, so callers can compare against 999 to detect the unset case. After
         * setPlugHeadset(ctx, 1) the result is 1.
         */
        public final Integer getPlugHeadset(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return Integer.valueOf(getPreferences(context).getInt(PreferenceKeys.getPlugHeadsetKey(), 999));
        }

        /**
         * Stores the string exactly as given, with no format check. getStopTimer then returns it
         * instead of its "0:0:0" default.
         */
        public final void setStopTimer(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String stopTimerKey = PreferenceKeys.getStopTimerKey();
            // The editor is already open but nothing has been put yet. A null argument therefore
            // leaves STOP_TIMER unchanged before the exception below is thrown.
            if (str != null) {
                edit.putString(stopTimerKey, str).apply();
                return;
            }
            // throwNpe throws a NullPointerException. The following throw null is never reached;
            // it only lets the method end without a normal return on this path.
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Returns 0 both when USER_POINT was never written and when it was written as 0. Unlike
         * getUserId, there is no try block, so a non-int value stored under this key makes getInt
         * throw.
         */
        public final int getUserPoint(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getInt(PreferenceKeys.getUserPointKey(), 0);
        }

        /**
         * putString with null removes the key instead of storing null. For example,
         * setTermPolicy(ctx, null) followed by getTermPolicy(ctx) returns the empty-string
         * default. The same applies to each setter that passes its string straight through without
         * a null check.
         */
        public final void setTermPolicy(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getTermPolicyKey(), str).apply();
        }

        /**
         * The empty-string default means "never set" and "cleared" look the same to callers, and
         * both also look the same as an explicitly stored empty string.
         */
        public final String getProfileLink(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getProfileLinkKey(), "");
        }

        public final void setThumbnailChannelTitle(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getThumbnailChannelTitleKey(), str).apply();
        }

        public final String getAccountProfileWebviewUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountProfileWebviewUrlKey(), "");
        }

        /**
         * Same shape as setStopTimer. A null value throws and leaves USER_AGENT as it was, so
         * getUserAgent keeps returning the previous string, or the empty default if none was
         * stored.
         */
        public final void setUserAgent(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String userAgentKey = PreferenceKeys.getUserAgentKey();
            if (str != null) {
                edit.putString(userAgentKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * The only string getter with a non-empty default. A caller that splits the result on ':'
         * gets three fields even when nothing has been stored.
         */
        public final String getStopTimer(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getStopTimerKey(), "0:0:0");
        }

        public final void setUserEmail(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getUserEmailKey(), str).apply();
        }

        /**
         * Returns a boxed Boolean from a primitive read, so the result is never null; false is
         * returned when STOP_TIMER_STATE is absent.
         */
        public final Boolean getStopTimerState(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return Boolean.valueOf(getPreferences(context).getBoolean(PreferenceKeys.getStopTimerStateKey(), false));
        }

        /**
         * A null value fails the Kotlin parameter check and throws before the editor is opened.
         * Unlike setStopTimer, this path never creates an editor.
         */
        public final void setUserName(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "value");
            getPreferences(context).edit().putString(PreferenceKeys.getUserNameKey(), str).apply();
        }

        public final String getTermPolicy(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getTermPolicyKey(), "");
        }

        /**
         * A null URL throws rather than clearing the key. Clearing it would need a direct editor
         * remove on the same file name.
         */
        public final void setAccountProfileQrcodeUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountProfileQrcodeUrlKey = PreferenceKeys.getAccountProfileQrcodeUrlKey();
            if (str != null) {
                edit.putString(accountProfileQrcodeUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getThumbnailChannelTitle(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getThumbnailChannelTitleKey(), "");
        }

        public final String getUserAgent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getUserAgentKey(), "");
        }

        public final String getUserEmail(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getUserEmailKey(), "");
        }

        /**
         * The only reader that guards against a failed read. If USER_ID was stored with another
         * type, for example the string "42", getInt throws ClassCastException, the catch discards
         * it, and 0 is returned, the same value as when the key is absent.
         */
        public final int getUserId(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            int i = 0;
            // i starts at 0 so the return below has a value both on normal completion and after a
            // swallowed exception.
            try {
                i = getPreferences(context).getInt(PreferenceKeys.getUserIdKey(), 0);
            } catch (Exception ignored) {
            }
            return i;
        }

        public final String getUserName(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getUserNameKey(), "");
        }

        public final String getAccountProfileQrcodeUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountProfileQrcodeUrlKey(), "");
        }

        /**
         * Empty string when no token has been stored. setAccessToken rejects null, so the key can
         * only be removed by code outside this class.
         */
        public final String getAccessToken(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccessTokenKey(), "");
        }

        /**
         * Any int is stored as given, including negatives. There is no clamping or range check, so
         * getUserPoint returns exactly this number.
         */
        public final void setUserPoint(Context context, int i) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putInt(PreferenceKeys.getUserPointKey(), i).apply();
        }

        /**
         * Accepts a boxed Boolean, so null is possible at the call site. It is rejected with an
         * exception instead of being treated as false.
         */
        public final void setAutoPlayUrlState(Context context, Boolean value) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String autoPlayUrlStateKey = PreferenceKeys.getAutoPlayUrlStateKey();
            if (value != null) {
                edit.putBoolean(autoPlayUrlStateKey, value.booleanValue()).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Writes an int. getPlugHeadset reads this key with getInt, so the two stay
         * type-compatible; storing 999 here would be indistinguishable from the unset default.
         */
        public final void setPlugHeadset(Context context, Integer num) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String plugHeadsetKey = PreferenceKeys.getPlugHeadsetKey();
            if (num != null) {
                edit.putInt(plugHeadsetKey, num.intValue()).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Null fails the parameter check. An empty string, however, is stored, and getAccessToken
         * returns it just as it would the default.
         */
        public final void setAccessToken(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "accessToken");
            getPreferences(context).edit().putString(PreferenceKeys.getAccessTokenKey(), str).apply();
        }

        /**
         * Primitive boolean, so no null path. getCurrentPlayerState reads it back with a false
         * default.
         */
        public final void setCurrentPlayerState(Context context, boolean value) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putBoolean(PreferenceKeys.getCurrentPlayerStateKey(), value).apply();
        }

        public final String getAccountAvatarUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountAvatarUrlKey(), "");
        }

        /**
         * getControlPlayerNotificationState reads this key as a primitive boolean with a false
         * default, so storing false and never storing look the same to callers.
         */
        public final void setControlPlayerNotificationState(Context context, Boolean bool) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String controlPlayerNotificationStateKey = PreferenceKeys.getControlPlayerNotificationStateKey();
            if (bool != null) {
                edit.putBoolean(controlPlayerNotificationStateKey, bool.booleanValue()).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * A null avatar URL throws, and the previous ACCOUNT_AVATAR_URL stays in place.
         * getAccountAvatarUrl keeps returning it.
         */
        public final void setAccountAvatarUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountAvatarUrlKey = PreferenceKeys.getAccountAvatarUrlKey();
            if (str != null) {
                edit.putString(accountAvatarUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Stored as a primitive boolean under IS_OPEN_APP. getIsOpenApp returns false until the
         * first write.
         */
        public final void setIsOpenApp(Context context, boolean value) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putBoolean(PreferenceKeys.getIsOpenAppKey(), value).apply();
        }

        /**
         * Writes an int, which keeps getUserId on its normal path. A value stored under USER_ID by
         * any other means with a different type would make getUserId fall back to 0.
         */
        public final void setUserId(Context context, int i) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putInt(PreferenceKeys.getUserIdKey(), i).apply();
        }

        public final String getAccountPasswordUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountPasswordUrlKey(), "");
        }

        /**
         * Boxed overload of setIsStaff. It throws on null and otherwise writes the same IS_STAFF
         * key as the primitive overload below, so both overloads affect getIsStaff and
         * getStaffFlag alike.
         */
        public final void setIsStaff(Context context, Boolean bool) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String isStaffKey = PreferenceKeys.getIsStaffKey();
            if (bool != null) {
                edit.putBoolean(isStaffKey, bool.booleanValue()).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final void setAccountPasswordUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountPasswordUrlKey = PreferenceKeys.getAccountPasswordUrlKey();
            if (str != null) {
                edit.putString(accountPasswordUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Primitive overload, chosen by Java overload resolution when the argument is a boolean
         * rather than a Boolean. It has no null path.
         */
        public final void setIsStaff(Context context, boolean value) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putBoolean(PreferenceKeys.getIsStaffKey(), value).apply();
        }

        public final String getAccountPhoneUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountPhoneUrlKey(), "");
        }

        /**
         * A null value throws and keeps the previous STOP_TIMER_STATE. Callers that want to reset
         * it must pass Boolean.FALSE explicitly.
         */
        public final void setStopTimerState(Context context, Boolean bool) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String stopTimerStateKey = PreferenceKeys.getStopTimerStateKey();
            if (bool != null) {
                edit.putBoolean(stopTimerStateKey, bool.booleanValue()).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final void setAccountPhoneUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountPhoneUrlKey = PreferenceKeys.getAccountPhoneUrlKey();
            if (str != null) {
                edit.putString(accountPhoneUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getAccountSubscribeUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountSubscribeUrlKey(), "");
        }

        public final void setAccountProfileUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountProfileUrlKey = PreferenceKeys.getAccountProfileUrlKey();
            if (str != null) {
                edit.putString(accountProfileUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getAuthSignInUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAuthSignInUrlKey(), "");
        }

        public final void setAccountSubscribeUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountSubscribeUrlKey = PreferenceKeys.getAccountSubscribeUrlKey();
            if (str != null) {
                edit.putString(accountSubscribeUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getAuthSignOutUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAuthSignOutUrlKey(), "");
        }

        /**
         * Age is kept as a string, not an int, so it is written with putString. Null fails the
         * parameter check before any write.
         */
        public final void setAge(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "value");
            getPreferences(context).edit().putString(PreferenceKeys.getAgeKey(), str).apply();
        }

        public final String getAuthSignUpUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAuthSignUpUrlKey(), "");
        }

        public final void setAuthSignInUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String authSignInUrlKey = PreferenceKeys.getAuthSignInUrlKey();
            if (str != null) {
                edit.putString(authSignInUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getAuthForgotUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAuthForgotUrlKey(), "");
        }

        public final void setAuthSignOutUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String authSignOutUrlKey = PreferenceKeys.getAuthSignOutUrlKey();
            if (str != null) {
                edit.putString(authSignOutUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Boxed result from a primitive read, so it is never null. It is false when
         * AUTO_PLAY_URL_STATE has never been set.
         */
        public final Boolean getAutoPlayUrlState(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return Boolean.valueOf(getPreferences(context).getBoolean(PreferenceKeys.getAutoPlayUrlStateKey(), false));
        }

        public final void setAuthSignUpUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String authSignUpUrlKey = PreferenceKeys.getAuthSignUpUrlKey();
            if (str != null) {
                edit.putString(authSignUpUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getAutoPlayUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAutoPlayUrlKey(), "");
        }

        public final void setAuthForgotUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String authForgotUrlKey = PreferenceKeys.getAuthForgotUrlKey();
            if (str != null) {
                edit.putString(authForgotUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getChannelName(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getChannelNameKey(), "");
        }

        /**
         * No null check: null removes AUTO_PLAY_URL, and getAutoPlayUrl then returns the empty
         * default. Compare setAutoPlayUrlState, which throws on null.
         */
        public final void setAutoPlayUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getAutoPlayUrlKey(), str).apply();
        }

        /**
         * Returns a primitive boolean, while getStopTimerState and getAutoPlayUrlState return
         * boxed values. Both kinds read with a false default.
         */
        public final boolean getControlPlayerNotificationState(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getBoolean(PreferenceKeys.getControlPlayerNotificationStateKey(), false);
        }

        /**
         * Null throws and leaves CHANNEL_NAME unchanged, so getChannelName keeps returning the
         * last stored name.
         */
        public final void setChannelName(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String channelNameKey = PreferenceKeys.getChannelNameKey();
            if (str != null) {
                edit.putString(channelNameKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * False both when CURRENT_PLAYER_STATE is absent and when it was stored as false.
         */
        public final boolean getCurrentPlayerState(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getBoolean(PreferenceKeys.getCurrentPlayerStateKey(), false);
        }

        /**
         * Passes the string straight to putString, so null removes DEVICE_ID instead of throwing.
         */
        public final void setDeviceId(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getDeviceIdKey(), str).apply();
        }

        public final String getDisplayName(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getDisplayNameKey(), "");
        }

        /**
         * Null fails the parameter check and throws before any write, so DISPLAY_NAME keeps its
         * previous value.
         */
        public final void setDisplayName(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "accessToken");
            getPreferences(context).edit().putString(PreferenceKeys.getDisplayNameKey(), str).apply();
        }

        public final String getEndpointPathChannel(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getEndpointPathChannelKey(), "");
        }

        /**
         * Null throws instead of clearing ENDPOINT_PATH_CHANNEL. getEndpointPathChannel returns
         * the empty string only if nothing was ever stored.
         */
        public final void setEndpointPathChannel(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String endpointPathChannelKey = PreferenceKeys.getEndpointPathChannelKey();
            if (str != null) {
                edit.putString(endpointPathChannelKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        /**
         * Reads the value stored under the FCM_KEY name, not the name itself, which comes from
         * PreferenceKeys.getFcmKeyName.
         */
        public final String getFcmKey(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getFcmKeyName(), "");
        }

        /**
         * Null throws, and any previously stored FCM value is kept.
         */
        public final void setFcmKey(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String fcmKeyName = PreferenceKeys.getFcmKeyName();
            if (str != null) {
                edit.putString(fcmKeyName, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getHelp(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getHelpKey(), "");
        }

        /**
         * Null fails the parameter check. Any non-null string, including an empty one, is stored
         * as given.
         */
        public final void setGender(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "value");
            getPreferences(context).edit().putString(PreferenceKeys.getGenderKey(), str).apply();
        }

        public final boolean getIsOpenApp(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getBoolean(PreferenceKeys.getIsOpenAppKey(), false);
        }

        /**
         * Null removes HELP, after which getHelp returns the empty default.
         */
        public final void setHelp(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getHelpKey(), str).apply();
        }

        /**
         * Reads IS_STAFF as a primitive. getStaffFlag below reads the same key and default and
         * only boxes the result, so the two always agree.
         */
        public final boolean getIsStaff(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getBoolean(PreferenceKeys.getIsStaffKey(), false);
        }

        /**
         * Null removes LANGUAGE, and getLanguage then returns the empty default.
         */
        public final void setLanguage(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getLanguageKey(), str).apply();
        }

        public final String getLanguage(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getLanguageKey(), "");
        }

        public final void setLinkChannelShare(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getLinkChannelShareKey(), str).apply();
        }

        /**
         * Same read as getIsStaff, boxed with Boolean.valueOf, so the result is never null.
         */
        public final Boolean getStaffFlag(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return Boolean.valueOf(getPreferences(context).getBoolean(PreferenceKeys.getIsStaffKey(), false));
        }

        /**
         * The last Facebook link status the account screen saw, read back with a default of false.
         */
        public final void setLastStatusLinkFacebook(Context context, boolean value) {
            // Only the Context is checked; the boolean has no null case. The value is written
            // under LAST_STATUS_LINK_FACEBOOK, which getLastStatusLinkFacebook below reads.
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putBoolean(PreferenceKeys.getLastStatusLinkFacebookKey(), value).apply();
        }

        public final Boolean getLastStatusLinkFacebook(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return Boolean.valueOf(getPreferences(context).getBoolean(PreferenceKeys.getLastStatusLinkFacebookKey(), false));
        }

        /**
         * Null throws and leaves ACCOUNT_LINK_FACEBOOK_URL unchanged, unlike setProfileLink, which
         * clears its key on null.
         */
        public final void setAccountLinkFacebookUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountLinkFacebookUrlKey = PreferenceKeys.getAccountLinkFacebookUrlKey();
            if (str != null) {
                edit.putString(accountLinkFacebookUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final String getLinkChannelShare(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getLinkChannelShareKey(), "");
        }

        /**
         * Null fails the parameter check and throws before the editor is opened, so
         * USER_PHONE_NUMBER is left as it was.
         */
        public final void setUserPhoneNumber(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "accessToken");
            getPreferences(context).edit().putString(PreferenceKeys.getUserPhoneNumberKey(), str).apply();
        }

        public final String getAccountLinkFacebookUrl(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getAccountLinkFacebookUrlKey(), "");
        }

        /**
         * Null removes PICTURE_PROFILE, and getPictureProfile then returns the empty default.
         */
        public final void setPictureProfile(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getPictureProfileKey(), str).apply();
        }

        public final String getUserPhoneNumber(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getUserPhoneNumberKey(), "");
        }

        /**
         * No null check: null removes PROFILE_LINK, so getProfileLink returns the empty default
         * afterward.
         */
        public final void setProfileLink(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            getPreferences(context).edit().putString(PreferenceKeys.getProfileLinkKey(), str).apply();
        }

        public final String getPictureProfile(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return getPreferences(context).getString(PreferenceKeys.getPictureProfileKey(), "");
        }

        /**
         * Null throws and keeps the previous ACCOUNT_PROFILE_WEBVIEW_URL. Otherwise the value is
         * applied, and getAccountProfileWebviewUrl returns it at once.
         */
        public final void setAccountProfileWebviewUrl(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor edit = getPreferences(context).edit();
            String accountProfileWebviewUrlKey = PreferenceKeys.getAccountProfileWebviewUrlKey();
            if (str != null) {
                edit.putString(accountProfileWebviewUrlKey, str).apply();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

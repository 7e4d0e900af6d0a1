/*
 * Keeps the signed-in user's state in preferences through a static companion. isLoggedIn treats
 * any stored access token other than the empty string as a session. saveUserInfo copies fields
 * from a server user model into preferences, then requests the Firebase instance ID, whose token
 * SessionTokenListener stores once the request completes.
 */
package com.elrevio.atimemedia.utils;

import android.content.Context;

import com.elrevio.atimemedia.AtimeApplication;
import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.google.firebase.iid.FirebaseInstanceId;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserSession {
    public static final UserSessionCompanion Companion = new UserSessionCompanion(null);

    public static final class UserSessionCompanion {
        private UserSessionCompanion() {
        }

        public UserSessionCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isLoggedIn(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Only a stored value exactly equal to the empty string counts as logged out; the
            // token's content is not checked.
            return !Intrinsics.areEqual(PreferenceKeys.companion.getAccessToken(context), "");
        }

        /**
         * The app context, access token and id are all checked before the first write, so a null
         * in any of them throws NullPointerException and nothing is saved.
         */
        public final void saveUserInfo(UserInfoModel.Data userInfoModel) {
            Intrinsics.checkParameterIsNotNull(userInfoModel, "userInfoModel");
            Context context = AtimeApplication.Companion.getAppContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String accessToken = userInfoModel.getAccessToken();
            if (accessToken == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Integer id = userInfoModel.getId();
            if (id == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            PreferenceKeys.companion.setAccessToken(context, accessToken);
            PreferenceKeys.companion.setUserId(context, id.intValue());
            // The remaining fields are written as they come, without null checks, and under
            // different names: urlApi becomes the QR-code URL, description the email and rating
            // the user points.
            PreferenceKeys.companion.setAccountProfileQrcodeUrl(context, userInfoModel.getUrlApi());
            PreferenceKeys.companion.setAccountProfileWebviewUrl(context, userInfoModel.getUrl());
            PreferenceKeys.companion.setPictureProfile(context, userInfoModel.getThumbnail());
            PreferenceKeys.companion.setDisplayName(context, userInfoModel.getTitle());
            PreferenceKeys.companion.setUserPoint(context, userInfoModel.getRating());
            PreferenceKeys.companion.setUserEmail(context, userInfoModel.getDescription());
            // The staff flag is true only when the type equals "staff" exactly; any other value,
            // including null, stores false.
            PreferenceKeys.companion.setIsStaff(context, Intrinsics.areEqual(userInfoModel.getType(), "staff"));
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
            // The request runs asynchronously, so this method returns before the FCM key is
            // written; the listener receives the application context.
            instanceId.getInstanceId().addOnCompleteListener(new SessionTokenListener(context));
        }
    }
}

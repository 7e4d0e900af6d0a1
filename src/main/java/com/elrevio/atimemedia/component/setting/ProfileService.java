/*
 * Network operations the profile view model delegates to, each taking an endpoint string first.
 */
package com.elrevio.atimemedia.component.setting;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ProfileService {
    void fetchProfileLinks(String str);

    void updateFcmToken(String str, String str2);

    void uploadPhoto(String str, MultipartBody.Part part, RequestBody requestBody);
}

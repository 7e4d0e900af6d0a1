/*
 * Adds the access_token JSON value, held as token, to the fields inherited from ApiResponse;
 * setToken can replace it after parsing.
 */
package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

public final class AuthenModel extends ApiResponse {
    @SerializedName("access_token")
    private String token;

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}

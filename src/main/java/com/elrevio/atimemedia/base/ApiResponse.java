/*
 * Gson target for the "success" and "message" keys of a JSON reply. Because success is a boxed
 * Boolean, a reply without that key leaves it null rather than false, so callers must null-check
 * it.
 */
package com.elrevio.atimemedia.base;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;

    public final Boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}

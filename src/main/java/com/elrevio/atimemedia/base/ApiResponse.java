package com.elrevio.atimemedia.base;

public class ApiResponse {
    /**
     * Maps the JSON field "success"; stays null when the field is missing.
     */
    @d.b.b.x.c_2("success")
    private Boolean success;
    @d.b.b.x.c_2("message")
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

/*
 * Immutable single-value request built through its Builder. Comparison, hashing and printing all
 * depend on that one param1 value.
 */
package com.elrevio.atimemedia.network.service.request;

import kotlin.jvm.internal.Intrinsics;

public final class UploadImageRequest {

    private final String param1;

    public UploadImageRequest(String param_1) {
        this.param1 = param_1;
    }

    public static final class Builder {
        private String param1;
        /**
         * The default is "", so a builder used without setParam1 never produces a null field.
         */
        public Builder() {
            param1 = "";
        }


        public final Builder setParam1(String param) {
            this.param1 = param;
            return this;
        }

        public final UploadImageRequest build() {
            UploadImageRequest data = new UploadImageRequest(param1);
            return data;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first; otherwise only another UploadImageRequest with an equal,
        // null-safe param1 matches.
        if (this != other) {
            if (other instanceof UploadImageRequest) {
                UploadImageRequest that = (UploadImageRequest)other;
                if (Intrinsics.areEqual(this.param1, that.param1)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is param1's own hash, or 0 when it is null, so equal objects hash alike; for
        // example, param1 "a" hashes to 97.
        String value = this.param1;
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UploadImageRequest(param_1=" + this.param1 + ")";
    }

}

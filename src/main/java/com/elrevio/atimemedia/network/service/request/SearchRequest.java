/*
 * Wraps a single string parameter built through a Builder, with equality, hash and text form all
 * derived from that one value.
 */
package com.elrevio.atimemedia.network.service.request;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRequest {
    private final String param1;
    public SearchRequest(String param_1) {
        this.param1 = param_1;
    }

    public final String getParam1() {
        return this.param1;
    }

    public static final class Builder {
        private String param1;
        /**
         * Starts as an empty string, so build() without setParam1 gives "" rather than null,
         * although setParam1 can still store null.
         */
        public Builder() {
            param1 = "";
        }


        public final Builder setParam1(String param) {
            this.param1 = param;
            return this;
        }

        public final SearchRequest build() {
            SearchRequest data = new SearchRequest(param1);
            return data;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchRequest) {
                SearchRequest that = (SearchRequest)other;
                // Intrinsics.areEqual is null-safe: two null params are equal, while one null and
                // one non-null are not.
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
        // The hash is the string's own hash, or 0 for null, which keeps it consistent with equals.
        String value = this.param1;
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SearchRequest(param_1=" + this.param1 + ")";
    }



}

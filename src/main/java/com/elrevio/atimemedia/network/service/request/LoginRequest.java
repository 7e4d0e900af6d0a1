/*
 * Immutable holder for a type and four string parameters, built through the nested Builder.
 * Equality, hashing and the text form all cover the same five fields, so two requests with equal
 * values behave as the same map key.
 */
package com.elrevio.atimemedia.network.service.request;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {
    private final String type;

    private final String param1;

    private final String param2;

    private final String param3;

    private final String param4;

    public final String getType() {
        return type;
    }

    public final String getParam1() {
        return param1;
    }

    public final String getParam2() {
        return param2;
    }

    public final String getParam3() {
        return param3;
    }

    public final String getParam4() {
        return param4;
    }

    /**
     * Accepts null for any field; the equality, hash and string methods all handle null.
     */
    public LoginRequest(String type, String param1, String param2, String param3, String param4) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }
    /**
     * The Builder is mutable and can be reused: each setter returns this builder for chaining, and
     * each call to build() copies the current values into a new request.
     */
    public static final class Builder {
        private String type;
        private String param1;
        private String param2;
        private String param3;
        private String param4;
        /**
         * Fields start as empty strings, so any value left unset reaches the request as "" rather
         * than null.
         */
        public Builder() {
            type = "";
            param1 = "";
            param2 = "";
            param3 = "";
            param4 = "";

        }
        public final Builder setType(String type) {
            this.type = type;
            return this;
        }
        public final Builder setParam1(String param1) {
            this.param1 = param1;
            return this;
        }
        public final Builder setParam2(String param2) {
            this.param2 = param2;
            return this;
        }
        public final Builder setParam3(String param3) {
            this.param3 = param3;
            return this;
        }
        public final Builder setParam4(String param4) {
            this.param4 = param4;
            return this;
        }



        public final LoginRequest build() {
            LoginRequest data = new LoginRequest(type,param1,param2,param3,param4);
            return data;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LoginRequest) {
                LoginRequest that = (LoginRequest)other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
                // first value, so null fields compare without throwing.
                if (Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.param1, that.param1) && Intrinsics.areEqual(this.param2, that.param2) && Intrinsics.areEqual(this.param3, that.param3) && Intrinsics.areEqual(this.param4, that.param4)) {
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
        // Folds the five hashes as ((((type·31 + param1)·31 + param2)·31 + param3)·31 + param4),
        // with null counting as 0 and int overflow wrapping silently. For example, type "a" (hash
        // 97) with the rest null gives 97·31⁴ = 89581537.
        String value = this.type;
        int lastHash = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.param1;
        int sum = (value != null ? value.hashCode() : 0) + result;
        result = sum * 31;
        value = this.param2;
        sum = (value != null ? value.hashCode() : 0) + result;
        result = sum * 31;
        value = this.param3;
        sum = (value != null ? value.hashCode() : 0) + result;
        result = sum * 31;
        value = this.param4;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return lastHash + result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the labels use the param_1 to param_4 spelling rather
        // than the field names.
        return "LoginRequest(type=" + this.type + ", param_1=" + this.param1 + ", param_2=" + this.param2 + ", param_3=" + this.param3 + ", param_4=" + this.param4 + ")";
    }

}

/*
 * Value object holding a type and four string parameters, produced by its nested Builder. equals,
 * hashCode and toString all read the same five fields in the same order, so objects that compare
 * equal always share a hash.
 */
package com.elrevio.atimemedia.network.service.request;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterRequest {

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
     * Stores each argument as given, null included; every method below tolerates null fields.
     */
    public RegisterRequest(String type, String param1, String param2, String param3, String param4) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }
    /**
     * Each setter mutates this builder and returns it for chaining. The builder stays usable after
     * build(), so later setter calls affect only requests built afterwards.
     */
    public static final class Builder {
        private String type;
        private String param1;
        private String param2;
        private String param3;
        private String param4;

        /**
         * Every field starts as "", so a build() with no setter calls yields five empty strings,
         * never nulls, though a setter may still store null.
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



        public final RegisterRequest build() {
            RegisterRequest data = new RegisterRequest(type,param1,param2,param3,param4);
            return data;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RegisterRequest) {
                RegisterRequest that = (RegisterRequest)other;
                // Intrinsics.areEqual is a null-safe comparison, so two requests whose matching
                // fields are both null still count as equal.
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
        // Computes the standard 31-multiplier fold over type, param1, param2, param3 and param4,
        // with nulls as 0 and overflow wrapping. For example, only param4 "b" set gives 98, and
        // adding type "a" gives 89581537 + 98 = 89581635.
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
        // Null fields appear as the text "null", and the labels are spelled param_1 to param_4.
        return "RegisterRequest(type=" + this.type + ", param_1=" + this.param1 + ", param_2=" + this.param2 + ", param_3=" + this.param3 + ", param_4=" + this.param4 + ")";
    }

}

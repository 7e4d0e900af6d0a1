/*
 * Checks whether a character sequence looks like an email address, through one method on a static
 * companion instance; the result needs a non-empty sequence that fully matches the platform's
 * email pattern, and null input throws.
 */
package com.elrevio.atimemedia.utils;

import android.util.Patterns;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmailValidator {
    public static final EmailValidatorCompanion Companion = new EmailValidatorCompanion(null);

    public static final class EmailValidatorCompanion {
        private EmailValidatorCompanion() {
        }

        public EmailValidatorCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isValidEmail(CharSequence charSequence) {
            if (charSequence != null) {
                // The length test returns false for an empty sequence before any matcher is built,
                // and matches() requires the whole sequence to fit the pattern, not just a part of
                // it.
                return charSequence.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

/*
 * Shortens a number to one decimal place with a B, M or K suffix, or to a plain integer below one
 * thousand.
 */
package com.elrevio.atimemedia.utils;

public final class CompactNumberFormatter {
    public static final CompactNumberFormatterCompanion Companion = new CompactNumberFormatterCompanion();

    public static final class CompactNumberFormatterCompanion {
        private CompactNumberFormatterCompanion() {
        }

        public final String abbreviate(double number, int decimals) {
            double thousands = number / 1000.0d;
            double millions = number / 1000000.0d;
            double billions = number / 1000000000.0d;
            if (billions >= 1.0d) {
                // Each branch floors to one decimal place instead of rounding. For example,
                // 1,234,567 gives millions 1.234567, floor(12.34567)/10 = 1.2, and the result
                // "1.2M". Because the value is a double, an exact 1000 prints as "1.0K".
                return new StringBuilder().append(Math.floor(billions * 10.0d) / 10.0d).append('B').toString();
            } else if (millions >= 1.0d) {
                return new StringBuilder().append(Math.floor(millions * 10.0d) / 10.0d).append('M').toString();
            } else if (thousands >= 1.0d) {
                return new StringBuilder().append(Math.floor(thousands * 10.0d) / 10.0d).append('K').toString();
            } else {
                // Values below 1000 are truncated toward zero, so 999.9 gives "999". Negative
                // numbers always land here because all three quotients are below 1. The decimals
                // argument has no effect on any branch.
                return String.valueOf((int) number);
            }
        }
    }
}

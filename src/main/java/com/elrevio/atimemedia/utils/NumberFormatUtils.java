/*
 * Formats an integer with thousands grouping separators.
 */
package com.elrevio.atimemedia.utils;

import java.text.DecimalFormat;

public final class NumberFormatUtils {
    public static final NumberFormatUtilsCompanion Companion = new NumberFormatUtilsCompanion();

    public static final class NumberFormatUtilsCompanion {
        private NumberFormatUtilsCompanion() {
        }

        public final String formatNumber(int number) {
            // For example, 1234567 becomes "1,234,567". The separator character comes from the
            // default locale, which LocaleUtils may have changed.
            String format = new DecimalFormat("#,###,###").format(Integer.valueOf(number));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format, "decimalFormat.format(number)");
            return format;
        }
    }
}

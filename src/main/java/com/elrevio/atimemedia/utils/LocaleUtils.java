/*
 * Applies the language saved in preferences to the app's locale and returns a context configured
 * with that language.
 */
package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

import java.util.Locale;

public final class LocaleUtils {
    public static final LocaleUtilsCompanion Companion = new LocaleUtilsCompanion();

    public static final class LocaleUtilsCompanion {
        private LocaleUtilsCompanion() {
        }

        @SuppressWarnings("deprecation")
        private final void setConfigLocale(Configuration config, Locale locale) {
            config.locale = locale;
        }

        /**
         * Changes three things: the process-wide default Locale, the resources of the given
         * context in place, and a new configuration context. Only the returned context is
         * guaranteed to resolve resources in the chosen language.
         */
        public final Context applyLocale(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            String myLanguage = PreferenceKeys.companion.getLanguage(context);
            Resources resources = context.getResources();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            Configuration config = resources.getConfiguration();
            Locale locale = new Locale(myLanguage);
            // Locale.setDefault affects the whole process, including formatting code such as
            // NumberFormatUtils that uses the default locale.
            Locale.setDefault(locale);
            config.setLocale(locale);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(config, "config");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later, the saved language becomes the only entry in the locale list,
                // replacing any fallback locales from the system.
                config.setLocales(new LocaleList(locale));
            } else {
                setConfigLocale(config, locale);
            }
            Resources currentResources = context.getResources();
            Resources displayResources = context.getResources();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(displayResources, "context.resources");
            // updateConfiguration changes the existing Resources object, so code still holding the
            // original context also picks up the language.
            currentResources.updateConfiguration(config, displayResources.getDisplayMetrics());
            Context localizedContext = context.createConfigurationContext(config);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(localizedContext, "context.createConfigurationContext(config)");
            return localizedContext;
        }
    }
}

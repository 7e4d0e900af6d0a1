/*
 * Singleton that returns one fixed string from getSplashAdsUrl; no code in the class changes it.
 */
package com.elrevio.atimemedia.base;

public final class AdsConfig {

    public static final AdsConfig instance = new AdsConfig();
    private static String splashAdsUrl = "SPLASH_ADS_URL";

    private AdsConfig() {
    }

    public final String getSplashAdsUrl() {
        return splashAdsUrl;
    }

}

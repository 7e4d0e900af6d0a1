// Stand-in for the Android support library's android.support.v4.content.ContextCompat, which the served
// zxing-android-embedded 3.6.0 calls in CaptureManager (an AndroidX app's build jetifies that call to androidx):
// the one called member, handed on to androidx.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}

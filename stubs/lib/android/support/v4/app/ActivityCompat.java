// Stand-in for the Android support library's android.support.v4.app.ActivityCompat, which the served
// zxing-android-embedded 3.6.0 calls in CaptureManager (an AndroidX app's build jetifies that call to androidx):
// the one called member, handed on to androidx.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat extends android.support.v4.content.ContextCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

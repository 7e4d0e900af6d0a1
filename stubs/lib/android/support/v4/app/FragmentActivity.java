// Stand-in for the Android support library's android.support.v4.app.FragmentActivity, which the served
// zxing-android-embedded 3.6.0 names in IntentIntegrator.forSupportFragment (an AndroidX app's build jetifies that
// reference to androidx). Only there so that IntentIntegrator verifies and loads; nothing makes one.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}

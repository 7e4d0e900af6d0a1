/*
 * Settings screen hosting a navigation graph in setting_nav_host_fragment, with up navigation
 * handled by its NavController. It also receives ZXing scan results. A scan without contents
 * closes the activity. Scanned contents open a WebViewFragment added into rlRootSetting.
 */
package com.elrevio.atimemedia.component.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import androidx.navigation.Navigation;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.component.setting.subscription.WebViewFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public final class SettingActivity extends BaseActivity {

    @Override
    public BaseFragment createContentFragment() {
        // No content fragment is supplied to BaseActivity.
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.setting_nav_host_fragment).navigateUp();
    }

    @Override
    public void initViews(Bundle bundle) {
    }

    public SettingActivity() {
        super(R.layout.activity_setting, "", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                // A cancelled scan closes the whole settings screen.
                finish();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.rlRootSetting, WebViewFragment.Companion.newInstance(result.getContents()));
                // commitAllowingStateLoss avoids the exception commit() throws when the activity's
                // state is already saved, at the cost of possibly losing the transaction.
                transaction.commitAllowingStateLoss();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}

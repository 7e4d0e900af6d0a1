/*
 * Fragment with the scan layout and no view setup. It handles results coming back from the ZXing
 * scanner. A cancelled scan shows "Cancelled", and a successful one shows the scanned contents in
 * a long toast. Activity results that are not scanner results go to the superclass.
 */
package com.elrevio.atimemedia.component.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.base.BaseFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;

public class ScanQRCodeFragment extends BaseFragment {

    /**
     * Nothing in this class fills it; clearViewCache only empties it.
     */
    private HashMap viewCache;

    public ScanQRCodeFragment() {
        super(R.layout.fragment_scan_qr_code);
    }

    @Override
    public void initViews(Bundle bundle) {
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for request codes that do not belong to the scanner.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            Toast makeText;
            // Null contents mean the scan ended without a result.
            if (result.getContents() == null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    makeText = Toast.makeText(activity, "Cancelled", Toast.LENGTH_LONG);
                } else {
                    throw new NullPointerException();
                }
            } else {
                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    makeText = Toast.makeText(activity2, "Scanned: " + result.getContents(), Toast.LENGTH_LONG);
                } else {
                    throw new NullPointerException();
                }
            }
            makeText.show();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}

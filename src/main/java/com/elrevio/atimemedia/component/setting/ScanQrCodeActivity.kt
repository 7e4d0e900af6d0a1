/*
 * Runs a barcode-scanning screen: onCreate builds a DecoratedBarcodeView and hands it to a
 * CaptureManager, which reads its options from the launching intent and starts decoding. After
 * that, each lifecycle callback is passed on to the same CaptureManager. The flashlight button is
 * hidden when the device reports no camera flash.
 */
package com.elrevio.atimemedia.component.setting

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import com.elrevio.atimemedia.R
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import java.util.Random

class ScanQrCodeActivity : Activity(), DecoratedBarcodeView.TorchListener {

    /**
     * Set only in onCreate. The lifecycle overrides below dereference it with !!, so they rely on
     * onCreate having run first.
     */
    private var capture: CaptureManager? = null
    private var barcodeView: DecoratedBarcodeView? = null
    private var flashlightButton: Button? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code)

        barcodeView = findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
        barcodeView!!.setTorchListener(this)

        flashlightButton = findViewById<View>(R.id.switch_flashlight) as Button
        val vf = findViewById<View>(R.id.zxing_viewfinder_view) as ViewfinderView

        // Hidden only when the system reports no FEATURE_CAMERA_FLASH; otherwise the button keeps
        // its layout visibility.
        if (!hasFlashlight()) {
            flashlightButton!!.visibility = View.GONE
        }

        capture = CaptureManager(this, barcodeView!!)
        // Options from the intent and any saved state are read before decode() is called, so they
        // apply to the scan it starts.
        capture!!.initializeFromIntent(intent, savedInstanceState)
        capture!!.decode()

        changeMaskColor(null)
    }

    fun changeMaskColor(view: View?) {
        val rnd = Random()
        // The generated color is currently not applied anywhere.
        val color: Int = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256),
            rnd.nextInt(256))

    }

    override fun onDestroy() {
        super.onDestroy()
        capture!!.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        capture!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets CaptureManager store its own state, which initializeFromIntent reads back from
        // savedInstanceState after recreation.
        capture!!.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The barcode view gets the key first; the default handling runs only when it returns
        // false.
        return barcodeView!!.onKeyDown(keyCode, event) ||
                super.onKeyDown(keyCode, event)
    }

    private fun hasFlashlight(): Boolean {
        return getApplicationContext().getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    fun switchFlashlight(view: View) {}

    override fun onTorchOn() {}

    override fun onTorchOff() {}
}

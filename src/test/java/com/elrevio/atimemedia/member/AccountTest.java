/*
 * Exercises the settings account area with the data StandInServer returns. Each test signs in
 * through SettingsFlow.login, goes back to settings, then drives the account, profile, photo or
 * logout controls. It checks both the views and the values kept in PreferenceKeys.
 * StandInAccount.current decides which Facebook identity the link button receives. The inherited
 * server is stopped and restarted to make requests fail.
 */
package com.elrevio.atimemedia.member;

import static com.elrevio.atimemedia.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.setting.SettingsFlow;
import com.facebook.StandInAccount;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 23-26: account, profile, photo, log out. */
public class AccountTest extends SettingsFlow {
    @Test
    public void accountShowsEmailAndPhoneOpensPhonePageAndLinksFacebook() throws Exception {
        login("staff@atime.example", "staff1234", R.id.profileWebView);
        backToSettings();
        click(R.id.rlRootAccount);
        // The phone number and the Link label only appear once the account data has loaded, so
        // both are awaited before the email is read.
        waitUntil(() -> text(R.id.tvPhoneNumber).equals("0812345678") && text(R.id.tvLink).equals("Link"));
        assertEquals("staff@atime.example", text(R.id.tvEmail));
        // Set before the click so the link step receives this Facebook identity.
        StandInAccount.current = new StandInAccount("fb-2001", "fb-token", "Som", "staff@atime.example");
        click(R.id.tvLink);
        // The first click links and the label turns to Unlink. The second click unlinks and it
        // returns to Link, so both directions are covered.
        waitUntil(() -> text(R.id.tvLink).equals("Unlink"));
        click(R.id.tvLink);
        waitUntil(() -> text(R.id.tvLink).equals("Link"));
        click(R.id.rlRootPhoneNumber);
        assertTrue(loadedUrl(R.id.wv).endsWith("/page/phone"));
    }

    @Test
    public void profileNameAndPointsRefreshAndProfilePageOpens() throws Exception {
        login("listener@atime.example", "listen1234", R.id.profileWebView);
        backToSettings();
        // Name and points are filled in asynchronously. Waiting for non-empty points keeps
        // parseInt from running on an empty label.
        waitUntil(() -> text(R.id.tvName).equals("Listener Lek") && !text(R.id.tvPoints).isEmpty());
        // The label must match the stored points. For example, text "120" passes only if
        // getUserPoint returns 120.
        assertEquals(PreferenceKeys.companion.getUserPoint(app), Integer.parseInt(text(R.id.tvPoints)));
        click(R.id.rlRootProfile);
        assertTrue(loadedUrl(R.id.wvProfile).endsWith("/page/profile"));
    }

    @Test
    public void galleryPhotoIsUploadedAsTheNewAvatar() throws Exception {
        login("listener@atime.example", "listen1234", R.id.profileWebView);
        backToSettings();
        String before = PreferenceKeys.companion.getPictureProfile(app);
        click(R.id.imvProfile);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the options dialog leads to the gallery pick, which the ACTION_GET_CONTENT
        // check confirms.
        shadowOf(options).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(app.getFilesDir(), "photo.jpg");
        // Writes a few bytes to a real file so the Uri handed back points at readable content.
        Files.write(file.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2});
        Uri photo = Uri.fromFile(file);
        // Delivers the Uri as the result of the exact intent the activity started, as the system
        // picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        waitUntil(() -> PreferenceKeys.companion.getPictureProfile(app).contains("/avatar/2?v="));
        // Comparing with the value before the upload rules out a stored URL that already matched.
        assertTrue(!before.equals(PreferenceKeys.companion.getPictureProfile(app)));
    }

    @Test
    public void cameraPhotoAsksForPermissionsFirstThenUploads() throws Exception {
        login("listener@atime.example", "listen1234", R.id.profileWebView);
        backToSettings();
        click(R.id.imvProfile);
        // Item 0 is the camera choice. Runtime permissions must be requested before the camera
        // intent is started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Robolectric records the permission request as a started activity with this action.
        // Reading it here consumes it, so the next read returns the camera intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // An all-zero result array reports every permission as granted, since PERMISSION_GRANTED
        // is 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The captured image comes back as a bitmap under the "data" extra, the form
        // ACTION_IMAGE_CAPTURE uses for its thumbnail.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitUntil(() -> PreferenceKeys.companion.getPictureProfile(app).contains("/avatar/2?v="));
    }

    @Test
    public void logoutSignsOutWipesTheSessionAndCloses() throws Exception {
        login("staff@atime.example", "staff1234", R.id.profileWebView);
        backToSettings();
        click(R.id.rlRootLogout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> activity.isFinishing());
        // After logout the token is the empty string and the user id is 0.
        assertEquals("", PreferenceKeys.companion.getAccessToken(app));
        assertEquals(0, PreferenceKeys.companion.getUserId(app));
        openSettings();
        // Reopening settings shows the login button again, so no session is left.
        assertEquals(android.view.View.VISIBLE, view(R.id.btnLogin).getVisibility());
    }

    @Test
    public void storedLinkStatusSurvivesAHomeReloadAndTheLabelThenUnlinks() throws Exception {
        login("listener@atime.example", "listen1234", R.id.profileWebView);
        backToSettings();
        click(R.id.rlRootAccount);
        waitUntil(() -> text(R.id.tvLink).equals("Unlink"));
        PreferenceKeys.companion.setAuthSignUpUrl(app, "");
        openSettings();
        // Keeps the port so the server can later restart at the address the app already holds.
        int port = URI.create(System.getProperty("atime.api")).getPort();
        // With the server down, the account screen can show Unlink only from a link state kept on
        // the device.
        server.stop();
        click(R.id.rlRootAccount);
        // The spinner going away marks the failed load as finished, so the label is read only
        // after it.
        waitUntil(() -> view(R.id.progress_circular_lib).getVisibility() == View.GONE);
        assertEquals("Unlink", text(R.id.tvLink));
        // Restarting on the old port lets the unlink request that follows reach the server again.
        server.start(port);
        StandInAccount.current = new StandInAccount("fb-1002", "fb-token", "Lek", "listener@atime.example");
        click(R.id.tvLink);
        waitUntil(() -> text(R.id.tvLink).equals("Link"));
    }
}

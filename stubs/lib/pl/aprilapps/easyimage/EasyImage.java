// Stand-in for EasyImage's pl.aprilapps.easyimage.EasyImage (pre-3.0 static API; no registry serves it).
// openCamera / openGallery start the system's capture / pick intent; handleActivityResult copies the picked
// image into a file in the cache dir and hands that file to the callback.
package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public enum ImageSource { GALLERY, CAMERA }

    private static final int REQUEST_CAMERA = 7458;
    private static final int REQUEST_GALLERY = 7459;
    private static int lastType;

    public static void openCamera(Fragment fragment, int type) {
        lastType = type;
        // No EXTRA_OUTPUT: the camera answers with the photo in the result (its Uri, or a Bitmap extra "data").
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public static void openGallery(Fragment fragment, int type) {
        lastType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callbacks) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return;
        ImageSource source = requestCode == REQUEST_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, lastType);
            return;
        }
        try {
            Uri uri = data == null ? null : data.getData();
            // Without EXTRA_OUTPUT the camera returns only a small bitmap in "data", so this file
            // holds that small image. EasyImage instead passes an output file and gets the full
            // photo.
            Bitmap bitmap = data == null || uri != null ? null : (Bitmap) data.getParcelableExtra("data");
            if (uri == null && bitmap == null) throw new IOException("No image in the result");
            String extension = uri == null ? null
                    : MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            File dir = new File(activity.getCacheDir(), "EasyImage");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                        if (in == null) throw new IOException("Cannot open " + uri);
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                }
            }
            callbacks.onImagePicked(file, source, lastType);
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source, lastType);
        }
    }

    /** The photo a cancelled capture left behind: none, as the capture intent is given no output file. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }
}

// Stand-in for EasyImage's pl.aprilapps.easyimage.DefaultCallback (pre-3.0 static API; no registry serves it):
// what EasyImage.handleActivityResult answers with.
package pl.aprilapps.easyimage;

import java.io.File;

public abstract class DefaultCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}

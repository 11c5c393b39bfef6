// Stand-in for TakePhoto's TakePhoto (com.jph.takephoto 4.1.0, not served): takes a photo with
// the camera or picks one from the gallery; the host forwards its activity and permission results.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {
    void setTakePhotoOptions(TakePhotoOptions options);

    /** Camera into the given file Uri. */
    void onPickFromCapture(Uri outPutUri);

    void onPickFromGallery();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

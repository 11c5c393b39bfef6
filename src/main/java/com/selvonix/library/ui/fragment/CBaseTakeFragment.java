/*
 * A presenter fragment gains photo taking and picking through the TakePhoto library. The library
 * object is built lazily on first use, with this fragment as both its host and its result
 * listener. Activity and permission results are forwarded to it so it can deliver the outcome to
 * the take callbacks, which do nothing until a subclass overrides them.
 */
package com.selvonix.library.ui.fragment;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * A CBaseFragment that can take or pick photos: getTakePhoto() starts a pick, and the result
 * comes back to takeSuccess, takeFail or takeCancel.
 */
public abstract class CBaseTakeFragment extends CBaseFragment implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    protected TakePhoto getTakePhoto() {
        // One instance is made and reused, so the same object that starts a pick also receives its
        // result.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getTakePhoto().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

}

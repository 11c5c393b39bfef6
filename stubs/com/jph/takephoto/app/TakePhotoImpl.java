// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto 4.1.0, not served): the camera writes
// to the given file through the app's FileProvider (authority <package>.fileProvider); a gallery
// pick is copied into the cache. The host fragment forwards onActivityResult and
// onRequestPermissionsResult (the camera permission is asked for when missing).
package com.jph.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 101;
    private static final int REQUEST_GALLERY = 102;
    private static final int REQUEST_CAMERA_PERMISSION = 103;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private TakePhotoOptions options = new TakePhotoOptions.Builder().create();
    private File captureFile;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureFile = new File(outPutUri.getPath());
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startCapture();
    }

    private void startCapture() {
        Context context = fragment.getContext();
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            fail(e.toString());
        }
    }

    @Override
    public void onPickFromGallery() {
        // With withOwnGallery set, this opens the system ACTION_PICK picker, while the library
        // opens its own album activity.
        Intent intent = options.isWithOwnGallery()
                ? new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            fragment.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            fail(e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
        } else if (resultCode != Activity.RESULT_OK) {
            fail("result code " + resultCode);
        } else if (requestCode == REQUEST_CAPTURE) {
            if (captureFile != null && captureFile.length() > 0) {
                succeed(captureFile);
            } else {
                fail("the camera wrote no photo");
            }
        } else if (data == null || data.getData() == null) {
            fail("no image was picked");
        } else {
            try {
                succeed(copyToCache(data.getData()));
            } catch (IOException e) {
                fail(e.toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            fail("camera permission denied");
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        ContentResolver resolver = fragment.getContext().getContentResolver();
        File dir = new File(fragment.getContext().getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void succeed(File file) {
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(file.getAbsolutePath()));
        listener.takeSuccess(new TResult(images));
    }

    private void fail(String msg) {
        listener.takeFail(new TResult(new ArrayList<TImage>()), msg);
    }
}

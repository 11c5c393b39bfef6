// Stand-in for CheckVersionLib's DownloadBuilder (com.allenliu.versionchecklib 2.2.1, not served):
// shows the custom dialog; its "versionchecklib_version_dialog_commit" view downloads the APK over
// okhttp into the external files dir and hands it to the installer through the app's
// FileProvider (authority <package>.fileProvider). A failed download is dropped.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private final UIData uiData;
    private CustomVersionDialogListener dialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** The app asks for true: every download starts anew, as it always does here. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        final Context appContext = context.getApplicationContext();
        final Dialog dialog = dialogListener.getCustomVersionDialog(context, uiData);
        dialog.findViewById(viewId(context, "versionchecklib_version_dialog_commit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                download(appContext);
            }
        });
        dialog.findViewById(viewId(context, "versionchecklib_version_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static int viewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(final Context context) {
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File apk = new File(dir, "update.apk");
        // No download notification or downloading dialog is shown here, while the library shows
        // both by default.
        new OkHttpClient().newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File part = new File(dir, "update.apk.part");
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    if (!r.isSuccessful()) {
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (part.renameTo(apk)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            install(context, apk);
                        }
                    });
                }
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

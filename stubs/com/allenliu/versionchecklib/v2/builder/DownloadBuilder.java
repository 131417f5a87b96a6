/* Stand-in for the version checker's download builder (com.allenliu.versionchecklib.v2.builder.DownloadBuilder):
 * executeMission downloads the URL (HttpURLConnection, background thread) to <filesDir>/<apkName>.apk, then starts
 * android's install intent for it on the main thread. */
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private static final String TAG = "VersionChecker";

    private final UIData uiData;
    private String apkName;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public void executeMission(Context context) {
        final Context app = context.getApplicationContext();
        final File apk = new File(app.getFilesDir(), apkName + ".apk");
        final String url = uiData.getDownloadUrl();
        // This stub only logs the title and text, while the real library shows them in its version
        // dialog.
        Log.i(TAG, uiData.getTitle() + ": " + uiData.getContent() + " <- " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, apk);
                } catch (IOException e) {
                    Log.e(TAG, "download of " + url + " failed", e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent install = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.startActivity(install);
                    }
                });
            }
        }, "version-download").start();
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}

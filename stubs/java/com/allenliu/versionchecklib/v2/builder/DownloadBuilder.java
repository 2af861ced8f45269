/* Stand-in for AllenVersionChecker's DownloadBuilder (not served here). executeMission shows the
 * version dialog; its views with the ids versionchecklib_version_dialog_commit / _cancel (looked up
 * by name, when the layout has them) start the download or close the dialog. The apk is fetched
 * with okhttp3 into the app's cache directory while the downloading dialog shows the progress (on
 * the main thread); then it is handed to the system installer. Without forceRedownload an apk
 * already there is installed without downloading it again. A failed download closes the dialog and
 * is logged. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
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
    private static final String TAG = "versionchecklib";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final UIData uiData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean forceRedownload;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.downloadingDialogListener = listener;
        return this;
    }

    /**
     * Unlike the library, which falls back to its own version dialog when no custom one is set,
     * this stub requires setCustomVersionDialogListener before executeMission; with no listener
     * the call throws NullPointerException.
     */
    public void executeMission(final Context context) {
        final Dialog dialog = versionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = findByName(dialog, "versionchecklib_version_dialog_commit");
        View cancel = findByName(dialog, "versionchecklib_version_dialog_cancel");
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startDownload(context);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private static View findByName(Dialog dialog, String idName) {
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void startDownload(final Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(new File(dir, "versionchecklib"), "update.apk");
        if (!forceRedownload && apk.isFile()) {
            install(context, apk);
            return;
        }
        // Likewise, the library has a default downloading dialog, but this stub always asks
        // downloadingDialogListener for one, so setCustomDownloadingDialogListener must have been
        // called before the commit view is clicked.
        final Dialog dialog = downloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData);
        dialog.show();
        downloadingDialogListener.updateUI(dialog, 0, uiData);
        Request request;
        try {
            request = new Request.Builder().url(uiData.getDownloadUrl()).build();
        } catch (RuntimeException e) {
            downloadFailed(dialog, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed(dialog, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    save(response, apk, dialog);
                } catch (IOException e) {
                    downloadFailed(dialog, e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        install(context, apk);
                    }
                });
            }
        });
    }

    /**
     * Writes the body to apk (through a temporary file, so a broken download leaves no apk),
     * reporting each new whole percent to the downloading dialog.
     */
    private void save(Response response, File apk, final Dialog dialog) throws IOException {
        apk.getParentFile().mkdirs();
        File part = new File(apk.getPath() + ".part");
        long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadingDialogListener.updateUI(dialog, percent, uiData);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
        if (!part.renameTo(apk)) {
            throw new IOException("cannot rename " + part + " to " + apk);
        }
    }

    private void downloadFailed(final Dialog dialog, Exception e) {
        Log.e(TAG, "download of " + uiData.getDownloadUrl() + " failed", e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or (API 24+) a file:// uri is refused: the apk stays where it is.
            Log.e(TAG, "cannot hand " + apk + " to an installer", e);
        }
    }
}

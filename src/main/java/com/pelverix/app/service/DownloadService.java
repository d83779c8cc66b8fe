/*
 * Downloads an installation package to the app's external files directory, then opens the system
 * installer for it. A client binds to the service and calls DownBinder.startDownload. OkHttp
 * fetches the file on its own thread, while each toast and the final install are posted through
 * mHandler to the main thread. Progress is shown as toasts at each new multiple of ten percent,
 * followed by a completion toast and then the install intent. A failed request or a non-success
 * status shows only a failure toast, and nothing is installed.
 */
package com.pelverix.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包，显示下载进度，下载完成后交给系统安装
 */
public class DownloadService extends Service {

    /**
     * A single binder instance is returned to every client that binds.
     */
    private final DownBinder mBinder = new DownBinder();
    /**
     * This is bound to the main looper because OkHttp callbacks run on a background thread, while
     * toasts and starting an activity belong on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // The service does nothing until a bound client calls startDownload through this binder.
        return mBinder;
    }

    public class DownBinder extends Binder {

        /**
         * 开始下载
         *
         * @param context 提示进度的界面
         * @param url     安装包地址
         */
        public void startDownload(final Context context, String url) {
            // The path is always the same, so each download overwrites the previous update.apk.
            final File apk = new File(getExternalFilesDir(null), "update.apk");
            ToastUtils.getInstanc(context).showToast("开始下载新版本");
            // enqueue returns immediately, and the callbacks below run on an OkHttp worker thread,
            // not the caller's.
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("下载失败" + e.getMessage());
                    // The failure toast goes through the handler because this callback is not on
                    // the main thread.
                    showProgress(context, "下载失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any non-2xx status stops here. The response is closed because its body is
                    // never read on this path.
                    if (!response.isSuccessful()) {
                        LogUtils.e("下载失败" + response.code());
                        response.close();
                        showProgress(context, "下载失败");
                        return;
                    }
                    // This is -1 when the server sends no length. In that case the percentage
                    // below stays 0.
                    long total = response.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    // Try-with-resources closes both streams even if a read or write fails.
                    // Closing the body stream releases the response.
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // For example, with a total of 2000 bytes and 500 received, 500 * 100
                            // / 2000 gives 25. The multiplication is done in long, so large files
                            // do not overflow before the division.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // A toast appears only when the tens digit changes. shown starts at
                            // -1, and -1 / 10 is 0 in Java, so 0 through 9 percent show nothing
                            // and the first toast is at 10%. With an unknown length, no progress
                            // toast appears at all.
                            if (percent / 10 != shown / 10) {
                                shown = percent;
                                showProgress(context, "正在下载 " + percent + "%");
                            }
                        }
                    }
                    // This is reached only after the whole body is written and the streams are
                    // closed. An exception during the loop skips both this toast and the install.
                    showProgress(context, "下载完成");
                    // The install is posted after the completion toast on the same handler, so it
                    // runs after that toast is shown.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(context, apk);
                        }
                    });
                }
            });
        }
    }

    /**
     * This is safe to call from any thread, because the toast is always shown from the main
     * looper.
     */
    private void showProgress(final Context context, final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstanc(context).showToast(text);
            }
        });
    }

    /**
     * 交给系统安装
     */
    private void install(Context context, File apk) {
        // This requires a FileProvider declared with the authority packageName + ".fileprovider"
        // that covers this directory. Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting the activity from a non-activity context. The read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

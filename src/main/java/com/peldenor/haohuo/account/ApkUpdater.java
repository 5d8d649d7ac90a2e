/*
 * Drives an in-app upgrade in three stages. promptUpdate shows a confirm dialog whose buttons are
 * wired to ConfirmClickListener and DismissClickListener. showProgressDialog shows a progress
 * dialog and runs DownloadTask on a new thread. installApk checks the downloaded file's MD5
 * against the expected value before handing it to the package installer. The package-private
 * fields (progressDialog, progressBar, cancelled, handler, downloadUrl) are reachable from the
 * helper objects constructed with this instance.
 */
package com.peldenor.haohuo.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.util.CacheDirs;
import com.peldenor.haohuo.util.FileHashUtil;

import java.io.File;
import java.io.IOException;

public class ApkUpdater {

    Dialog progressDialog;
    NumberProgressBar progressBar;
    boolean cancelled = false;
    Handler handler = new DownloadHandler(this);
    String downloadUrl;
    /**
     * Static, so each new ApkUpdater overwrites saveDir and apkPath for every instance, and
     * installApk reads whichever path was set last.
     */
    static String saveDir = "";
    static String apkPath;
    private Context context;
    private String apkMd5;
    private static boolean logEnabled = ClientApplication.verbose;
    // download apk runnable
    private Runnable downloadTask = new DownloadTask(this);

    public ApkUpdater(final Context context, final String downloadUrl,
            final String apkMd5) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.apkMd5 = apkMd5;
        saveDir = CacheDirs.getCacheDir(this.context).getPath();
        // The file name is fixed, so every download targets the same path inside the cache
        // directory.
        apkPath = saveDir + "/kuaihuo.apk";
        if (logEnabled) {
            Logger.i("==save path====>>" + apkPath + "\n"
                    + "====cachedir=>>" + context.getCacheDir().getPath());
        }
    }

    private void showUpdateDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("软件版本更新");
        dialog.setMessage("有最新的软件包哦，亲快下载吧~");
        dialog.setPositiveButton("下载", new ConfirmClickListener(this));
        dialog.setNegativeButton("以后再说", new DismissClickListener(this));
        dialog.create().show();
    }

    /**
     * progressBar is assigned from the inflated layout before startDownload is called, so it is
     * set before the download thread starts.
     */
    final void showProgressDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("软件版本更新");

        final LayoutInflater factory =
                LayoutInflater.from(context);
        final View layout = factory.inflate(R.layout.progress, null);
        progressBar =
                (NumberProgressBar) layout.findViewById(R.id.id_number_progress_bar);
        dialog.setView(layout);
        dialog.setNegativeButton("取消", new CancelClickListener(this));
        progressDialog = dialog.create();
        progressDialog.show();

        startDownload();
    }

    private void startDownload() {
        (new Thread(downloadTask)).start();
    }

    /**
     * Install the downloaded apk package.
     */
    final void installApk() {
        if (logEnabled) {
            Logger.i("==================================");
        }
        final File apkfile = new File(apkPath);
        try {
            // Marks the cached APK readable by other processes (mode 644) so the installer app can
            // open it. The chmod process is started but not waited for, and a failure to start it
            // is only logged.
            final String[] command =
                    {
                            "chmod", "644", apkfile.toString()
                    };
            final ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (final IOException e) {
            e.printStackTrace();
        }

        if (apkfile.exists()) {
            try {
                final String md5 = FileHashUtil.getFileMd5(apkfile);
                if (logEnabled) {
                    Logger.i("===download apk md5" + md5);
                }
                // equalsIgnoreCase accepts upper- or lower-case hex. A mismatch, or a null
                // expected MD5, returns without installing and without telling the user.
                if (!md5.equalsIgnoreCase(apkMd5)) {
                    return;
                }
            } catch (final IOException e) {
                e.printStackTrace();
                return;
            }
            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    public void promptUpdate() {
        showUpdateDialog();
    }

}

/*
 * Receives DownloadTask's messages on the thread whose Looper the handler was created on. what 1
 * moves the owner's progress bar, and what 2 closes the progress dialog and starts the apk
 * install.
 */
package com.peldenor.haohuo.account;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final ApkUpdater owner;

    DownloadHandler(ApkUpdater owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 is a percentage from 0 to 100, so the bar receives values from 1 to 101.
                owner.progressBar.setProgress(msg.arg1 + 1);
                break;
            case 2:
                owner.progressDialog.dismiss(); // 关闭进度条
                // 安装apk
                owner.installApk();
                break;

            default:
                break;
        }
    }
}

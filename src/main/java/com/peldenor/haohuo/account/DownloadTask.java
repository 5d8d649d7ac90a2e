/*
 * Downloads the update apk in the background, streaming owner.downloadUrl into ApkUpdater.apkPath
 * in 1 KB chunks. After each read it sends progress (what 1) to owner.handler, and it sends what 2
 * when the stream ends. The work is blocking network and file I/O, so it must run off the main
 * thread. The loop also stops once the owner's cancelled flag is true after a chunk.
 */
package com.peldenor.haohuo.account;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
    final ApkUpdater owner;

    DownloadTask(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(owner.downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            // mkdir creates only the last level of the directory path.
            File file = new File(ApkUpdater.saveDir);
            if (!file.exists()) {
                file.mkdir();
            }
            FileOutputStream fos = new FileOutputStream(ApkUpdater.apkPath);

            int count = 0;
            byte[] buf = new byte[1024];

            do {
                int numread = is.read(buf);
                count += numread;
                // 更新进度
                Message msg = new Message();
                msg.what = 1;
                // For example, 51200 bytes read of 102400 gives arg1 = 50.
                msg.arg1 = (int) (((float) count / length) * 100);
                owner.handler.sendMessage(msg);
                // read returns -1 at the end of the stream; the completion message is sent before
                // the loop exits. On an exception nothing further is sent to the handler.
                if (numread <= 0) {
                    // 下载完成通知安装
                    owner.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!owner.cancelled); // 点击取消就停止下载.

            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

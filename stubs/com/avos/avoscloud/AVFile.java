/*
 * Stand-in for LeanCloud's AVFile (not served): saveInBackground POSTs the file's bytes to the server
 * stand-in at System.getProperty("haohuo.server") + "/1.1/files/<name>" on a background thread; the
 * reply is {"objectId":..,"url":..}. Progress and the result are told on the main looper.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public class AVFile {
    private final String name;
    private final File file;
    private String objectId;
    private String url;

    private AVFile(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath) throws FileNotFoundException {
        File file = new File(absoluteLocalPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(absoluteLocalPath);
        }
        return new AVFile(name, file);
    }

    public String getUrl() {
        return url;
    }

    public String getObjectId() {
        return objectId;
    }

    /** The server stand-in makes no thumbnails: the file's own url. */
    public String getThumbnailUrl(boolean scaleToFit, int width, int height) {
        return url;
    }

    public void saveInBackground(final SaveCallback saveCallback, final ProgressCallback progressCallback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AVException error = null;
                try {
                    upload(main, progressCallback);
                } catch (Exception e) {
                    error = new AVException(e);
                }
                final AVException result = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        saveCallback.done(result);
                    }
                });
            }
        }).start();
    }

    private void upload(Handler main, final ProgressCallback progressCallback) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("haohuo.server")
                + "/1.1/files/" + URLEncoder.encode(name, "UTF-8")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(bytes.length);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        OutputStream out = connection.getOutputStream();
        for (int sent = 0; sent < bytes.length; ) {
            int n = Math.min(8192, bytes.length - sent);
            out.write(bytes, sent, n);
            sent += n;
            final int percent = (int) (100L * sent / bytes.length);
            if (progressCallback != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progressCallback.done(percent);
                    }
                });
            }
        }
        out.close();
        if (connection.getResponseCode() / 100 != 2) {
            throw new java.io.IOException("upload of " + name + " failed: HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        JSONObject json = new JSONObject(reply.toString("UTF-8"));
        objectId = json.optString("objectId", null);
        url = json.optString("url", null);
    }
}

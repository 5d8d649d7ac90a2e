package com.peldenor.haohuo.bean;

/**
 * URL a picture can be downloaded from.
 */
public class DownLoadUrl {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

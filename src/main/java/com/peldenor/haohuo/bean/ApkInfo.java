/*
 * Plain holder for version info. The apk token, apk version, parameter version and time are all
 * kept as strings, each null until set. Nothing here parses or compares them, so callers must
 * compare versions and time as text themselves.
 */
package com.peldenor.haohuo.bean;

/**
 * Version info of the app and its parameters; time is a date text like "2015-06-01 ...".
 */
public class ApkInfo {
    private String apkToken;
    private String apkVersion;
    private String paramVersion;
    private String time;

    public String getApkToken() {
        return apkToken;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getParamVersion() {
        return paramVersion;
    }

    public String getTime() {
        return time;
    }

    public void setApkToken(String apkToken) {
        this.apkToken = apkToken;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setParamVersion(String paramVersion) {
        this.paramVersion = paramVersion;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

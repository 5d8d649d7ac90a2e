/*
 * Wraps one DownLoadUrl so it can be passed as a single event object. The field stays null until
 * setDownLoadUrl is called.
 */
package com.peldenor.haohuo.bean.events;

import com.peldenor.haohuo.bean.DownLoadUrl;

public class PicDownLoadUrlEvent {
    private DownLoadUrl downLoadUrl;

    public DownLoadUrl getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(DownLoadUrl downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }
}

/*
 * Upload callback that ignores progress and errors; on success it passes the uploaded URL and the
 * activity's current image key to ShipperAuthentication.uploadImageInfo.
 */
package com.peldenor.haohuo.activity.driver;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.util.UploadCallback;

class UploadResultListener implements UploadCallback {

    final ShipperAuthentication authentication;

    UploadResultListener(ShipperAuthentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(String url) {
        // The key is read when the upload finishes, not when it started, so it must still name the
        // image being uploaded.
        Logger.i("upload success ~~~==>>" + url + "\n===currentImageKey===>>"
                + authentication.currentImageKey);
        authentication.uploadImageInfo(authentication.currentImageKey, url);
    }

}

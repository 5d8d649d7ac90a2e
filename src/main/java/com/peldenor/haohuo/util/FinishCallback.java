/*
 * Callback that ButtonCountDownTimer invokes once its countdown finishes, after the button has
 * been restored.
 */
package com.peldenor.haohuo.util;

public interface FinishCallback {
    void onFinished();
}

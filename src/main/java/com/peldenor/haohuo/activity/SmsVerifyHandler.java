/*
 * Handler for the verification screen. On every message it copies the last extracted code into the
 * code field, and for message 4 it also submits the registration.
 */
package com.peldenor.haohuo.activity;

import android.os.Handler;
import android.os.Message;

class SmsVerifyHandler extends Handler {
    final VerifySmsActivity activity;

    SmsVerifyHandler(VerifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so even an unrecognised message type overwrites the field
        // with lastText.
        activity.codeEdit.setText(activity.lastText);
        switch (msg.what) {
            // 4: a verification code was read from an incoming SMS
            case 4:
                activity.submitRegistration();
                break;
            default:
                break;
        }
    }
}

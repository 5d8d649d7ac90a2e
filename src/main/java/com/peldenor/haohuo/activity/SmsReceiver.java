/*
 * Receives incoming SMS broadcasts for the verification screen. Each PDU in the broadcast is
 * decoded into a message, and its body and sender are logged in debug mode. A code extracted from
 * the body by the activity is stored in lastText, then message 4 is posted to the activity's
 * handler.
 */
package com.peldenor.haohuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

class SmsReceiver extends BroadcastReceiver {
    final VerifySmsActivity activity;

    SmsReceiver(VerifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The pdus extra holds an array of raw PDUs; a single broadcast can carry several of them.
        // This line needs the intent to have extras.
        Object[] pduArray = (Object[]) intent.getExtras().get("pdus");
        for (int i = 0; i < pduArray.length; i++) {
            byte[] pdu = (byte[]) pduArray[i];
            SmsMessage sms = SmsMessage.createFromPdu(pdu);
            String text = sms.getMessageBody();

            if (VerifySmsActivity.DEBUG) {
                Log.e("VerifySmsActivity", "message===>" + text);
            }

            String from = sms.getOriginatingAddress();

            if (VerifySmsActivity.DEBUG) {
                Log.e("VerifySmsActivity", "from===>" + from);
            }

            // Only messages with a non-empty sender address are examined for a code.
            if (!TextUtils.isEmpty(from)) {
                String code = activity.extractCode(text);
                if (!TextUtils.isEmpty(code)) {
                    // lastText must be written before the message is posted, because the handler
                    // reads it. When several PDUs yield codes, each one overwrites lastText and
                    // posts another message 4.
                    activity.lastText = code;
                    activity.handler.sendEmptyMessage(4);
                }
            }
        }
    }
}

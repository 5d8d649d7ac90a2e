/*
 * Dialog button that only dismisses the dialog; the ApkUpdater reference is stored but not used
 * here.
 */
package com.peldenor.haohuo.account;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ApkUpdater owner;

    DismissClickListener(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

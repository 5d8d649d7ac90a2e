/*
 * Dialog button that dismisses the dialog and sets the owner's cancelled flag; DownloadTask checks
 * that flag after each written chunk to end its loop.
 */
package com.peldenor.haohuo.account;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ApkUpdater owner;

    CancelClickListener(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelled = true;
    }
}

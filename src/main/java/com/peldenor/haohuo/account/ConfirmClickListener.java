/*
 * Dialog button that dismisses the dialog and then calls the owning ApkUpdater's
 * showProgressDialog.
 */
package com.peldenor.haohuo.account;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ApkUpdater owner;

    ConfirmClickListener(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.showProgressDialog();
    }
}

package com.peldenor.haohuo.account;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ApkUpdater owner;

    ConfirmClickListener(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialo, int which) {
        dialo.dismiss();
        owner.showProgressDialog();
    }
}

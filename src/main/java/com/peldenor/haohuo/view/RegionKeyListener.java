/*
 * Closes the region picker on any key event while it is showing and consumes that event; otherwise
 * the event is passed on.
 */
package com.peldenor.haohuo.view;

import android.view.KeyEvent;
import android.view.View;

class RegionKeyListener implements View.OnKeyListener {

    final RegionPickerPopup popup;

    RegionKeyListener(RegionPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}

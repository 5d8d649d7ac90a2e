/*
 * Closes the region picker when the bar's second button is pressed, which in turn runs the popup's
 * dismiss listener.
 */
package com.peldenor.haohuo.view;

import android.view.View;

class RegionCloseClickListener implements View.OnClickListener {

    final RegionPickerPopup popup;

    RegionCloseClickListener(RegionPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}

/*
 * Whenever the region picker closes, this switches the anchor button's arrow back to the up image,
 * provided a button has been recorded.
 */
package com.peldenor.haohuo.view;

import android.widget.PopupWindow;

class RegionDismissListener implements PopupWindow.OnDismissListener {

    final RegionPickerPopup popup;

    RegionDismissListener(RegionPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.showArrowUp();
    }
}

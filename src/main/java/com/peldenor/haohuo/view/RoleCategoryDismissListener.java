/*
 * Dismiss hook for the role category popup; it takes no action when the popup closes.
 */
package com.peldenor.haohuo.view;

import android.widget.PopupWindow;

class RoleCategoryDismissListener implements PopupWindow.OnDismissListener {

    final RoleCategoryPopup popup;

    RoleCategoryDismissListener(RoleCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
    }
}

/*
 * While the role popup is showing, any key event closes it and is consumed; otherwise the event is
 * left for other handlers.
 */
package com.peldenor.haohuo.view;

import android.view.KeyEvent;
import android.view.View;

class RoleCategoryKeyListener implements View.OnKeyListener {

    final RoleCategoryPopup popup;

    RoleCategoryKeyListener(RoleCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}

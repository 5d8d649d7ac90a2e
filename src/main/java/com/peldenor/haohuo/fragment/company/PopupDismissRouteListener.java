/*
 * Publishes the route chosen in a popup. When the popup closes, it reads the from and to button
 * texts and posts them on the default EventBus as one Route, so any registered subscriber receives
 * the pair.
 */
package com.peldenor.haohuo.fragment.company;

import android.widget.Button;
import android.widget.PopupWindow;

import com.peldenor.haohuo.bean.events.Route;

class PopupDismissRouteListener implements PopupWindow.OnDismissListener {

    final CompanyCustomCarFragment fragment;
    final Button fromButton;
    final Button toButton;

    PopupDismissRouteListener(CompanyCustomCarFragment fragment, Button fromButton,
            Button toButton) {
        this.fragment = fragment;
        this.fromButton = fromButton;
        this.toButton = toButton;
    }

    @Override
    public void onDismiss() {
        // getText returns a CharSequence, so this cast needs the button text to be held as a
        // String.
        String start = (String) fromButton.getText();
        String end = (String) toButton.getText();
        de.greenrobot.event.EventBus.getDefault().post(new Route(start, end));
    }
}

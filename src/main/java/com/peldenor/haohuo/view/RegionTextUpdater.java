/*
 * Writes each picked region name into the view the picker was opened from. A Button anchor is also
 * recorded on the popup so that the dismiss listener can flip its arrow.
 */
package com.peldenor.haohuo.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class RegionTextUpdater implements RegionSelectionListener {

    final RegionPickerPopup popup;
    final View anchorView;

    RegionTextUpdater(RegionPickerPopup popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    @Override
    public void onRegionSelected(String selected) {
        if (this.anchorView instanceof TextView) {
            ((TextView) this.anchorView).setText(selected);
        }
        // Button extends TextView, so a Button gets its text set twice; this second check is what
        // records it as the arrow button.
        if (this.anchorView instanceof Button) {
            popup.arrowButton = (Button) this.anchorView;
            popup.arrowButton.setText(selected);
        }
    }
}

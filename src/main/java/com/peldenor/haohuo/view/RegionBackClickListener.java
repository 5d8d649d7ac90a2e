/*
 * Steps the region picker one level up: from the city list back to the province list, or from a
 * district list back to the selected province's cities.
 */
package com.peldenor.haohuo.view;

import android.view.View;

class RegionBackClickListener implements View.OnClickListener {

    final RegionPickerPopup popup;

    RegionBackClickListener(RegionPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Any other level leaves the list as it is, and in every case the bar visibility is
        // refreshed afterwards.
        switch (popup.level) {
            case PROVINCE:
                popup.level = RegionLevel.ZERO;
                popup.resetLevel();
                break;
            case CITY:
                popup.level = RegionLevel.PROVINCE;
                popup.loadItems(popup.selectedProvince);
                break;
        }
        popup.updateNavVisibility();
    }
}

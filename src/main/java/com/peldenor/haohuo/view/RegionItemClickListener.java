/*
 * Drives the region picker down its levels. Every tap first reports the tapped name to the
 * selection listener. It then either loads the next list or, at the deepest level, closes the
 * picker and resets it, and finally refreshes the back bar.
 */
package com.peldenor.haohuo.view;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

    final RegionPickerPopup popup;

    RegionItemClickListener(RegionPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (popup.level) {
            // At the top level the tapped name is kept as the province, and that province's cities
            // replace the grid.
            case ZERO:
                popup.selectionListener.onRegionSelected(popup.items.get(position));
                popup.selectedProvince = popup.items.get(position);
                popup.level = RegionLevel.PROVINCE;
                popup.loadItems(popup.selectedProvince);
                break;
            // The city is not stored. loadChildren may close and reset the picker at once if the
            // city has one district or none.
            case PROVINCE:
                popup.selectionListener.onRegionSelected(popup.items.get(position));
                String selectedCity = popup.items.get(position);
                popup.level = RegionLevel.CITY;
                popup.loadChildren(popup.selectedProvince, selectedCity);
                break;
            // The last pick closes the picker, and the list goes back to provinces so the next
            // opening starts at the top.
            case CITY:
                popup.selectionListener.onRegionSelected(popup.items.get(position));
                popup.level = RegionLevel.ZERO;
                popup.dismiss();
                popup.resetLevel();
                break;
        }
        popup.updateNavVisibility();
    }
}

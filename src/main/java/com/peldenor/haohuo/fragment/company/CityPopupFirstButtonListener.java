/*
 * Toggles the fragment's region picker popup, passing the clicked view; clicks that come before
 * the popup exists are ignored.
 */
package com.peldenor.haohuo.fragment.company;

import android.view.View;

class CityPopupFirstButtonListener implements View.OnClickListener {
    final CompanyCustomCarFragment fragment;

    CityPopupFirstButtonListener(CompanyCustomCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (null != fragment.cityPopup) {
            fragment.cityPopup.toggle(v);
        }
    }
}

package com.peldenor.haohuo.fragment.company;

import android.view.View;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * Clears the login preferences, then calls logout.
 */
class LogoutClickListener implements View.OnClickListener {

    final CompanyPersonalCenterFragment fragment;

    LogoutClickListener(CompanyPersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only getLoginPrefs is cleared here; the getUserDao store is not touched.
        ClientApplication.getInstance().getLoginPrefs().edit().clear().apply();
        ClientApplication.getInstance().logout();
    }

}

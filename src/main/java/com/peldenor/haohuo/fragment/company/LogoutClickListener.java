package com.peldenor.haohuo.fragment.company;

import android.view.View;

import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.app.ClientApplication;

/**
 * Ends the server session, clears the login preferences, then calls logout.
 */
class LogoutClickListener implements View.OnClickListener {

    final CompanyPersonalCenterFragment fragment;

    LogoutClickListener(CompanyPersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AccountService.logout(ClientApplication.getInstance().getUserDao().get("sessionToken"));
        // The getUserDao store keeps its values in these preferences, so this clears it too.
        ClientApplication.getInstance().getLoginPrefs().edit().clear().apply();
        ClientApplication.getInstance().logout();
    }

}

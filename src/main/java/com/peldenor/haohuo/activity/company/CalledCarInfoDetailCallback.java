package com.peldenor.haohuo.activity.company;

import android.content.Intent;
import android.view.View;

import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.adapter.ListDetailCallback;
import com.peldenor.haohuo.bean.CarrierCarInfo;

/**
 * Apply text of a called car: as on the car list (CarInfoContactClickListener), a user whose name is
 * missing is sent to complete it.
 */
class CalledCarInfoDetailCallback implements ListDetailCallback {
	final CompanyCalledCarInfoHistoryActivity host;

	CalledCarInfoDetailCallback(CompanyCalledCarInfoHistoryActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view, CarrierCarInfo carInfo) {
		if (AccountGuard.requireLoginCompany(host) || AccountGuard.checkUserInfoComplete(host))
			return;
		host.startActivity(new Intent(host, CompanyPerfectInfoActivity.class));
	}
}

package com.peldenor.haohuo.fragment.company;

import com.peldenor.haohuo.adapter.CarrierPhoneListener;

/**
 * Phone icon of a call/deal row: dials the number the row shows, which may be "", as
 * CallHistoryPhoneCallListener does.
 */
class CarrierCallActionListener extends CallHistoryPhoneCallListener implements CarrierPhoneListener {

	CarrierCallActionListener(CarrierCallHistoryFragment host) {
		super(host);
	}
}

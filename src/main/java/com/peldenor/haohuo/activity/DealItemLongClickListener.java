package com.peldenor.haohuo.activity;

/**
 * Phone icon of an applicant row on the car side: dials the company's phone, as DealItemListener does.
 */
class DealItemLongClickListener extends DealItemListener {

	DealItemLongClickListener(CarInfoApplyForDealActivity host) {
		super(host);
	}
}

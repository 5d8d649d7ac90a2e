package com.peldenor.haohuo.account;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * The debug switch of the car-side handlers (CarInfoResponseHandler, PostCarResponseHandler).
 */
class CarrierCarBiz {
	static final boolean debug = ClientApplication.debug;
}

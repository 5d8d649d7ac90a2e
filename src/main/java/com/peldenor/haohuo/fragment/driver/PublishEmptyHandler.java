/*
 * Applies picker results to the publish form, switching on the same codes 0, 3 and 4 that the
 * fragment uses as request codes.
 */
package com.peldenor.haohuo.fragment.driver;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.peldenor.haohuo.util.DateFormatter;

class PublishEmptyHandler extends Handler {
final DriverPublishEmptyCarFragment owner;

	PublishEmptyHandler(DriverPublishEmptyCarFragment driverPublishEmptyCarFragment) {
	owner = driverPublishEmptyCarFragment;
}

	@Override
	public void handleMessage(Message msg) {
	if (DriverPublishEmptyCarFragment.DEBUG) {
		Log.i("DriverPublishEmptyCarInfo", "=====msg.what===>>>" + msg.what);
	}
	switch (msg.what) {
	case 0:

		// goDateString is set here, and publishCarInfo requires that value before it will publish.
		owner.goDateString = DateFormatter.format(owner.goDate);
		owner.tvWhenToStart.setText(DateFormatter.formatForDisplay(owner.goDateString));
		break;
	case 3:

		owner.tvGoodType.setText(owner.goodsType);
		break;
	case 4:

		// Separators become 、 and the last character is dropped: "A|B|" becomes "A、B、" and then
		// "A、B".
		if (!owner.brightSpot.isEmpty()) {

			String formatedBrightSpot = owner.brightSpot.replace("|", "、")
					.trim();
			formatedBrightSpot = formatedBrightSpot.substring(0,
					owner.brightSpot.length() - 1);
			owner.tvBrightSport.setText(formatedBrightSpot);
		}
		break;

	}
}
}

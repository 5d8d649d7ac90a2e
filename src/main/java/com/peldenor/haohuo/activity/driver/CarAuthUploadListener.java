/*
 * Receives an upload result for the car-verification screen. It stores the returned URL in the
 * field chosen by activity.pendingImageType, then submits the carrier info. Progress and error
 * callbacks do nothing, so submitCarrierInfo runs only after a successful upload.
 */
package com.peldenor.haohuo.activity.driver;

import com.peldenor.haohuo.util.UploadCallback;

class CarAuthUploadListener implements UploadCallback
{
	final DriverCarAuthentication activity;

	CarAuthUploadListener(DriverCarAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(int code, String msg) {
	}

	@Override
	public void onSuccess(String url)
	{
		// Types 6 and 10 both write idCardUrl. Any other type stores nothing, but the info is
		// still submitted.
		switch (activity.pendingImageType)
		{
		case 4:
			activity.carLicenceUrl = url;
			break;

		case 5:
			activity.carHeadUrl = url;
			break;

		case 6:
			activity.idCardUrl = url;
			break;

		case 9:
			activity.businessCardUrl = url;
			break;
			
		case 10:
			activity.idCardUrl = url;
			break;
		}
		activity.submitCarrierInfo();
	}
}

/*
 * Prints each upload progress percentage it receives to standard output.
 */
package com.peldenor.haohuo.activity.company;

import com.avos.avoscloud.ProgressCallback;

class UploadProgressCallback extends ProgressCallback {
	final CompanyAuthentication activity;

	UploadProgressCallback(CompanyAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void done(Integer percent) {
		System.out.println("uploading: " + percent);
	}
}

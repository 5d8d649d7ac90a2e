/*
 * Cancel button of CompanyCarInfoFragment's call-result dialog; it only dismisses the fragment's
 * current dialog.
 */
package com.peldenor.haohuo.fragment.company;

import android.view.View;

class CalledDialogDismissListener implements View.OnClickListener {
	final CompanyCarInfoFragment fragment;

	CalledDialogDismissListener(CompanyCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.dialog.dismiss();
	}
}

/*
 * Handles the three buttons of the add-car dialog. The contacts button launches the system contact
 * picker, and the cancel button dismisses the dialog. Any other view, including the manual
 * phone-input button, falls through and does nothing.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import com.peldenor.haohuo.R;

class AddCarDialogClickListener implements View.OnClickListener {
	final CompanySpecialCarMainActivity activity;

	AddCarDialogClickListener(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.id_btn_dialog_add_from_contacts:
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// The picked contact comes back to the activity's onActivityResult, which only acts
			// when the request code equals this same field.
			activity.startActivityForResult(intent,
					activity.pickContactRequestCode);
			break;
		case R.id.id_btn_dialog_add_cancel:
			activity.addCarDialog.dismiss();
			if (CompanySpecialCarMainActivity.DEBUG) {
				Log.i("CompanySpecialCarMainActivity", "=====dismiss dialog=====");
			}
			break;

		default:
			break;
		}
	}
}

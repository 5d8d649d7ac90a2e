/*
 * Handles the three buttons of the car-verification photo dialog: pick from the gallery, take a
 * photo, or cancel. Gallery results come back under request code 7 and camera results under 8, so
 * DriverCarAuthentication must handle those two codes.
 */
package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.util.ImageFileUtil;

class CarAuthImageChooseListener implements View.OnClickListener
{
	final DriverCarAuthentication activity;

	CarAuthImageChooseListener(DriverCarAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		// An id that matches none of the three buttons does nothing.
		switch (v.getId())
		{
		case R.id.id_btn_dialog_from_gallery:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 7);
			break;

		case R.id.id_btn_dialog_from_camera:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The URI is stored on the activity before launch because the camera writes to
			// EXTRA_OUTPUT, and the activity needs this same URI to find the file when the result
			// returns.
			activity.photoUri = ImageFileUtil.getOutputUri(1);
			intent.putExtra("autofocus", true);

			if (DriverCarAuthentication.isDebug)
			{
				Logger.d("========mfileUri path=========" + activity.photoUri.getPath());
			}

			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, 8);
			break;

		case R.id.id_btn_dialog_cancel:
			// photoDialog must already exist when cancel is pressed, or this throws a
			// NullPointerException.
			activity.photoDialog.dismiss();
			break;
		}
	}
}

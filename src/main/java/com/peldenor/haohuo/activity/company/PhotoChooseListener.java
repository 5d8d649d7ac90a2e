/*
 * Handles the three buttons of the photo dialog shown by CompanyAuthentication. The gallery button
 * starts an image picker with request code 0x01, the camera button starts a capture with code
 * 0x02, and cancel closes the dialog.
 */
package com.peldenor.haohuo.activity.company;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.util.ImageFileUtil;

class PhotoChooseListener implements OnClickListener {
	final CompanyAuthentication activity;

	PhotoChooseListener(CompanyAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_dialog_from_gallery:
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
			pickIntent.setType("image/*");
			activity.startActivityForResult(pickIntent, 0x01);
			break;

		case R.id.id_btn_dialog_from_camera:

			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The output URI is stored on the activity before the camera starts. With EXTRA_OUTPUT
			// the camera writes the image to that URI instead of returning it, so the result
			// handler reads the file from there.
			activity.cameraUri = ImageFileUtil.getOutputUri(1);

			cameraIntent.putExtra("autofocus", true);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
			activity.startActivityForResult(cameraIntent, 0x02);
			break;
		case R.id.id_btn_dialog_cancel:
			activity.photoDialog.dismiss();
			break;
		}
	}
}

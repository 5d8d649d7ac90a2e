/*
 * Handles the three buttons of the avatar photo dialog: gallery pick, camera capture, or cancel.
 * Gallery launches with request code 1 and camera with 2, and those are the codes
 * DriverEditAvatarActivity's result handling must match.
 */
package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.util.ImageFileUtil;

class EditAvatarChooseListener implements View.OnClickListener
{
	final DriverEditAvatarActivity activity;

	EditAvatarChooseListener(DriverEditAvatarActivity activity) {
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
			activity.startActivityForResult(intent, 1);
			break;

		case R.id.id_btn_dialog_from_camera:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The URI is kept on the activity before launch because the camera writes its image to
			// EXTRA_OUTPUT, and the activity needs that same URI to read the file back.
			activity.cameraImageUri = ImageFileUtil.getOutputUri(1);
			intent.putExtra("autofocus", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
			activity.startActivityForResult(intent, 2);
			break;

		case R.id.id_btn_dialog_cancel:
			// dialog must already be non-null when cancel is pressed.
			activity.dialog.dismiss();
			break;
		}
	}
}

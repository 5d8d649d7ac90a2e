/*
 * Handles clicks on the avatar picker dialog's three buttons for CompanyAvatarActivity. Gallery
 * and camera each launch a picker whose result returns to that activity under request code 1 or 2,
 * and cancel dismisses the activity's dialog.
 */
package com.peldenor.haohuo.activity.company;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.util.ImageFileUtil;

/**
* 头像编辑框点击事件
* 
*/
class AvatarDialogClickListener implements OnClickListener {
	final CompanyAvatarActivity activity;

	AvatarDialogClickListener(CompanyAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_dialog_from_gallery:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.id_btn_dialog_from_camera:
			Intent photoIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// The Uri is stored on the activity before the intent is built, because the same Uri
			// goes out as EXTRA_OUTPUT and the field outlives this listener.
			activity.photoUri = ImageFileUtil.getOutputUri(1);
			photoIntent.putExtra("autofocus", true);
			photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(photoIntent, 2);
			break;
		case R.id.id_btn_dialog_cancel:
			activity.avatarDialog.dismiss();
			break;
		default:
			break;
		}
	}
}

/*
 * Click handler for ShipperAuthentication's photo-source dialog. The gallery button opens a
 * content picker for images with request code 7, the camera button launches the camera with
 * request code 8, and cancel dismisses the dialog. Picker and camera results return through the
 * activity's onActivityResult with those codes.
 */
package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.util.ImageFileUtil;

class ImagePickerClickListener implements android.view.View.OnClickListener {

    final ShipperAuthentication authentication;

    ImagePickerClickListener(ShipperAuthentication shipperAuthentication) {
        authentication = shipperAuthentication;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_dialog_from_gallery:
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                authentication.startActivityForResult(intent, 7);

                break;

            case R.id.id_btn_dialog_from_camera:
                final Intent cameraIntent =
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh output URI is stored on the activity before launching. The camera writes
                // the photo to the EXTRA_OUTPUT location, and the field keeps that location for
                // when the result arrives.
                authentication.imageUri =
                        ImageFileUtil.getOutputUri(1);
                cameraIntent.putExtra("autofocus", true);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, authentication.imageUri);
                authentication.startActivityForResult(cameraIntent, 8);

                break;

            case R.id.id_btn_dialog_cancel:
                authentication.photoDialog.dismiss();
                break;

            default:
                break;
        }
    }

}

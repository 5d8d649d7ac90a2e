/*
 * Lets a shipper edit their name, company name, company address and avatar picture. onCreate
 * registers on EventBus, binds the views, and fills them from the shipper JSON kept in
 * preferences. Choosing a picture opens a photo dialog. The chosen file path is kept in
 * localImagePath and an upload token is requested; the token arrives as an UpTokenEvent, which
 * starts the upload of that path. The title bar's right button sends the text fields as a shipper
 * update, and a later UserUpdateInfoSuccessEvent closes the screen only once that button has been
 * pressed.
 */
package com.peldenor.haohuo.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.account.UpTokenApi;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.bean.events.UpTokenEvent;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.ImageUtils;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.util.QiniuUploader;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.view.TitleBarView;

import de.greenrobot.event.EventBus;

public class CompanyAvatarActivity extends BaseActivity implements OnClickListener {
	private static final boolean DEBUG = ClientApplication.debug;

	private EditText usernameEdit;
	private EditText companyNameEdit;
	private EditText companyAddressEdit;

	private NetworkImageView avatarImage;
	Dialog avatarDialog;
	Uri photoUri;

	/**
	 * Holds the avatar URL read from the saved shipper info, and stays empty until loadSavedInfo
	 * runs.
	 */
	private String avatarUrl = "";

	private PreferenceStore prefs = ClientApplication.getInstance()
			.getUserDao();
	/**
	 * Path of the most recently picked or captured image. It stays empty until a picker result
	 * arrives, and onEventMainThread(UpTokenEvent) refuses to upload while it is empty.
	 */
	private String localImagePath = "";
	/**
	 * Set by the submit button. Only when it is true does a UserUpdateInfoSuccessEvent finish the
	 * activity, so success events that arrive before the user submits leave the screen open.
	 */
	private boolean submitted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_edit_avatar_activity);

		// Registration is undone in onDestroy, so events reach this activity only between onCreate
		// and onDestroy.
		EventBus.getDefault().register(this);
		initViews();
		// Must run after initViews, since it writes into the EditText and image fields that
		// initViews assigns.
		loadSavedInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void loadSavedInfo() {
		// The shipper is stored as one JSON string under shipper_info_json and parsed with
		// fastjson into a ShipperInfo.
		String json = prefs.getString("shipper_info_json");
		ShipperInfo info = JSON.parseObject(json, ShipperInfo.class);
		companyNameEdit.setText(info.getCompany_name());
		companyAddressEdit.setText(info.getAddress());
		usernameEdit.setText(info.getUsername());
		avatarUrl = info.getAvatar_url();
		// A null or empty avatar URL leaves the image view with its layout default instead of
		// starting a network load.
		if (avatarUrl != null && !avatarUrl.isEmpty()) {
			ImageLoader loader = ImageLoaderHolder.getImageLoader();
			avatarImage.setImageUrl(avatarUrl, loader);
		}
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.my_avatar);
		titleBar.setBtnRightTxt(R.string.suggestions_activity_title_right);
		titleBar.setBtnLeftOnclickListener(this);
		titleBar.setBtnRightOnclickListener(this);

		usernameEdit = (EditText) findViewById(R.id.id_et_company_user_name);
		companyNameEdit = (EditText) findViewById(R.id.id_et_company_name);
		companyAddressEdit = (EditText) findViewById(R.id.id_et_company_address);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.id_rl_company_upload_avatar);
		avatarImage = (NetworkImageView) findViewById(R.id.id_company_avatar);
		rl.setOnClickListener(this);
	}

	/**
	 * This one listener instance is shared by all three dialog buttons, each time the dialog is
	 * built.
	 */
	private OnClickListener photoDialogListener = new AvatarDialogClickListener(this);

	private void showPhotoChooseDialog() {
		// 头像上传的Dialog
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		Button fromGallary = (Button) view
				.findViewById(R.id.id_btn_dialog_from_gallery);
		Button fromCamera = (Button) view
				.findViewById(R.id.id_btn_dialog_from_camera);
		Button cancel = (Button) view.findViewById(R.id.id_btn_dialog_cancel);

		fromGallary.setOnClickListener(photoDialogListener);
		fromCamera.setOnClickListener(photoDialogListener);
		cancel.setOnClickListener(photoDialogListener);

		// A new Dialog is built on every call and stored in avatarDialog, which onActivityResult
		// later dismisses.
		avatarDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		avatarDialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Window window = avatarDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;

		Display d = getWindowManager().getDefaultDisplay();
		// The vertical offset is set to the full display height, with x at 0 and a width matching
		// the parent, which pushes the dialog down towards the bottom edge across the whole width.
		wl.y = d.getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// The edited attributes take effect only once they are handed back to the dialog, and this
		// happens before show().
		avatarDialog.onWindowAttributesChanged(wl);
		avatarDialog.setCanceledOnTouchOutside(true);
		avatarDialog.show();
	}

	final void updateShipperInfo(String avatar, String username,
			String company_name, String address) {
		ShipperInfo shipperInfo = new ShipperInfo();
		// Each argument that is null or empty is left unset on the ShipperInfo. A call with a null
		// avatar, as the submit button makes, therefore sets no avatar field.
		if (avatar != null && !avatar.isEmpty()) {
			shipperInfo.setAvatar_url(avatar);
		}
		if (username != null && !username.isEmpty()) {
			shipperInfo.setUsername(username);
		}
		if (company_name != null && !company_name.isEmpty()) {
			shipperInfo.setCompany_name(company_name);
		}
		if (address != null && !address.isEmpty()) {
			shipperInfo.setAddress(address);
		}
		UserUpdateInfo updateInfo = new UserUpdateInfo();
		// The update carries the saved session token and the fixed role shipper, with the
		// ShipperInfo nested as its information.
		updateInfo.setSessionToken(prefs.getString("sessionToken"));
		updateInfo.setRole("shipper");
		updateInfo.setInformation(shipperInfo);
		AccountService.sendUserUpdate(JSON.toJSONString(updateInfo));

		// The user record is also updated with the raw username and avatar, even when they are
		// null or empty.
		AccountService.updateUserInfo(username, avatar);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker and camera results are ignored, and any earlier
		// localImagePath stays in place.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case 1:

			// Request code 1 is a picked image. Its file path comes from the returned intent, and
			// the bitmap is decoded with options that ImageUtils computes from the target view and
			// the file.
			this.localImagePath = ImageUtils.getPathFromIntent(data);
			BitmapFactory.Options computeDecodeOptions = ImageUtils
					.computeDecodeOptions(avatarImage, localImagePath);
			Bitmap selectedImage = BitmapFactory.decodeFile(localImagePath,
					computeDecodeOptions);

			avatarImage.setImageBitmap(selectedImage);
			avatarDialog.dismiss();

			// 开始上传图片
			int network = NetworkUtil.checkNetwork(this);
			// A token is requested only when NetworkUtil reports a network. With 0 the preview is
			// shown but no upload starts.
			if (network != 0) {
				UpTokenApi.requestUpToken();

			}
			break;
		case 2:
			// Request code 2 reads the camera image from photoUri, which must be set before the
			// camera starts. This branch requests the token without a network check.
			avatarDialog.dismiss();

			ImageUtils.loadImage(avatarImage, photoUri);
			this.localImagePath = photoUri.getPath();
			UpTokenApi.requestUpToken();

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			// submitted is set before the name check, so it stays true even when an empty name
			// stops this submit.
			submitted = true;
			String companyName = companyNameEdit.getText().toString();
			String userName = usernameEdit.getText().toString();
			String address = companyAddressEdit.getText().toString();
			// Only the person name is required. An empty company name or address is passed on and
			// then left out by updateShipperInfo.
			if (userName.isEmpty()) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// The avatar is passed as null, so this button never sets the avatar field of the
			// shipper update.
			updateShipperInfo(null, userName, companyName, address);
			
			break;
		case R.id.id_rl_company_upload_avatar:
			showPhotoChooseDialog();
			break;
		}
	}

	public void onEventMainThread(UpTokenEvent event) {
		// A token is of no use without a file, so an empty path shows a toast asking the user to
		// choose the image again.
		if (localImagePath.isEmpty()) {
			ToastUtil.showNewLongToast("请重新选择图片");
			return;
		}
		String token = event.getToken();
		// The upload result goes to AvatarUploadCallback, which is given this activity.
		QiniuUploader.getInstance().upload(token, localImagePath,
				new AvatarUploadCallback(this));
	}

	public void onEventMainThread(UserUpdateInfoSuccessEvent event) {
		if (submitted) {
			finish();
		}
	}
}

/*
 * Lets a driver change the displayed name and avatar picture. onCreate registers on the event bus
 * and fills the views from the cached carrier JSON. Without that cache it asks the server and
 * waits for a CarrierInfoEvent. Picking an avatar runs in steps: the dialog's buttons lead to an
 * activity result that records imagePath, that result requests an upload token, and the
 * UpTokenEvent then uploads the file at imagePath. The fields imagePath, cameraImageUri and dialog
 * carry state between these steps, so a result must arrive after showAvatarDialog has created the
 * dialog.
 */
package com.peldenor.haohuo.activity.driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.account.UpTokenApi;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.events.CarrierInfoEvent;
import com.peldenor.haohuo.bean.events.UpTokenEvent;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.util.ImageUtils;
import com.peldenor.haohuo.util.QiniuUploader;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.view.TitleBarView;

import de.greenrobot.event.EventBus;

public class DriverEditAvatarActivity extends BaseActivity implements OnClickListener {
	/**
	 * Copied from ClientApplication.verbose when the class loads; it gates the debug log and the
	 * toast below.
	 */
	static final boolean debugEnabled = ClientApplication.verbose;
	/** 姓名输入框 */
	private EditText nameEdit;
	/** 相册选择和拍照的对话框 */
	Dialog dialog;
	/** 要上传的图片的路径 */
	String imagePath;
	/** 拍照得到的图片保存路径的 uri */
	Uri cameraImageUri;
	private NetworkImageView avatarView;
	/**
	 * Set only by the save button, so a UserUpdateInfoSuccessEvent closes the screen only after
	 * the user has asked to save; earlier successes leave it open.
	 */
	private boolean finishOnSuccess = false;

	private PreferenceStore cache = ClientApplication.getInstance().getUserDao();
	/** 相册和拍照界面 事件监听器 */
	private OnClickListener dialogClickListener = new EditAvatarChooseListener(this);

	/**
	 * 请求更新用户信息。只更新头像。
	 */
	final void saveAvatarUrl(String headLink) {
		if (headLink != null && !headLink.isEmpty()) {
			AccountService.updateUserInfo(null, headLink);
		}
	}

	/**
	 * 用已有信息填充界面。
	 */
	private void loadCarrierInfo() {
		// The cache holds the carrier as JSON under "carrier_info_json"; each field is applied
		// only when it has text, so blanks never overwrite the views.
		String infoJson = cache.getString("carrier_info_json");
		CarrierInfo carrierInfo = JSON.parseObject(infoJson, CarrierInfo.class);
		if (carrierInfo != null) {
			String username = carrierInfo.getUsername();
			if (username != null && !username.isEmpty()) {
				nameEdit.setText(username);
			}

			String avatarUrl = carrierInfo.getAvatar_url();
			if (avatarUrl != null && !avatarUrl.isEmpty()) {
				ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();
				avatarView.setImageUrl(avatarUrl, imageLoader);
			}
		} else {
			// 没有本地缓存时，请求用户信息，等返回后刷新界面
			requestCarrierInfo();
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

		nameEdit = (EditText) findViewById(R.id.id_et_driver_name);

		RelativeLayout selectAvatar = (RelativeLayout) findViewById(R.id.rl_driver_select_avatar);
		selectAvatar.setOnClickListener(this);

		avatarView = (NetworkImageView) findViewById(R.id.id_pic_driver_avatar);
	}

	private void saveUsername() {
		String newName = nameEdit.getText().toString();

		// An empty field sends nothing, yet onClick has already set finishOnSuccess, so the screen
		// then stays open until some later update success arrives.
		if (!newName.isEmpty()) {
			AccountService.updateUserInfo(newName, null);
		}
	}

	private void requestCarrierInfo() {
		String sessionToken = cache.getString("sessionToken");
		AccountService.refreshUserInfo("carrier", sessionToken);
	}

	private void requestUpToken() {
		UpTokenApi.requestUpToken();
	}

	/**
	 * 弹出选择头像的窗口
	 */
	private void showAvatarDialog() {
		View layout = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		Button btnFromGallery = (Button) layout.findViewById(R.id.id_btn_dialog_from_gallery);
		Button btnFromCamera = (Button) layout.findViewById(R.id.id_btn_dialog_from_camera);
		Button btnCancel = (Button) layout.findViewById(R.id.id_btn_dialog_cancel);

		btnFromGallery.setOnClickListener(dialogClickListener);
		btnFromCamera.setOnClickListener(dialogClickListener);
		btnCancel.setOnClickListener(dialogClickListener);

		// A new Dialog is built on every tap and stored in the field, so onActivityResult
		// dismisses the one most recently shown.
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 以下几句设置对话框在屏幕底部并横向填满
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick returns here without dismissing the dialog, so the chooser
		// stays on screen for another try.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Request code 1 takes the file path from the returned intent and decodes it with options
		// computed for avatarView's size, so a preview shows before any upload starts.
		case 1:
			imagePath = ImageUtils.getPathFromIntent(data);
			Options opt = ImageUtils.computeDecodeOptions(avatarView, imagePath);

			Bitmap bmp = BitmapFactory.decodeFile(imagePath, opt);
			avatarView.setImageBitmap(bmp);
			dialog.dismiss();
			if (imagePath == null) {
				Logger.e("file path empty");
			} else {
				// Only this token request leads to an upload; the file goes up when the
				// UpTokenEvent reaches the handler below.
				requestUpToken();
			}

			break;
		// Request code 2 reads the picture from cameraImageUri, which must already be set when the
		// result arrives, since its path becomes the upload source.
		case 2:
			if (debugEnabled) {
				Logger.d("========ACTIVITY_IMAGE_CAPTURE=====" + cameraImageUri);
			}
			dialog.dismiss();
			ImageUtils.loadImage(avatarView, cameraImageUri);
			imagePath = cameraImageUri.getPath();
			requestUpToken();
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
			// The flag is raised before saving so the success event that follows closes the
			// screen.
			finishOnSuccess = true;
			saveUsername();
			break;
		case R.id.rl_driver_select_avatar:
			showAvatarDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_edit_avatar_activity);
		EventBus.getDefault().register(this);
		initViews();
		// Registration comes before loading, so a CarrierInfoEvent answering the request that
		// loadCarrierInfo may start has a receiver.
		loadCarrierInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Unlike the cached path, the name is set here even when empty, replacing whatever is typed.
	 */
	public void onEventMainThread(CarrierInfoEvent obj) {
		CarrierInfo carrierInfo = obj.getCarrierInfo();
		String username = carrierInfo.getUsername();
		nameEdit.setText(username);

		String avatarUrl = carrierInfo.getAvatar_url();
		if (avatarUrl != null && !avatarUrl.isEmpty()) {
			ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();
			avatarView.setImageUrl(avatarUrl, imageLoader);
		}
	}

	public void onEventMainThread(UpTokenEvent uptoken) {
		// A token with no pending image is dropped; the toast shows only when verbose logging is
		// on.
		if (imagePath == null) {
			if (debugEnabled) {
				ToastUtil.showNewLongToast("pic path y");
			}
		} else {
			String token = uptoken.getToken();
			QiniuUploader qiniuUploader = QiniuUploader.getInstance();
			// The upload callback is given this activity, so the outcome of the upload is handled
			// through EditAvatarUploadListener.
			qiniuUploader.upload(token, imagePath, new EditAvatarUploadListener(this));
		}
	}

	public void onEventMainThread(UserUpdateInfoSuccessEvent event) {
		if (finishOnSuccess) {
			finish();
		}
	}
}

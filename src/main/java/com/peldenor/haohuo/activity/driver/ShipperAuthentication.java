/*
 * Shipper verification screen. It shows the shipper's category and one row for each document image
 * that category needs, and lets the user change the category or upload a new image. onCreate
 * registers with EventBus and asks AccountService for fresh shipper info, and the ShipperInfoEvent
 * handler rebuilds the rows. An image result stores imagePath and requests an upload token, and
 * the UpTokenEvent handler starts the upload. Category picks go to the server, and each
 * UserUpdateInfoSuccessEvent triggers another info refresh.
 */
package com.peldenor.haohuo.activity.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.account.UpTokenApi;
import com.peldenor.haohuo.adapter.ShipperAuthAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperAuth;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.bean.events.AuthRoleCategorySelectEvent;
import com.peldenor.haohuo.bean.events.ShipperInfoEvent;
import com.peldenor.haohuo.bean.events.UpTokenEvent;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.ImageUtils;
import com.peldenor.haohuo.util.QiniuUploader;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.view.TitleBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShipperAuthentication extends Activity implements View.OnClickListener {

	/**
	 * Copies the app-wide flag. It gates logging here and in ShipperAuthItemUrlListener.
	 */
	static final boolean debug = ClientApplication.debug;
	/**
	 * Static store that supplies "sessionToken" for every server call on this screen.
	 */
	private static PreferenceStore sessionStore = ClientApplication
			.getInstance().getUserDao();
	private TextView roleText;
	private ListView imageListView;
	private String imagePath;
	private RelativeLayout roleLayout;
	/**
	 * Rebuilt by each showPhotoChooseDialog call. Result codes 7 and 8 dismiss it, so it must be
	 * non-null by then.
	 */
	Dialog photoDialog;

	/**
	 * Read when result code 8 arrives, so it must already hold a URI by that time.
	 */
	Uri imageUri;

	/**
	 * Key of the row whose image is being replaced. It is set by showPhotoChooseDialog.
	 */
	String currentImageKey;
	/**
	 * Category groups tested by the ShipperInfoEvent handler. contains() compares with equals, so
	 * the server's category must match one of these strings exactly.
	 */
	String[] companyCategories = new String[] { "厂家", "商户", "物流公司" };
	String[] lineCategories = new String[] { "专线" };
	String[] forwarderCategories = new String[] { "货代" };
	String[] individualCategories = new String[] { "信息部", "个人" };

	/**
	 * Row titles pair by index with the URL key arrays below. For example, licenseImageNames[1]
	 * goes with licenseUrlKeys[1], "id_card_url". Keep lengths and order in step.
	 */
	String[] licenseImageNames = new String[] { "营业执照", "经办人身份证" };
	String[] companyImageNames = new String[] { "门头", "名片", "身份证" };
	String[] cardImageNames = new String[] { "名片", "身份证" };
	String[] idImageNames = new String[] { "身份证" };

	/**
	 * uploadImageInfo turns a one-key JSON object into a ShipperInfo, so these keys are meant to
	 * match ShipperInfo's JSON property names.
	 */
	String[] licenseUrlKeys = new String[] { "business_licence_url",
			"id_card_url" };
	String[] companyUrlKeys = new String[] { "company_front_url",
			"business_card_url", "id_card_url" };
	String[] cardUrlKeys = new String[] { "business_card_url", "id_card_url" };
	String[] idUrlKeys = new String[] { "id_card_url" };

	private ShipperAuthAdapter imageAdapter;
	/**
	 * The adapter receives this list object, so the rows are cleared and refilled in place rather
	 * than the field being reassigned.
	 */
	private List<ShipperAuth> shipperAuths = new ArrayList<ShipperAuth>();

	/**
	 * One listener instance serves all three buttons of every photo dialog.
	 */
	private View.OnClickListener itemClickListener = new ImagePickerClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before the refresh request, so any event that request posts finds
		// this activity already registered.
		EventBus.getDefault().register(this);
		setContentView(R.layout.driver_car_authentication_test);
		AccountService.refreshUserInfo("shipper",
				sessionStore.getString("sessionToken"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the bus stops delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		TitleBarView titleView = (TitleBarView) findViewById(R.id.title_bar);

		titleView.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleView.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleView.setTitleText(R.string.my_avatar);
		titleView.setBtnRightTxt(R.string.suggestions_activity_title_right);
		titleView.setBtnLeftOnclickListener(this);
		// The right title button has its own listener; the left one goes to this activity's
		// onClick.
		titleView.setBtnRightOnclickListener(new ShipperAuthBackClickListener(
				this));
		roleText = (TextView) findViewById(R.id.id_tv_company_car_auth_role_choose);

		imageListView = (ListView) findViewById(R.id.id_listview_test_auth);

		imageAdapter = new ShipperAuthAdapter(this, shipperAuths);
		imageListView.setAdapter(imageAdapter);
		// The list starts empty and fills only when the ShipperInfoEvent handler runs.
		imageAdapter.setListener(new ShipperAuthItemUrlListener(this));

		roleLayout = (RelativeLayout) findViewById(R.id.id_rl_company_car_auth_role_choose);
		roleLayout.setOnClickListener(new ShipperAuthRoleClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the left title button is handled here; any other id falls through to the empty
		// default.
		case R.id.title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on, and only request codes 7 and 8; any other code is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case 7:
				// Code 7 reads the image path from the returned Intent, then requests an upload
				// token. The upload itself starts in the UpTokenEvent handler.
				imagePath = ImageUtils.getPathFromIntent(data);
				UpTokenApi.requestUpToken();
				photoDialog.dismiss();
				break;
			case 8:
				photoDialog.dismiss();
				// Code 8 takes the path from imageUri instead of from data. The token is requested
				// only after imagePath is set, so the UpTokenEvent handler can read it.
				imagePath = imageUri.getPath();
				UpTokenApi.requestUpToken();
				break;
			}
		}
		// Runs for every result, including cancelled ones.
		imageAdapter.notifyDataSetChanged();
	}

	final void showPhotoChooseDialog(String urlKey) {
		// The key is stored before the dialog opens, so it stays available after the image result
		// returns.
		currentImageKey = urlKey;
		View photoChooseView = getLayoutInflater().inflate(
				R.layout.photo_choose_dialog, null);

		Button itemFromGallery = (Button) photoChooseView
				.findViewById(R.id.id_btn_dialog_from_gallery);
		Button itemFromCamera = (Button) photoChooseView
				.findViewById(R.id.id_btn_dialog_from_camera);
		Button btnCancel = (Button) photoChooseView
				.findViewById(R.id.id_btn_dialog_cancel);
		itemFromGallery.setOnClickListener(itemClickListener);
		itemFromCamera.setOnClickListener(itemClickListener);
		btnCancel.setOnClickListener(itemClickListener);

		// A new Dialog is created on every call, and the field then points only at the newest one.
		photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		photoDialog.setContentView(photoChooseView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = photoDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// With y set to the display height, x at 0 and match-parent width, the dialog sits
		// full-width at the bottom of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the dialog window before it is shown.
		photoDialog.onWindowAttributesChanged(wl);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.show();
	}

	public void onEventMainThread(UpTokenEvent event) {
		// A token that arrives before any image path is set only shows a toast; nothing is
		// uploaded.
		if (imagePath == null) {
			ToastUtil.showNewLongToast("pic path y");
			return;
		}
		// The uploaded result goes to UploadResultListener with this activity.
		String token = event.getToken();
		// 上传图片
		QiniuUploader.getInstance().upload(token, imagePath,
				new UploadResultListener(this));
	}

	public void onEventMainThread(UserUpdateInfoSuccessEvent event) {
		// Each successful update triggers a new info request, so the screen re-reads the server's
		// state after every change.
		AccountService.refreshUserInfo("shipper",
				sessionStore.getString("sessionToken"));
		if (debug) {
			Logger.d("======shipper 更新信息成功===");
		}
	}

	/**
	 * Rows are cleared first so each refresh rebuilds them without duplicates. Groups are tested
	 * in order and the first match wins. cate must be one of a group's names; no category (null
	 * or "") gives no rows.
	 */
	public void onEventMainThread(ShipperInfoEvent event) {
		ShipperInfo info = event.getShipperInfo();
		String cate = info.getCategory();
		setRoleText(cate);
		shipperAuths.clear();
		// Example: a category in companyCategories yields two rows, licence and ID card, whose
		// values come from getBusiness_licence_url and getId_card_url.
		if (Arrays.asList(companyCategories).contains(cate)) {
			ShipperAuth auth1 = new ShipperAuth();
			ShipperAuth auth2 = new ShipperAuth();

			auth1.setImageContentName(licenseImageNames[0]);
			auth2.setImageContentName(licenseImageNames[1]);

			auth1.setImageUrlKey(licenseUrlKeys[0]);
			auth2.setImageUrlKey(licenseUrlKeys[1]);

			auth1.setImageUrlValue(info.getBusiness_licence_url());
			auth2.setImageUrlValue(info.getId_card_url());

			shipperAuths.add(auth1);
			shipperAuths.add(auth2);
		} else if (Arrays.asList(lineCategories).contains(cate)) {
			ShipperAuth auth1 = new ShipperAuth();
			ShipperAuth auth2 = new ShipperAuth();
			ShipperAuth auth3 = new ShipperAuth();

			auth1.setImageContentName(companyImageNames[0]);
			auth2.setImageContentName(companyImageNames[1]);
			auth3.setImageContentName(companyImageNames[2]);

			auth1.setImageUrlKey(companyUrlKeys[0]);
			auth2.setImageUrlKey(companyUrlKeys[1]);
			auth3.setImageUrlKey(companyUrlKeys[2]);

			auth1.setImageUrlValue(info.getCompany_front_url());
			auth2.setImageUrlValue(info.getBusiness_card_url());
			auth3.setImageUrlValue(info.getId_card_url());

			shipperAuths.add(auth1);
			shipperAuths.add(auth2);
			shipperAuths.add(auth3);

		} else if (Arrays.asList(forwarderCategories).contains(cate)) {
			ShipperAuth auth1 = new ShipperAuth();
			ShipperAuth auth2 = new ShipperAuth();

			auth1.setImageContentName(cardImageNames[0]);
			auth2.setImageContentName(cardImageNames[1]);

			auth1.setImageUrlKey(cardUrlKeys[0]);
			auth2.setImageUrlKey(cardUrlKeys[1]);

			auth1.setImageUrlValue(info.getBusiness_card_url());
			auth2.setImageUrlValue(info.getId_card_url());

			shipperAuths.add(auth1);
			shipperAuths.add(auth2);

		} else if (Arrays.asList(individualCategories).contains(cate)) {
			ShipperAuth auth1 = new ShipperAuth();

			auth1.setImageContentName(idImageNames[0]);

			auth1.setImageUrlKey(idUrlKeys[0]);

			auth1.setImageUrlValue(info.getId_card_url());

			shipperAuths.add(auth1);

		}
		// The adapter is notified once, after the whole list is rebuilt.
		imageAdapter.notifyDataSetChanged();
	}

	public void onEventMainThread(AuthRoleCategorySelectEvent event) {
		String selectCategory = event.getCategory();
		// The new category is shown at once, before the server confirms it.
		setRoleText(selectCategory);
		submitCategory(selectCategory);
	}

	/**
	 * Example: key "business_card_url" with value "u" gives a ShipperInfo whose business-card URL
	 * is "u", sent as a shipper update with the session token.
	 */
	final void uploadImageInfo(String key, String value) {
		if (debug) {
			Logger.d("key==>" + key + "\n" + "imgeurl==>" + value);
		}
		// A one-entry map; the JSONObject built from it holds just that key and value.
		Map map = new HashMap();
		map.put(key, value);
		JSONObject jsonObject = new JSONObject(map);
		// The org.json object is turned to text and parsed back with fastjson, giving a
		// ShipperInfo with only the matching field set.
		ShipperInfo info = JSON
				.parseObject(jsonObject.toString(), ShipperInfo.class);
		UserUpdateInfo modify = new UserUpdateInfo();
		modify.setSessionToken(sessionStore.getString("sessionToken"));
		modify.setRole("shipper");
		modify.setInformation(info);
		// The update is serialized with fastjson; the success event then triggers the info refresh
		// above.
		AccountService.sendUserUpdate(JSON.toJSONString(modify));
	}

	private void submitCategory(String category) {
		// Only the category is set on this ShipperInfo; the update carries no other fields.
		ShipperInfo info = new ShipperInfo();
		info.setCategory(category);
		UserUpdateInfo modify = new UserUpdateInfo();
		modify.setRole("shipper");
		modify.setInformation(info);
		modify.setSessionToken(sessionStore.getString("sessionToken"));
		AccountService.sendUserUpdate(JSON.toJSONString(modify));
	}

	private void setRoleText(String category) {
		// A null or blank category leaves the previous text on screen.
		if (category != null && !category.trim().isEmpty()) {
			roleText.setText(category);
		}
	}

}

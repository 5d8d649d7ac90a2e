/*
 * Hosts the long- and short-distance car tabs and the flow for adding a driver from the phone's
 * contacts. The add button opens a bottom dialog, and choosing contacts starts the picker.
 * onActivityResult reads the contact's mobile number, and lookupDriverByPhone queries LeanCloud
 * users by that phone. A match comes back through DriverLookupListener as a handler message whose
 * what equals phoneMessageWhat. FriendRequestHandler then calls requestFriendship, which posts a
 * friendship from the signed-in user to the driver found. selectedTab is written by the tab
 * listeners and by each car fragment.
 */
package com.peldenor.haohuo.fragment.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.volley.Request;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.api.ApiHeaders;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiStringRequest;
import com.peldenor.haohuo.type.kuaihuo.Driver;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

public class CompanySpecialCarMainActivity extends BaseActivity implements
		View.OnClickListener {
	static final boolean DEBUG = ClientApplication.debug;
	/**
	 * Created lazily by the tab listeners and then reused, so returning to a tab shows the same
	 * fragment instance.
	 */
	CompanySpecialCarFragment longDistanceFragment;
	CompanySpecialCarFragment shortDistanceFragment;
	Dialog addCarDialog;
	/**
	 * Receives the looked-up driver's object id from DriverLookupListener and starts the
	 * friendship request on the main thread.
	 */
	Handler handler = new FriendRequestHandler(this);
	int selectedTab = 0;
	/**
	 * Message code sent by DriverLookupListener and matched by FriendRequestHandler; both read
	 * this one field, so they always agree.
	 */
	int phoneMessageWhat = 0;
	int pickContactRequestCode = 1;// 接收到联系人信息后后的请求标识

	private View.OnClickListener dialogClickListener = new AddCarDialogClickListener(
			this);

	/**
	 * Reads the contact at the cursor's current row and returns a mobile number, or an empty
	 * string if none is found. Every phone row of that contact is scanned, and each mobile row
	 * overwrites the result. With two mobile numbers the later row wins, and numbers of other
	 * types are never returned.
	 */
	private String readPhoneNumber(Cursor cursor) {
		String phoneNumber = "";

		int hasPhone = cursor.getInt(cursor
				.getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));
		if (hasPhone > 0) {
			String contactId = cursor
					.getString(cursor.getColumnIndex(PhoneLookup._ID));
			Cursor pCur = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);
			// If moveToFirst fails the contact has no phone rows, and the result stays empty.
			if (pCur.moveToFirst()) {
				int phoneIdx = 0;
				int phoneTypeIdx = 0;
				while (!pCur.isAfterLast()) {
					phoneIdx = pCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					phoneTypeIdx = pCur
							.getInt(pCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));// 手机类型
					String number = pCur.getString(phoneIdx);
					switch (phoneTypeIdx) {
					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE: // 手机
						phoneNumber = number;
						break;
					default:
						break;
					}
					pCur.moveToNext();
				}
			}
			// The phone cursor opened here is closed whether or not it had rows; the contact
			// cursor passed in is left to its caller.
			if (!pCur.isClosed()) {
				pCur.close();
			}
		}
		return phoneNumber;
	}

	/**
	 * Builds a new dialog on every call and keeps it in addCarDialog so the cancel handler can
	 * dismiss the current one; carType is not read.
	 */
	void showAddCarDialog(int carType) {

		View contentView = getLayoutInflater().inflate(
				R.layout.company_add_custom_car_dialog, null);

		Button btnFromContacts = (Button) contentView
				.findViewById(R.id.id_btn_dialog_add_from_contacts);
		Button btnByInput = (Button) contentView
				.findViewById(R.id.id_btn_dialog_input_phone_no);
		Button btnDialogClose = (Button) contentView
				.findViewById(R.id.id_btn_dialog_add_cancel);

		btnFromContacts.setOnClickListener(dialogClickListener);
		btnByInput.setOnClickListener(dialogClickListener);
		btnDialogClose.setOnClickListener(dialogClickListener);

		addCarDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		addCarDialog.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = addCarDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口弹出位置
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight(); // 位置设置为底部
		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 窗口宽等于窗口宽
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Applies the edited position and size to the dialog window before show is called.
		addCarDialog.onWindowAttributesChanged(wl);

		addCarDialog.setCanceledOnTouchOutside(true);

		addCarDialog.show();
	}

	/**
	 * Starts the asynchronous lookup and returns false; the outcome is handled later by
	 * DriverLookupListener, not by the caller.
	 */
	private boolean handlePhoneNumber(String phoneNumber) {
		lookupDriverByPhone(phoneNumber);
		return false;
	}

	/**
	 * Sends a GET to the LeanCloud users endpoint. PhoneLookupRequest adds a where filter on the
	 * phone field, and the reply is parsed into Driver.Drivers.
	 */
	private void lookupDriverByPhone(String phoneNum) {
		StringBuffer requestphonUrl = new StringBuffer(
				"https://leancloud.cn/1.1/users");
		PhoneLookupRequest phoneLookup = new PhoneLookupRequest(this,
				requestphonUrl.toString(), Driver.Drivers.class,
				new DriverLookupListener(this),
				getErrorListener(), phoneNum);
		executeRequest(phoneLookup);
	}

	/**
	 * Builds users/{own LeanCloud id}/friendship/{objectId} from the stored login prefs and sends
	 * it as a POST; FriendshipResponseListener receives the reply.
	 */
	final void requestFriendship(String objectId) {
		StringBuffer requestphonUrl = new StringBuffer()
				.append("https://leancloud.cn/1.1/users");
		ClientApplication app = ClientApplication.getInstance();
		SharedPreferences loginShare = app.getLoginPrefs();
		String leanCloudId = loginShare.getString("lean_cloud_id", "");
		requestphonUrl.append("/").append(leanCloudId).append("/")
				.append("friendship").append("/").append(objectId);
		executeRequest(new ApiStringRequest(Request.Method.POST,
				requestphonUrl.toString(), new FriendshipResponseListener(this),
				getErrorListener()));

		if (DEBUG) {
			Log.e("CompanySpecialCarMainActivity",
					"========kuai huo headers =====" + ApiHeaders.HEADERS);
		}
	}

	private void setupTitleBar() {
		TitleBarView mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		mTitleBarView.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		mTitleBarView.setTitleText(R.string.company_personal_custom_car);
		mTitleBarView.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		mTitleBarView.setBtnRightTxt(R.string.add_new);
		mTitleBarView.setBtnRightOnclickListener(new AddCarClickListener(this));
		mTitleBarView.setBtnLeftOnclickListener(new BackClickListener(this));

		TitleBarViewChooser indexChooser = (TitleBarViewChooser) findViewById(R.id.title_bar_chooser);
		indexChooser
				.setTitleLeft(R.string.company_personal_custom_car_my_long_car);
		indexChooser
				.setTitleRight(R.string.company_personal_custom_car_my_tipei);
		indexChooser.getTitleLeft().setOnClickListener(
				new LongCarTabClickListener(this, indexChooser));
		indexChooser.getTitleRight().setOnClickListener(
				new ShortCarTabClickListener(this, indexChooser));
		// The simulated click runs while the left title is still enabled, so the long-distance
		// fragment is loaded when the screen opens.
		indexChooser.getTitleLeft().performClick();
	}

	private void onPhoneReady() {
		getPhoneOwnerId();
	}

	private String getPhoneOwnerId() {
		return null;
	}

	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Cancelled picks and results for other request codes are ignored.
		if (resultCode == Activity.RESULT_OK
				&& reqCode == pickContactRequestCode) {
			Uri contactData = data.getData();
			// managedQuery ties this cursor's lifecycle to the activity, so it is not closed here.
			Cursor c = managedQuery(contactData, null, null, null, null);
			// readPhoneNumber reads the current row, so the cursor must first be moved onto the
			// picked contact.
			// A contact gone since it was picked gives no row and no number.
			String phoneNo = c.moveToFirst() ? readPhoneNumber(c) : "";
			if (DEBUG) {
				Log.e("CompanySpecialCarMainActivity", "===========phone Num===>>"
						+ phoneNo);
			}
			if (handlePhoneNumber(phoneNo)) {
				onPhoneReady();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button is handled; every other view falls through.
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_personal_custom_car_fragment);
		setupTitleBar();
	}

}

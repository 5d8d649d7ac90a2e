/*
 * Feedback screen. The title bar's right button sends the typed text and the stored user id
 * through AccountService; the left button closes the screen. Sending does not close it. The screen
 * finishes only when a UserFeedBackEvent is posted on EventBus, which it subscribes to from
 * onCreate until onDestroy.
 */
package com.peldenor.haohuo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.events.UserFeedBackEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.view.TitleBarView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserFeedBackActivity extends BaseActivity  implements OnClickListener{
	/**
	 * Logging here is gated on the verbose flag rather than the debug flag.
	 */
	private static final boolean DEBUG = ClientApplication.verbose;
	private EditText feedbackEdit;

	/** 标题栏操作 **/
	private void initTitleBar() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		/** 标题栏背景 层级显示 控制 **/
		titleBar.setPartsVisibility(0, 0, View.INVISIBLE, 0);
		/** 设置标题栏左中右键 并且绑定点击事件 **/
		titleBar.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		titleBar.setTitleText(R.string.suggestions_title);
		titleBar.setBtnRightTxt(R.string.suggestions_activity_title_right);
		titleBar.setBtnLeftOnclickListener(this);
		titleBar.setBtnRightOnclickListener(this);
		// Looked up here so submitFeedback can read it; initTitleBar must therefore run after
		// setContentView.
		feedbackEdit = (EditText) findViewById(R.id.et_suggestion);
	}

	private void submitFeedback() {
		// There is no check for empty text, so an empty field is sent as an empty content string.
		String content = feedbackEdit.getText().toString();
		// The reporter id is whatever PreferenceStore holds under _id.
		String reportId = PreferenceStore.getInstance().getString("_id");
		Map<String, String> map = new HashMap<String, String>();
		map.put("reporter_id", reportId);
		map.put("content", content);
		
		if (DEBUG) {
			Logger.e(JSON.toJSONString(map));
		}
		// The map becomes the JSON body, with the keys reporter_id and content.
		AccountService.sendFeedback(new JSONObject(map));
	}
    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	if (id == R.id.title_btn_left){
    		finish();
    	} else if (id == R.id.title_btn_right){
    		submitFeedback();
    	}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suggestions_activity);
		EventBus.getDefault().register(this);
		initTitleBar();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(UserFeedBackEvent event) {
		// activity is this screen, set in BaseActivity.onCreate.
		activity.finish();
	}
}

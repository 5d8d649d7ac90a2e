/*
 * Splash screen that decides where the app starts. On each resume it asks ConfigBiz for APK info,
 * and the ApkInfo event stores the versions. If the server's parameter version is newer than the
 * stored one, it first fetches config params and waits for the ConfigParamEvent. Either path then
 * runs a one-second fade on the root view, and WelcomeAnimationListener calls goToNextPage when
 * the fade ends. goToNextPage picks the next screen from the stored first-login flag, session
 * token and role.
 */
package com.peldenor.haohuo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.avos.avoscloud.AVAnalytics;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.account.ConfigBiz;
import com.peldenor.haohuo.account.UserSessionLoader;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.activity.VerifySmsActivity;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ApkInfo;
import com.peldenor.haohuo.bean.events.ConfigParamEvent;
import com.peldenor.haohuo.dao.PreferenceStore;

import de.greenrobot.event.EventBus;

/**
 * 动画界面
 * 
 */
public class Welcome extends BaseActivity {
	/**
	 * Logging here follows ClientApplication.verbose, not the debug flag the main screens use.
	 */
	private static final boolean debug = ClientApplication.verbose;
	View rootView;
	private AlphaAnimation fadeAnimation;
	PreferenceStore store = PreferenceStore.getInstance();
	/**
	 * Set once the server reports a newer parameter version. It stops the ApkInfo handler from
	 * starting the fade, so the ConfigParamEvent handler starts it after the params arrive.
	 */
	private boolean paramsUpdated = false;
	private void parseConfigParams(String params){
		// Expects a JSON object whose "results" is an array. Each entry is only logged, and only
		// when verbose.
		JSONArray results = (JSONArray)JSON.parseObject(params).get("results");
		for(Object obj : results){
			if(debug)
				Logger.e(JSON.toJSONString(obj));
		}
	}
	/**
	 * 设置渐显动画
	 */
	private void startFadeAnimation() {
		// Fades the root view from 60% to full opacity over 1000 ms.
		fadeAnimation = new AlphaAnimation(0.6F, 1.0F);
		fadeAnimation.setDuration(1000);
		rootView.startAnimation(fadeAnimation);
		fadeAnimation.setAnimationListener(new WelcomeAnimationListener(this));
	}

	/**
	 * 跳转到主页面
	 */
	final void goToNextPage() {
		// "driver" or "carrier" opens the carrier screen, and "company" or "shipper" opens the
		// shipper screen. An empty role or the text "null" opens SMS verification.
		String role = getStartRole();
		Intent intent = new Intent();
		if(role.equals("driver") || role.equals("carrier")){
			intent.setClass(this,  DriverMainActivity.class);
		}
		else if(role.equals("company") || role.equals("shipper")){
			intent.setClass(this,  CompanyMainActivity.class);
		}
		else if(role.equals("null") || role.isEmpty()){
			intent.setClass(this,  VerifySmsActivity.class);
		}
		// A user session is loaded only when a role is stored, never on the SMS verification path.
		if(!(role.equals("null") || role.isEmpty()))
			UserSessionLoader.loadUserSession();
		startActivity(intent);
		finish();
	}
	/**
	 * Returns "" when first_login is missing or empty, or when there is no session token, so the
	 * user is sent to SMS verification. Otherwise it returns the stored role, "null" when none is
	 * stored (a user who left at the role choice).
	 */
	private String getStartRole(){
		String firstLogin = store.get("first_login");
		String sessionToken = store.get("sessionToken");
		if(firstLogin == null || firstLogin.isEmpty() || sessionToken == null){
			return "";
		}
		return String.valueOf(store.get("role"));
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before setContentView and kept in a field, so startFadeAnimation can animate it
		// later.
		rootView = View.inflate(this, R.layout.welcome, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EventBus.getDefault().register(this);
		ClientApplication.getInstance().addActivity(this);
		setContentView(rootView);
		// Sets the shared API base address before onResume sends the first request.
		ApiUrls.BASE_URL = "https://api.freight.example";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(final ApkInfo event) {
		if (debug)
			Logger.e(JSON.toJSONString(event));
		// A missing stored parameter version counts as "0". Example: stored "1.2" and server "1.5"
		// gives 1.2 < 1.5, so params are fetched and the fade waits for them.
		String param = store.get("apk_info_paramVersion");
		if(param == null)param = "0";
		double localParamVersion = Double
				.valueOf(param);
		double serverParamVersion = Double.valueOf(event.getParamVersion());
		if(localParamVersion < serverParamVersion){
			ConfigBiz.fetchConfigParams();
			paramsUpdated = true;
		}
		// The server's values are stored whether or not a fetch started, so the next launch
		// compares against them.
		store.put("apk_info_apkVersion", event.getApkVersion());
		store.put("apk_info_apkToken", event.getApkToken());
		store.put("apk_info_paramVersion", event.getParamVersion());
		store.put("api_info_time", event.getTime());
		if(!paramsUpdated)
			startFadeAnimation();
	}
	public void onEventMainThread(ConfigParamEvent event) {
		String params = event.getParams();
		if (debug)
			Logger.e(params);
		parseConfigParams(params);
		// Ends the wait that paramsUpdated set in the ApkInfo handler.
		startFadeAnimation();
	}
	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so returning to this screen fetches APK info again.
		ConfigBiz.fetchApkInfo();
		AVAnalytics.onResume(this);
	}
}

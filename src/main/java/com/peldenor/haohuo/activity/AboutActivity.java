/*
 * Shows the app's about screen: a title bar with a back button, four clickable rows and the
 * installed version name. onCreate sets the layout, registers the activity with ClientApplication
 * and then runs initViews, which binds the rows to onClick and fills in the version. Three rows
 * open WebViewActivity with a "url" extra. The fourth row sends a server version check with
 * versionCode, which getVersionName stores as a side effect. So initViews must run before any
 * click.
 */
package com.peldenor.haohuo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.CommonBiz;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.HashMap;

/**
 * 关于界面
 * 
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView versionView;
	/**
	 * Stays 0 until getVersionName runs, and stays 0 if the package lookup fails; this value is
	 * what the update check sends.
	 */
	private int versionCode=0;
	private RelativeLayout rlCheckUpdate, rlQuestion, rlItem, rlWe;

	private void initViews() {
		final TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		titleBar.setTitleText(R.string.about_title);

		titleBar.setBtnLeftOnclickListener(new AboutFinishListener(this));
		rlWe = (RelativeLayout) findViewById(R.id.rl_ll_1);
		rlQuestion = (RelativeLayout) findViewById(R.id.rl_ll_2);
		rlItem = (RelativeLayout) findViewById(R.id.rl_ll_3);
		rlCheckUpdate = (RelativeLayout) findViewById(R.id.rl_ll_4);
		versionView = (TextView) findViewById(R.id.id_apk_version);
	    rlCheckUpdate.setOnClickListener(this);
	    rlQuestion.setOnClickListener(this);
	    rlItem.setOnClickListener(this);
	    rlWe.setOnClickListener(this);
	    versionView.setText(getVersionName());
	    
	}

	
	
	/**
	 * Looks up this app's own package, and also stores its versionCode in the field. On
	 * NameNotFoundException it returns the empty string and leaves versionCode unchanged.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionCode=packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();  
	    intent.setClass(AboutActivity.this, WebViewActivity.class);
		switch (view.getId()) {
		case R.id.rl_ll_1:
			intent.putExtra("url", "http://www.haulage.example/we.html");
			break;
		case R.id.rl_ll_2:
			intent.putExtra("url", "http://www.haulage.example/que.html");
			break;
		case R.id.rl_ll_3:
			intent.putExtra("url", "http://www.haulage.example/item.html");
			break;
		case R.id.rl_ll_4:
		      // Returns instead of breaking, so the update row never reaches startActivity and the
		      // intent built above is dropped.
		      this.executeRequest(CommonBiz.checkServerApkVersion(AboutActivity.this, new HashMap<String, Object>(), versionCode));
			return;

		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
		
		
		ClientApplication.getInstance().addActivity(this);
		// Runs after setContentView because every findViewById in initViews needs the inflated
		// layout.
		initViews();
		
	}
}

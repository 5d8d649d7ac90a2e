/*
 * Shows a picker pinned to the bottom of the screen, with one wheel over five fixed lengths, and
 * hands the chosen length back to the caller. onCreate binds the buttons, presets selectedLength
 * to the first entry, fills the wheel from carLengths, attaches scrollListener and then sizes the
 * window. OK passes selectedLength to finishWithResult, which stores it under "car_length" with
 * RESULT_OK and closes.
 */
package com.peldenor.haohuo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.peldenor.haohuo.R;

/**
 * 选择车长的activity，可以选择车辆的长度
 *
 */
public class CarLengthSelectActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The wheel lists its rows in this order, and index 0 is the preset answer.
	 */
	static final String[] carLengths = new String[] { "1.5", "1.8", "1.9",
			"3.0", "4.5" };
	private Button okButton;
	private Button cancelButton;
	/**
	 * Returned on OK; it is package-visible, so code in this package can set it.
	 */
	String selectedLength;
	
	//设置车辆长度选择的监听事件，同时相应界面UI的设置
	OnWheelChangedListener scrollListener = new CarLengthWheelListener(this);
	
	/**
	 * 返回选择的车长并关闭
	 */
	private void finishWithResult(String length) {
		Intent data = new Intent();
		data.putExtra("car_length", length);

		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 绑定相应的button，并设置监听
	 */
	private void bindButtons() {
		okButton = (Button) findViewById(R.id.btn_driver_select_car_length_ok);
		cancelButton = (Button) findViewById(R.id.btn_driver_select_car_length_cancel);

		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * 设置对话框的大小
	 */
	private void configureWindow() {
		// For a display 1920 pixels tall the height is (int)(1920 * 0.35) = 672.
		Display d = getWindowManager().getDefaultDisplay();
		// 窗口的属性
		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes();

		// 高度设置为屏幕的0.35
		p.height = (int) ((d.getHeight()) * 0.35);
		// 宽度设置为屏幕的1.0
		p.width = (int) (d.getWidth() * 1.0);

		p.alpha = 1.0f; // 设置本身透明度
		p.dimAmount = 0.0f; // 设置黑暗度
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM); // 设置靠底部对齐
	}

	@Override
	public void onClick(View v) {
		// Cancel never calls setResult, so the caller gets the default RESULT_CANCELED with no
		// data.
		if (v.getId() == R.id.btn_driver_select_car_length_cancel) {
			finish();
		} else if (v.getId() == R.id.btn_driver_select_car_length_ok) {
			finishWithResult(selectedLength);
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_length_select_dialog_activity);

		bindButtons();

		// Preset so that OK pressed before any scroll returns "1.5" rather than null.
		selectedLength = carLengths[0];

		AbstractWheel wvw_car_length = (AbstractWheel) findViewById(R.id.wvw_car_length);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this,
				carLengths);
		adapter.setItemResource(R.layout.wheel_text_centered);
		adapter.setItemTextResource(R.id.text);
		wvw_car_length.setViewAdapter(adapter);
		wvw_car_length.addChangingListener(scrollListener);

		configureWindow();
	}

}

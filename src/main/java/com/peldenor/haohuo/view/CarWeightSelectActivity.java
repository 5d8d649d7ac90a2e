/*
 * Shows a bottom-pinned picker with one wheel over five fixed weights and returns the chosen
 * weight to the caller. It reuses the car-length dialog layout with its button and wheel ids,
 * filling the wheel from weights instead. onCreate presets selectedWeight to the first entry and
 * attaches scrollListener; OK passes selectedWeight to finishWithResult, which stores it under
 * "car_weight" with RESULT_OK and closes, while cancel closes with no result.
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
 * 选择车辆载重的activity
 *
 */
public class CarWeightSelectActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The wheel lists its rows in this order, and index 0 is the preset answer.
	 */
	static final String[] weights = new String[] { "5", "8", "9", "10",
			"12" };
	private Button okButton;
	private Button cancelButton;
	String selectedWeight;
	
	//对于选择不同的车辆载重进行相应界面的设置和监听
	OnWheelChangedListener scrollListener = new CarWeightWheelListener(this);

	
	
	/**
	 * 返回选择结果
	 * @param length 选择结果
	 */
	private void finishWithResult(String length) {
		Intent data = new Intent();
		data.putExtra("car_weight", length);

		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 选择button的绑定，并设置相应的监听
	 */
	private void bindButtons() {
		// These ids come from the shared car-length layout set in onCreate, so they must match
		// that layout.
		okButton = (Button) findViewById(R.id.btn_driver_select_car_length_ok);
		cancelButton = (Button) findViewById(R.id.btn_driver_select_car_length_cancel);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * 设置对话框的大小
	 */
	private void configureWindow() {
		// A display 1280 pixels tall gives a height of (int)(1280 * 0.35) = 448.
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
		if (v.getId() == R.id.btn_driver_select_car_length_cancel) {
			finish();
		}
		if (v.getId() == R.id.btn_driver_select_car_length_ok) {
			finishWithResult(selectedWeight);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_length_select_dialog_activity);

		bindButtons();

		// Preset so that OK pressed before any scroll returns "5" rather than null.
		selectedWeight = weights[0];

		AbstractWheel wvw_car_length = (AbstractWheel) findViewById(R.id.wvw_car_length);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this,
				weights);
		adapter.setItemResource(R.layout.wheel_text_centered);
		adapter.setItemTextResource(R.id.text);
		wvw_car_length.setViewAdapter(adapter);
		wvw_car_length.addChangingListener(scrollListener);

		configureWindow();
	}

}

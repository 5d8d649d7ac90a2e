/*
 * Shows a bottom-pinned one-wheel picker whose rows come from the caller, and returns the chosen
 * row. onCreate reads the list under "column_data", presets selectedItem to its first entry, fills
 * the wheel through the shared car-length layout and attaches scrollListener. OK hands
 * selectedItem to finishWithResult, which stores it under "one_column" with RESULT_OK and closes;
 * cancel closes with no result.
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

import java.util.ArrayList;

/**
 * 单列数据选择的Activity
 *
 */
public class OneColumnSelectActivity extends Activity implements
View.OnClickListener {

	ArrayList<String> columnItems;
	private Button okButton;
	private Button cancelButton;
	String selectedItem;

	OnWheelChangedListener scrollListener = new OneColumnWheelListener(this);

	/**
	 * 提供button的监听
	 */
	private void bindButtons() {
		// These ids come from the car-length layout set in onCreate.
		okButton = (Button) findViewById(R.id.btn_driver_select_car_length_ok);
		cancelButton = (Button) findViewById(R.id.btn_driver_select_car_length_cancel);


		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * 返回选择的结果
	 * @param enclosingBelong 选择结果
	 */
	private void finishWithResult(String enclosingBelong) {
		Intent data = new Intent();
		data.putExtra("one_column", enclosingBelong);

		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 设置对话框的大小
	 */
	private void configureWindow() {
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
		// Cancel never calls setResult, so the caller gets RESULT_CANCELED.
		if (v.getId() == R.id.btn_driver_select_car_length_cancel) {
			finish();
		} else if (v.getId() == R.id.btn_driver_select_car_length_ok) {
			finishWithResult(selectedItem);
		}
	}

	/**
	 * 获取上一个Activity中传下来的列表数据,对话框中的列表数据并不固定
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_length_select_dialog_activity);

		bindButtons();
		// The caller must send a non-empty list: if the extra is missing, columnItems is null, and
		// with an empty list get(0) throws IndexOutOfBoundsException.
		columnItems = getIntent().getStringArrayListExtra("column_data");
		selectedItem = columnItems.get(0);

		AbstractWheel wvw_car_length = (AbstractWheel) findViewById(R.id.wvw_car_length);
		// The list is copied into an array for the adapter, so later changes to columnItems do not
		// reach the wheel.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, columnItems.toArray(new String[0]));
		adapter.setItemResource(R.layout.wheel_text_centered);
		adapter.setItemTextResource(R.id.text);
		wvw_car_length.setViewAdapter(adapter);
		wvw_car_length.addChangingListener(scrollListener);

		configureWindow();
	}

}

/*
 * Shows a bottom-pinned picker with one wheel over the three goods types and returns the chosen
 * type to the caller. onCreate binds the buttons, presets selectedType to the first entry, fills
 * the wheel found under R.id.ampm from goodsTypes and attaches scrollListener, then sizes the
 * window. OK hands selectedType to finishWithResult, which stores it under "goods_type" with
 * RESULT_OK and closes; cancel closes with no result.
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
 * 货物类型选择的activity
 *
 */
public class GoodsTypeSelectActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The wheel lists its rows in this order, and index 0 is the preset answer.
	 */
	static final String[] goodsTypes = new String[] { "\u91cd\u8d27", "\u91cd\u6ce1\u8d27", "\u8f7b\u6ce1\u8d27" };
	private Button okButton;
	private Button cancelButton;
	/**
	 * Returned on OK; it is package-visible, so code in this package can change it.
	 */
	String selectedType;
	OnWheelChangedListener scrollListener = new GoodsTypeWheelListener(this);

	/**
	 * 返回选择的货物类型
	 */
	private void finishWithResult(String type) {
		Intent data = new Intent();
		data.putExtra("goods_type", type);

		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 初始化相应的button，并设置相应的点击事件
	 */
	private void bindButtons() {
		okButton = (Button) findViewById(R.id.btn_driver_select_goods_type_ok);
		cancelButton = (Button) findViewById(R.id.btn_driver_select_goods_type_cancel);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * 设置对话框的大小样式等信息
	 */
	private void configureWindow() {
		// A display 2400 pixels tall gives (int)(2400 * 0.35) = 840; the width is the full screen
		// width.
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
		if (v.getId() == R.id.btn_driver_select_goods_type_cancel) {
			finish();
		} else if (v.getId() == R.id.btn_driver_select_goods_type_ok) {
			finishWithResult(selectedType);
		}
	}


	/**
	 * 货物类型的设置
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_type_select_dialog_activity);

		bindButtons();

		// Preset so that OK pressed before any scroll returns the first type rather than null.
		selectedType = goodsTypes[0];

		AbstractWheel wvw_goods_type = (AbstractWheel) findViewById(R.id.ampm);

		ArrayWheelAdapter carLengthAdapter = new ArrayWheelAdapter<String>(
				this, goodsTypes);

		carLengthAdapter.setItemResource(R.layout.wheel_text_centered);
		carLengthAdapter.setItemTextResource(R.id.text);

		wvw_goods_type.setViewAdapter(carLengthAdapter);
		wvw_goods_type.addChangingListener(scrollListener);

		configureWindow();
	}

}

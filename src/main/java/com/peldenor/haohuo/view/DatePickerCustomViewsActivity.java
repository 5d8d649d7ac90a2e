/*
 * Shows a bottom-pinned date picker with one day wheel and returns the chosen date to the caller.
 * onCreate binds the buttons, presets selectedDate to the current moment, builds a DayWheelAdapter
 * from the same Calendar and attaches scrollListener to the wheel. OK calls finishWithResult,
 * which only stores selectedDate under "go_date" with RESULT_OK, and onClick then finishes; cancel
 * finishes with no result.
 */
package com.peldenor.haohuo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义的DatepickerActivity，包括相应的界面处理
 *
 */
public class DatePickerCustomViewsActivity extends Activity implements
		View.OnClickListener {

    private Button cancelButton;//选择界面，取消按钮
    private Button okButton;//确认按钮
    static final boolean DEBUG = ClientApplication.debug;
    
    /**
     * Returned on OK; it starts as the time onCreate ran, so OK pressed without scrolling returns
     * that moment.
     */
    Date selectedDate;
    
    antistatic.spinnerwheel.OnWheelChangedListener scrollListener = new DatePickerWheelListener(this);
    
	/**
	 * 返回结果
	 * @param date 所选日期
	 */
	private void finishWithResult(Date date) {

		if (DEBUG) {
			Log.i("DatePickerCustomViewsActivity",
					"=========date===>>" + date);
		}
		Intent data = new Intent();
		// Date is Serializable, so this uses the Serializable overload of putExtra, and the caller
		// reads the value back with getSerializableExtra.
		data.putExtra("go_date", date);
		setResult(Activity.RESULT_OK, data);
		
	}

	/**
	 * 取消键的设置，活动的监听。
	 */
	private void bindButtons() {
		
		cancelButton = (Button) findViewById(R.id.btn_date_picker_cancel);
		okButton = (Button) findViewById(R.id.btn_date_piker_ok); 

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 对话框的大小，样式等设置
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
		if (v.getId() == R.id.btn_date_piker_ok) {

			finishWithResult(selectedDate);

			finish();

		} else if (v.getId() == R.id.btn_date_picker_cancel) {
			finish();
		}

	}

	/**
	 * 设置相应的视图
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_picker_custom_activity);

		// 相应按钮的监听事件的设置
		bindButtons();
		
		// set current time
		Calendar calendar = Calendar.getInstance(Locale.US);
		// The Calendar above uses the default time zone, with Locale.US fixing only rules such as
		// the first day of the week; the same instance seeds the day adapter.
		selectedDate = calendar.getTime();

		AbstractWheel day = (AbstractWheel) findViewById(R.id.day);

		DayWheelAdapter dayAdapter = new DayWheelAdapter(this,
				this, calendar);

		day.setViewAdapter(dayAdapter);

		day.addChangingListener(scrollListener);
		
		configureWindow();

	}

}

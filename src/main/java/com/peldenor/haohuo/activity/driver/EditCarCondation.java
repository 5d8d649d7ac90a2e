/*
 * Shows a car-condition edit screen with two drop-downs for car length and car weight, filled from
 * the resource arrays car_length and car_weight, and a back button that closes it.
 */
package com.peldenor.haohuo.activity.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarView;

public class EditCarCondation extends Activity implements OnClickListener {
	TitleBarView titleBar;
	private Spinner lengthSpinner;
	private Spinner weightSpinner;
	private ArrayAdapter<CharSequence> lengthAdapter;
	private ArrayAdapter<CharSequence> weightAdapter;

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.edit_car_condation_title);
		titleBar.setBtnLeftOnclickListener(this);

		lengthSpinner = (Spinner) findViewById(R.id.sp_edit_car_condation_car_length);
		weightSpinner = (Spinner) findViewById(R.id.sp_edit_car_condation_car_weight);

		// Each spinner shows the chosen item with simple_spinner_item and lists its options with
		// select_dialog_item; the prompt "0" is the title shown when a spinner opens in dialog
		// mode.
		lengthSpinner.setPrompt("0");
		lengthAdapter = ArrayAdapter.createFromResource(this, R.array.car_length,
				android.R.layout.simple_spinner_item);
		lengthAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		lengthSpinner.setAdapter(lengthAdapter);

		weightSpinner.setPrompt("0");
		weightAdapter = ArrayAdapter.createFromResource(this, R.array.car_weight,
				android.R.layout.simple_spinner_item);
		weightAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		weightSpinner.setAdapter(weightAdapter);
	}

	@Override
	public void onClick(View view) {

		// Only the title bar's left button is given this listener, so the back case is the one
		// reached.
		switch (view.getId()) {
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
		// Must come before setContentView, because Android throws once content has been added to
		// the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_car_condation);
		initViews();

	}

}

/*
 * Shows a bottom-anchored picker with a type wheel over goodsTypes and a spec wheel over the
 * matching goodsSpecs row. Moving the type wheel makes setupWheel load that row and restore its
 * saved position, and moving the spec wheel records the position and its text. The shared
 * scrolling flag pauses both of these while the type wheel scrolls. OK returns "type|spec" under
 * column_data, and cancel closes without a result.
 */
package com.peldenor.haohuo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;

/**
 * Bottom picker with two wheels: the goods type and its weight or volume.
 */
public class TwoColumnSelectExpectGoodsTypeActivity extends Activity
		implements View.OnClickListener {
	/**
	 * Read once at class load, and switches on the toast in returnResult.
	 */
	private static boolean debug = ClientApplication.debug;
	private static String tag = TwoColumnSelectExpectGoodsTypeActivity.class
			.getSimpleName();
	/**
	 * Name of the type row last loaded by setupWheel, which becomes the first half of the result.
	 */
	private String goodsType;
	private Button cancelButton;
	private Button okButton;
	/**
	 * Type row now shown in the spec wheel, used as the index into goodsSpecs and selectedIndexes.
	 */
	int currentColumn;
	/**
	 * True while the type wheel scrolls, set and cleared by ExpectGoodsWheelStateListener.
	 */
	boolean scrolling = false;
	/**
	 * Spec text returned on OK, overwritten by setupWheel and by the spec wheel listener.
	 */
	String selectedValue = "1.8";
	/**
	 * Saved spec wheel position for each type row, so switching rows restores the earlier pick.
	 * Every row starts at index 1, its second entry.
	 */
	int[] selectedIndexes = { 1, 1, 1 };
	String[] goodsTypes = new String[] { "重货", "重泡货", "轻泡货" };
	/**
	 * One spec row per type. Rows 0 and 1 hold 80 entries, from 0.5 to 40 吨 in steps of 0.5, and
	 * row 2 holds 168 entries, from 1 to 168 方. The space padding is carried into the result.
	 */
	String[][] goodsSpecs = new String[][] {
			new String[] { "0.5吨 ", "1吨   ", "1.5吨 ", "2吨   ", "2.5吨 ",
					"3吨   ", "3.5吨 ", "4吨   ", "4.5吨 ", "5吨   ", "5.5吨 ",
					"6吨   ", "6.5吨 ", "7吨   ", "7.5吨 ", "8吨   ", "8.5吨 ",
					"9吨   ", "9.5吨 ", "10吨  ", "10.5吨", "11吨  ", "11.5吨",
					"12吨  ", "12.5吨", "13吨  ", "13.5吨", "14吨  ", "14.5吨",
					"15吨  ", "15.5吨", "16吨  ", "16.5吨", "17吨  ", "17.5吨",
					"18吨  ", "18.5吨", "19吨  ", "19.5吨", "20吨  ", "20.5吨",
					"21吨  ", "21.5吨", "22吨  ", "22.5吨", "23吨  ", "23.5吨",
					"24吨  ", "24.5吨", "25吨  ", "25.5吨", "26吨  ", "26.5吨",
					"27吨  ", "27.5吨", "28吨  ", "28.5吨", "29吨  ", "29.5吨",
					"30吨  ", "30.5吨", "31吨  ", "31.5吨", "32吨  ", "32.5吨",
					"33吨  ", "33.5吨", "34吨  ", "34.5吨", "35吨  ", "35.5吨",
					"36吨  ", "36.5吨", "37吨  ", "37.5吨", "38吨  ", "38.5吨",
					"39吨  ", "39.5吨", "40吨  " },
			new String[] { "0.5吨 ", "1吨   ", "1.5吨 ", "2吨   ", "2.5吨 ",
					"3吨   ", "3.5吨 ", "4吨   ", "4.5吨 ", "5吨   ", "5.5吨 ",
					"6吨   ", "6.5吨 ", "7吨   ", "7.5吨 ", "8吨   ", "8.5吨 ",
					"9吨   ", "9.5吨 ", "10吨  ", "10.5吨", "11吨  ", "11.5吨",
					"12吨  ", "12.5吨", "13吨  ", "13.5吨", "14吨  ", "14.5吨",
					"15吨  ", "15.5吨", "16吨  ", "16.5吨", "17吨  ", "17.5吨",
					"18吨  ", "18.5吨", "19吨  ", "19.5吨", "20吨  ", "20.5吨",
					"21吨  ", "21.5吨", "22吨  ", "22.5吨", "23吨  ", "23.5吨",
					"24吨  ", "24.5吨", "25吨  ", "25.5吨", "26吨  ", "26.5吨",
					"27吨  ", "27.5吨", "28吨  ", "28.5吨", "29吨  ", "29.5吨",
					"30吨  ", "30.5吨", "31吨  ", "31.5吨", "32吨  ", "32.5吨",
					"33吨  ", "33.5吨", "34吨  ", "34.5吨", "35吨  ", "35.5吨",
					"36吨  ", "36.5吨", "37吨  ", "37.5吨", "38吨  ", "38.5吨",
					"39吨  ", "39.5吨", "40吨  " },
			new String[] { "1方  ", "2方  ", "3方  ", "4方  ", "5方  ", "6方  ",
					"7方  ", "8方  ", "9方  ", "10方 ", "11方 ", "12方 ", "13方 ",
					"14方 ", "15方 ", "16方 ", "17方 ", "18方 ", "19方 ", "20方 ",
					"21方 ", "22方 ", "23方 ", "24方 ", "25方 ", "26方 ", "27方 ",
					"28方 ", "29方 ", "30方 ", "31方 ", "32方 ", "33方 ", "34方 ",
					"35方 ", "36方 ", "37方 ", "38方 ", "39方 ", "40方 ", "41方 ",
					"42方 ", "43方 ", "44方 ", "45方 ", "46方 ", "47方 ", "48方 ",
					"49方 ", "50方 ", "51方 ", "52方 ", "53方 ", "54方 ", "55方 ",
					"56方 ", "57方 ", "58方 ", "59方 ", "60方 ", "61方 ", "62方 ",
					"63方 ", "64方 ", "65方 ", "66方 ", "67方 ", "68方 ", "69方 ",
					"70方 ", "71方 ", "72方 ", "73方 ", "74方 ", "75方 ", "76方 ",
					"77方 ", "78方 ", "79方 ", "80方 ", "81方 ", "82方 ", "83方 ",
					"84方 ", "85方 ", "86方 ", "87方 ", "88方 ", "89方 ", "90方 ",
					"91方 ", "92方 ", "93方 ", "94方 ", "95方 ", "96方 ", "97方 ",
					"98方 ", "99方 ", "100方", "101方", "102方", "103方", "104方",
					"105方", "106方", "107方", "108方", "109方", "110方", "111方",
					"112方", "113方", "114方", "115方", "116方", "117方", "118方",
					"119方", "120方", "121方", "122方", "123方", "124方", "125方",
					"126方", "127方", "128方", "129方", "130方", "131方", "132方",
					"133方", "134方", "135方", "136方", "137方", "138方", "139方",
					"140方", "141方", "142方", "143方", "144方", "145方", "146方",
					"147方", "148方", "149方", "150方", "151方", "152方", "153方",
					"154方", "155方", "156方", "157方", "158方", "159方", "160方",
					"161方", "162方", "163方", "164方", "165方", "166方", "167方",
					"168方" } };

	private void bindButtons() {
		cancelButton = (Button) findViewById(R.id.btn_driver_select_car_type_cancel);
		okButton = (Button) findViewById(R.id.btn_driver_select_car_type_ok);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Records column and its type name, shows values[column] at text size 22, and moves the wheel
	 * to that row's saved position. For example, column 2 with saved index 1 shows the 方 row at
	 * "2方  ". column must index both goodsTypes and values.
	 */
	final void setupWheel(AbstractWheel wheel, String[][] values, int column) {
		currentColumn = column;
		goodsType = goodsTypes[column];
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
						values[column]);
		adapter.setTextSize(22);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(selectedIndexes[column]);
		// No change is told when the new row opens at the same index: take the spec it shows.
		selectedValue = values[column][selectedIndexes[column]];
	}

	/**
	 * Puts city under the extra column_data with RESULT_OK, and the caller receives it once finish
	 * runs.
	 */
	private void returnResult(String city) {
		if (debug) {
			Toast.makeText(this, "====city ===>>" + city, Toast.LENGTH_SHORT)
					.show();
		}
		Intent i = new Intent();
		i.putExtra("column_data", city);
		setResult(RESULT_OK, i);
	}

	/**
	 * Sizes the window to 35% of the display height at full width, pinned to the bottom with no
	 * dimming behind it. For example, a display 1920 pixels high gives a window 672 pixels high.
	 */
	private void setupWindow() {
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.35);
		p.width = (int) (d.getWidth() * 1.0);
		p.alpha = 1.0f;
		p.dimAmount = 0.0f;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View v) {
		// Cancel finishes without setResult, so the caller gets RESULT_CANCELED.
		if (v.getId() == R.id.btn_driver_select_car_type_cancel) {
			finish();
		}
		if (v.getId() == R.id.btn_driver_select_car_type_ok) {
			// For example, type row 1 with spec index 3 returns "重泡货|2吨   ", padding included.
			returnResult(goodsType + '|' + selectedValue);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_select_activity);
		// countryWheel lists goodsTypes, and cityWheel shows the spec row for the chosen type.
		AbstractWheel countryWheel = (AbstractWheel) findViewById(R.id.country);
		countryWheel.setVisibleItems(3);
		countryWheel.setViewAdapter(new ExpectGoodsTypeAdapter(this, this));
		AbstractWheel cityWheel = (AbstractWheel) findViewById(R.id.city);
		cityWheel.setVisibleItems(5);
		// The listeners are added before setCurrentItem, so the move to type 1 can reach them and
		// load that row into cityWheel.
		cityWheel.addChangingListener(new ExpectGoodsTypeWheelListener(this));
		countryWheel.addChangingListener(new ExpectGoodsSpecWheelListener(this, cityWheel));
		// These arguments store cityWheel as targetWheel and countryWheel in the field named
		// cityWheel, so the end of a scroll reloads cityWheel from countryWheel's position.
		countryWheel.addScrollingListener(new ExpectGoodsWheelStateListener(this,
				cityWheel, countryWheel));
		countryWheel.setCurrentItem(1);
		setupWindow();
		bindButtons();
	}
}

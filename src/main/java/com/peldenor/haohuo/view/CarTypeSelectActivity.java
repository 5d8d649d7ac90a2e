/*
 * Shows a two-wheel picker pinned to the bottom of the screen: the first wheel lists vehicle
 * types, the second the lengths for the chosen type, and OK returns both. carData keeps one row of
 * lengths per entry of typeNames, matched by index, and is handed to the listeners on both wheels;
 * the type-wheel listeners also get the length wheel. updateCityWheel is the shared step for a
 * type change: it records typeIndex and typeName, refills the length wheel with that row, reopens
 * it at the position kept in wheelPositions and copies the shown length into selectedValue. On OK,
 * returnResult stores "type|length" under "car_type" with RESULT_OK and onClick finishes; cancel
 * finishes with no result.
 */
package com.peldenor.haohuo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;

/**
 * 选择车型的activity
 * 包括两个主要视图滚轮，父视图选择车辆的类型，子视图选择车辆的长度
 *
 */
public class CarTypeSelectActivity extends Activity implements View.OnClickListener {
	
	private Button cancelButton;//取消按钮，取消选择
	String typeName;//车辆类型
    private Button okButton;//确定按钮，作出选择
    
    boolean ready=false;
    
    private static boolean DEBUG = ClientApplication.debug;
	private static String TAG = "CarTypeSelectActivity";
	
	/**
	 * Index into typeNames and carData of the type last passed to updateCityWheel.
	 */
	int typeIndex;//车辆的类型
	/**
	 * Remembered row of the length wheel for each type, one slot per entry of typeNames; every
	 * slot is 1, so each type opens on its second length, e.g. type 0 opens on "1.6".
	 */
	int[] wheelPositions = new int[] { 
			1,1,1,1,1,1,1,1,1,1,1};
	
	/**
	 * Set to the length shown each time the type changes, and to each length picked.
	 */
	String selectedValue="1.8";//默认值为“1.8”
	
	/**
	 * Must keep the same order and count as the rows of carData in onCreate and the slots of
	 * wheelPositions, since all three share one index.
	 */
	String[] typeNames = new String[] { "车型不限", "三轮车","面包车","厢式车","平板车","高低板车",
			"高栏车","冷藏车","危险品车","大件车","集装箱车" };
	
	private void bindButtons() {
		cancelButton = (Button) findViewById(R.id.btn_driver_select_car_type_cancel);
		okButton = (Button) findViewById(R.id.btn_driver_select_car_type_ok);
		
		okButton.setOnClickListener(this);
		
		
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * 根据选择的车辆类型更新车辆的长度
	 * @param city 对应的city
	 * @param districts 长度数据
	 * @param pos 车辆类型的索引
	 */
	final void updateCityWheel(AbstractWheel city, String districts[][],
			int pos) {
		// pos must be a valid index into typeNames, districts and wheelPositions; for pos 2 the
		// wheel is refilled with "1.8","2.6","3.2", opens at index 1 and the value becomes "2.6".
		typeIndex = pos;
		typeName = typeNames[pos];
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				CarTypeSelectActivity.this, districts[pos]);
		adapter.setTextSize(22);
		city.setViewAdapter(adapter);
		city.setCurrentItem(wheelPositions[pos]);
		// The wheel tells no change when the new row opens at the same index, so the length it
		// shows is taken here.
		selectedValue = districts[pos][wheelPositions[pos]];
	}

	
	
	/**
	 * 设置返回结果
	 */
	private void returnResult(String result) {

		// Only sets the result; onClick calls finish afterwards.
		if(DEBUG) Toast.makeText(this,
				"====city ===>>" + result, Toast.LENGTH_SHORT).show();

		Intent data = new Intent();
		data.putExtra("car_type", result);

		setResult(Activity.RESULT_OK, data);
		
	}
	
	/**
	 * 配置相应的对话框的显示大小
	 */
	private void configureWindow() {
		// Same sizing as the other pickers: 35% of the screen height, full width, no dimming
		// behind the window, pinned to the bottom.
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
		// Cancel finishes without setResult, so the caller gets RESULT_CANCELED.
		if (v.getId() == R.id.btn_driver_select_car_type_cancel) {//取消
			finish();
		}
		if (v.getId() == R.id.btn_driver_select_car_type_ok) {//确认
			// Sends type and length joined by "|", e.g. type 2 at row 1 gives "面包车|2.6".
			returnResult(typeName + "|" +selectedValue);
			finish();
		}
	}
	
	/**
	 *显示相应的对话框UI 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_select_activity);

		AbstractWheel country = (AbstractWheel) findViewById(R.id.country);
		country.setVisibleItems(3);
		CarTypeAdapter adapter = new CarTypeAdapter(this,this);

		country.setViewAdapter(adapter);
		
		// One row of lengths per vehicle type, in typeNames order; every row has at least three
		// entries, so the opening index 1 always exists.
		String carData[][] = new String[][] { 
				//不限
				new String[] { "1.4","1.6","1.8", "2.6", "3.2", "4.2", "5", "5.2", "5.8", "6.2", "6.3", "6.5", "6.8",
			            "7.2", "7.5", "7.7", "7.8", "8", "8.7", "9.6", "12", "12.5", "13", "13.5", "15", "16", "16.5",
			            "17.5", "18.5", "20", "22", "24", "25" },
			            
			            //三轮车
			            new String[] { "1.4","1.6","1.8"},
			            
			            //面包车
			            new String[] { "1.8","2.6","3.2"},
			            
			         //厢式车
			            new String[] { "1.8","2.6","3.2", "4.2", "5", "5.2", "5.8", "6.2", "6.3", "6.5", "6.8", "7.2", "7.5", "7.7",
			            "7.8", "8", "8.7", "9.6", "12", "12.5", "13", "13.5", "15", "16", "16.5", "17.5", "18.5", "20", "22",
			            "24" },
			            
			          //平板车
			            new String[] { "1.8", "2.6", "3.2", "4.2", "5  ", "5.2", "5.8", "6.2", "6.3",
			            "6.5","6.8" ,"7.2","7.5", "7.7","7.8", "8","8.7","9.6","12","12.5","13","13.5","15","16","16.5","17.5","18.5","20","22",
			            "24"},
			            
			          //高低板车
			            new String[] { "13", "13.5","15","16","16.5","17.5","18.5","20","22","24"},
			            
			          //高栏车
			            new String[] { "4.2","5","5.2","5.8", "6.2","6.3", "6.5","6.8", "7.2", "7.5", "7.7","7.8", "8","8.7", "9.6", "12",
			            "12.5", "13", "13.5", "15", "16", "16.5", "17.5", "18.5", "20", "22", "24"},     
			          //冷藏车
			            new String[] { "1.8", "2.6", "3.2", "4.2", "5", "5.2", "5.8", "6.2", "6.3",
			            "6.5","6.8" ,"7.2","7.5", "7.7","7.8", "8","8.7","9.6","12","12.5","13","13.5","15","16","16.5","17.5","18.5","20","22",
			            "24"},
			            
			          //危险品车
			            new String[] { "1.8", "2.6", "3.2", "4.2", "5", "5.2", "5.8", "6.2", "6.3",
			            "6.5","6.8" ,"7.2","7.5", "7.7","7.8", "8","8.7","9.6","12","12.5","13","13.5","15","16","16.5","17.5","18.5","20","22",
			            "24"},
			          //大件车
			            new String[] { "13", "13.5","15","16","16.5","17.5","18.5","20","22","24","25"},
			          //集装箱车
			            new String[] { "5", "5.2", "5.8", "6.2","6.3", "6.5","6.8", "7.2", "7.5", "7.7","7.8", "8","8.7", "9.6", "12 ",
			            "12.5", "13", "13.5", "15", "16", "16.5", "17.5", "18.5", "20", "22", "24"},
			           
			            
		    

				};
		final AbstractWheel city = (AbstractWheel) findViewById(R.id.city);
		// The length wheel has to exist before the listeners below are built, because they are
		// given it along with carData.
		city.setVisibleItems(5);
		//长度选择滚轮的监听事件
		city.addChangingListener(new CarTypeWheelListener(this,carData));
		
		//车辆类型滚轮的监听事件
		country.addChangingListener(new CarTypeSpecWheelListener(this,city,carData));
		country.addScrollingListener(new CarTypeWheelStateListener(this,city,carData,country));
		
		// Starts the type wheel on index 1, the second entry of typeNames.
		country.setCurrentItem(1);

		configureWindow();

		bindButtons();
	}
}

/*
 * Binds each CarrierCarInfo to a car-info history row: route, date, expected goods, car type and
 * length, carrier name, a role label and bright-spot labels. A holder stored in the view tag is
 * reused for recycled rows. Any image requests the holder still keeps are cancelled before the row
 * is rebound.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.util.DateFormatter;

import java.util.List;

/**车讯适配器*/
public class CarrierCarInfoAdapter extends BaseAdapter {
	private final static boolean debug = ClientApplication.debug;
	private BaseTypeClickListener listener;
	LayoutInflater inflater = null;
	Activity activity;
	ListView listView;
	List<CarrierCarInfo> carInfos;
	public CarrierCarInfoAdapter(Activity activity, ListView listView, List<CarrierCarInfo> carInfo){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.listView = listView;
		this.carInfos = carInfo;
	}
	
	/**
	 * Reuses the holder in the view's tag or creates and tags one, so each view is searched by id
	 * only once.
	 */
	private CarrierCarInfoHolder getHolder(View view){
		CarrierCarInfoHolder holder = (CarrierCarInfoHolder) view.getTag();
		if (holder == null) {
			holder = new CarrierCarInfoHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	public CarrierCarInfo getCarInfo(int position){
		return  carInfos.get(position);
	}
	
	public void setListener(BaseTypeClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return carInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return getCarInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Deferring to BaseAdapter means a single row layout: type 0 out of a count of 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		// Logs each bind only when ClientApplication.debug is true.
		if (debug)
			Logger.d("===========adapter get view===========");
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_driver_publish_car_info_history_activity, null);
		}

		CarrierCarInfoHolder holder = getHolder(convertView);
		// Cancels image loads the holder still tracks from this view's last bind, so their results
		// are not delivered for the rebound view.
		if (holder.avatarRequest != null) 
			holder.avatarRequest.cancelRequest();
		if (holder.authRequest != null) 
			holder.authRequest.cancelRequest();
		
		CarrierCarInfo carInfo = this.getCarInfo(position);
		if (debug)
			Logger.d(carInfo.toJson());
		
		//初始化出发地
		String place_start = carInfo.getPlace_start();
		String place_end = carInfo.getPlace_end();
		holder.destinationText.setText(place_start+"-"+place_end);
		//出发时间
		holder.dateText.setText(DateFormatter.formatForDisplay(carInfo.getGo_at()));
		//货物
		holder.info1Text.setText(carInfo.getExpect_goods());
		// Both parts must be non-empty, e.g. T and 4.2 give T、4.2米; otherwise the text is cleared
		// and hidden while keeping its space.
		String carTypeAndLength = "";
		if (!carInfo.getCar_type().isEmpty()&&!carInfo.getCar_length().isEmpty()) {
			carTypeAndLength = carInfo.getCar_type() + "、" + carInfo.getCar_length() + "米";
			holder.info2Text.setVisibility(View.VISIBLE);
			holder.info2Text.setText(carTypeAndLength);
		} else {
			holder.info2Text.setVisibility(View.INVISIBLE);
			holder.info2Text.setText("");
		}
		//车主姓名
		holder.driverNameText.setText(carInfo.getCarrier_name());
		//角色
		String role = "";
		// Later rules override earlier ones: with car type non-null the label is the carrier role,
		// and a non-empty role R with a non-empty purpose P gives R(P).
		if (carInfo.getCar_type() != null) 
			role = carInfo.getCarrier_role(); 
		if (!carInfo.getCarrier_role().isEmpty() && carInfo.getCar_type() != null && carInfo.getCar_type().isEmpty()) 
			role = carInfo.getCarrier_role();
		if (!carInfo.getCarrier_role().isEmpty() && carInfo.getCar_purpose() != null && !carInfo.getCar_purpose().isEmpty())
			role = carInfo.getCarrier_role() + "(" + carInfo.getCar_purpose() + ")";
		holder.carPurposeText.setText(role);
		
		//初始化亮点
		String[] brightSpot = carInfo.getCar_bright_spot().split("\\|");
		// One label per pipe-separated spot, e.g. a|b gives two; the spot string must not be null,
		// as split is called on it directly.
		LinearLayout[] brightSpots = new LinearLayout[brightSpot.length];
		for (int i = 0; i < brightSpot.length; i++) {
			LinearLayout llayout = null;
			LayoutInflater inflater = LayoutInflater.from(ClientApplication.getAppContext());
			llayout = (LinearLayout) inflater.inflate(R.layout.textview_label_bright_spot, null);
			brightSpots[i] = llayout;
		}
		// Empties labels from this recycled row's previous bind before adding the new set.
		holder.brightSpotLayout.removeAllViews();
		for (int i = 0; i < brightSpot.length; i++) {
			TextView tv = (TextView) brightSpots[i].findViewById(R.id.id_textview_bright_spot);
			
			tv.setVisibility(View.VISIBLE);
			tv.setText(brightSpot[i]);
			
			holder.brightSpotLayout.addView(brightSpots[i]);
		}		
		
		return convertView;
	}

	

}

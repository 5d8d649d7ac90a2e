/*
 * Binds each call record to a goods-info row: the record's objective goods info supplies route,
 * date, price, goods and expected car, and the record itself supplies the caller's name. Rows are
 * recycled through a holder kept in the view tag. Goods text shows only the type when the amount
 * is null or blank, else type、amount; the expected car reads 求type, plus 、length米 when a length is
 * present, so type T and length 6 give 求T、6米. The Role picks which layout is hidden and which
 * phone the icon reports to the CarrierPhoneListener.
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

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCalled;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.type.kuaihuo.Role;
import com.peldenor.haohuo.util.DateFormatter;

import java.util.List;

/** 呼叫车主界面适配器*/
public class CarrierCalledAdapter extends BaseAdapter {
	private static final boolean debug = ClientApplication.debug;
	private LayoutInflater inflater = null;
	private Activity activity;
	private ListView listView;
	protected CarrierPhoneListener listener;
	private List<CarrierCalled> carrierCalls;
	private Role role;
	
	public CarrierCalledAdapter(Activity activity, Role role, ListView listView, List<CarrierCalled> carrierCalls){
		this.activity = activity;
		this.listView = listView;
		this.role = role;
		this.carrierCalls = carrierCalls;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Returns the holder stored in the view's tag, creating and storing one on first use so later
	 * binds of the same view skip the findViewById lookups.
	 */
	private CarrierCalledHolder getHolder(View view){
		CarrierCalledHolder holder = (CarrierCalledHolder) view.getTag();
		if (holder == null) {
			holder = new CarrierCalledHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	
	public CarrierCalled getCarrierCalled(int position){
		return carrierCalls.get(position);
	}
	
	public void setListener(CarrierPhoneListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return carrierCalls.size();
	}

	@Override
	public Object getItem(int position) {
		return getCarrierCalled(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a row only when no recycled view is offered; otherwise the old view is
			// rebound.
			convertView = inflater.inflate(R.layout.listview_item_goods_info_deal_bill, null);
		}
		CarrierCalledHolder holder = getHolder(convertView);
		
		ShipperGoodsInfo goodsInfo = getCarrierCalled(position).getObjective();
		//初始化出发地
		String place_start = goodsInfo.getPlace_start();
		String place_end = goodsInfo.getPlace_end();
		holder.destination.setText(place_start+"-"+place_end);
		//出发时间
		holder.date.setText(DateFormatter.formatForDisplay(goodsInfo.getGo_at()));
		//价格
		holder.price.setText(goodsInfo.getPrice());
		
		//主叫方名字
		holder.dealWithName.setText(carrierCalls.get(position).getSponser_name());
		
		//货物类型、货物数量
		if (goodsInfo.getGoods_amount() == null || goodsInfo.getGoods_amount().trim().isEmpty())
			holder.goodsTypeAndAmount.setText(goodsInfo.getGoods_type());
		else 
			holder.goodsTypeAndAmount.setText(goodsInfo.getGoods_type()+"、"+goodsInfo.getGoods_amount());
		
		//预期车类型、车长
		if (goodsInfo.getExpect_car_length() == null)
			holder.expectCarType.setText("求"+goodsInfo.getExpect_car_type());
		else
			holder.expectCarType.setText("求"+goodsInfo.getExpect_car_type()+"、"+goodsInfo.getExpect_car_length()+"米");
		
		//货主名称、角色、电话
		holder.ownerName.setText(goodsInfo.getShipper_name());
		holder.ownerRole.setText(goodsInfo.getShipper_role());
	
		// Stays empty unless the role is DRIVER or COMPANY, and the icon listener is then built
		// with an empty number.
		String phone = "";
		// A driver sees the shipper's phone and no counterpart layout.
		if (role.ordinal() == Role.DRIVER.ordinal()) {
			holder.dealWithLayout.setVisibility(View.GONE);
			phone = goodsInfo.getShipper_phone();
		}
		// A company sees the caller's phone and no driver info layout.
		if (role.ordinal() == Role.COMPANY.ordinal()) {
			holder.driverInfoLayout.setVisibility(View.GONE);
			phone = carrierCalls.get(position).getSponser_phone();
		}
		holder.phoneIcon.setOnClickListener(new CarrierPhoneClickListener(this, phone));
		
		//初始化亮点
		String[] brightSpot = {};
		// A null bright-spot string makes split throw; the exception is caught and the empty array
		// kept, so the row shows no labels.
		try {
			// Splits on a literal pipe, e.g. a|b gives two labels.
			brightSpot = goodsInfo.getGoods_bright_spot().split("\\|");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout[] brightSpots = new LinearLayout[brightSpot.length];
		for (int i = 0; i < brightSpot.length; i++) {
			LinearLayout llayout = null;
			LayoutInflater inflater = LayoutInflater.from(ClientApplication.getAppContext());
			llayout = (LinearLayout) inflater.inflate(R.layout.textview_label_bright_spot, null);
			brightSpots[i] = llayout;
		}
		// Clears labels left from an earlier bind of this recycled row before adding the new ones.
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

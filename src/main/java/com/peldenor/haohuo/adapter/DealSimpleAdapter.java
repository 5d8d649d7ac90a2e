/*
 * Binds GoodsInfoDealBill entries to driver summary rows with name, car type and length, car
 * purpose, avatar, a phone icon and a check box. Rows are recycled with a DealSimpleHolder made
 * when a view is inflated and kept in its tag. Box changes go through DealCheckedListener, which
 * updates selectedCount and checkedBills and then calls the check callback. A phone tap goes
 * through BillPhoneClickListener to the StringClickListener, so both callbacks must be set before
 * the user touches a row.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.listener.StringClickListener;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** 简要信息界面适配器*/
public class DealSimpleAdapter extends BaseAdapter{
	private final static boolean debug = ClientApplication.debug;
	
	Activity activity;
	/**
	 * Number of boxes checked, kept by DealCheckedListener and passed on to the check callback.
	 */
	int selectedCount;
	
	LayoutInflater inflater = null;
	StringClickListener listener;
	ArrayList<GoodsInfoDealBill> bills;
	
	DealBillCheckCallback checkCallback;
	/** The bills whose boxes are checked, so that a reused row shows its own bill's box. */
	final Set<GoodsInfoDealBill> checkedBills = new HashSet<GoodsInfoDealBill>();
	
	public DealSimpleAdapter(Activity activity, ArrayList<GoodsInfoDealBill> bills){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.bills = bills;
	}
	
	public GoodsInfoDealBill getBill(int position){
		if (debug)
			Log.e("Apply4DealSimpleListViewAdapter", "=========getItem=====");
		// Returns null for a null or empty list; otherwise an out-of-range position throws from
		// ArrayList.get.
		if (bills == null || bills.size() == 0)
			return null;
		
		return bills.get(position);
	}
	
	/** The bills whose boxes are checked now. */
	public Set<GoodsInfoDealBill> getCheckedBills() {
		return checkedBills;
	}

	public void setCheckCallback(DealBillCheckCallback cb){
		checkCallback = cb;
	}
	
	
	public void setListener(StringClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		if (debug)
			Log.e("Apply4DealSimpleListViewAdapter", "=========getCount====="+(bills == null ? 0 : bills.size()));
		// A null list counts as empty, so the list shows no rows.
		return bills == null ? 0 : bills.size();
	}

	@Override
	public Object getItem(int position) {
		return getBill(position);
	}

	@Override
	public long getItemId(int position) {
		if (debug)
			Log.e("Apply4DealSimpleListViewAdapter", "=========getItemId=====");
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (debug)
			Log.e("Apply4DealSimpleListViewAdapter", "=========get view =====");
		// Views are looked up only when a row is inflated; a recycled row reuses the holder in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_driver_simple_info, null);
			DealSimpleHolder holder = new DealSimpleHolder();
			holder.driverName = (TextView) convertView.findViewById(R.id.id_driver_name);
			holder.avatar = (NetworkImageView) convertView.findViewById(R.id.id_driver_avatar);
			holder.phoneIcon = (ImageView) convertView.findViewById(R.id.id_img_phone_icon);
			holder.carType = (TextView) convertView.findViewById(R.id.tv_car_condition);
			holder.carPurpose = (TextView) convertView.findViewById(R.id.id_driver_car_purpose);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.id_checkbox_which_company);
			
			convertView.setTag(holder);
		}
		DealSimpleHolder holder = (DealSimpleHolder) convertView.getTag();
		
		final GoodsInfoDealBill bill = getBill(position);
		
		holder.driverName.setText(bill.getDriver_name());
		// Shows type、length米, e.g. T and 4.2 give T、4.2米.
		holder.carType.setText(bill.getCar_type()+"、"+bill.getCar_length()+"米");
		holder.carPurpose.setText(bill.getCar_purpose());
		
		holder.phoneIcon.setOnClickListener(new BillPhoneClickListener(this, bill));
		
		ImageLoader loader = ImageLoaderHolder.getImageLoader();
		// NetworkImageView loads the thumbnail through the shared loader and drops the request it
		// had for a previous URL when the view is rebound.
		holder.avatar.setImageUrl(bill.getAvatar_thumbnails_url(), loader);
		// The box shows this bill's state with no listener set, so rebinding counts no change.
		holder.checkBox.setOnCheckedChangeListener(null);
		// Set membership uses GoodsInfoDealBill's equals and hashCode.
		holder.checkBox.setChecked(checkedBills.contains(bill));
		// A fresh listener per bind ties later changes to this row's bill and position.
		holder.checkBox.setOnCheckedChangeListener(new DealCheckedListener(this, bill, position));
		
		return convertView;
	}
}

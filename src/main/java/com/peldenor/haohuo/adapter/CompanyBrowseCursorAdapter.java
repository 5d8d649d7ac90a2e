/*
 * Binds the rows of a cursor of car offers into a ListView that has header rows. Each row is
 * turned into a CarrierCarInfo, and a recycled item view is filled with route, date, goods, car
 * type, contact, role and bright-spot labels. The cursor is supplied after construction. List
 * positions, which count headers, are mapped back to cursor rows through getCarInfoAt. Taps on the
 * phone icon and the apply text go through small listener objects to the contact and detail
 * callbacks, and long presses on the list go to the select callback.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.type.kuaihuo.CarInfo;
import com.peldenor.haohuo.util.DateFormatter;

public class CompanyBrowseCursorAdapter extends CursorAdapter {
	

	LayoutInflater inflater = null;
	Activity activity;
	ListView listView;
	/**
	 * Fixed in the constructor; when it is false, every bound row hides its call area.
	 */
	private boolean showCallArea;
	/**
	 * Read by BrowseItemLongClickListener; a long press does nothing while it is null.
	 */
	BaseTypeClickListener selectCallback;
	
    /**
     * Fixed once, so later changes to ClientApplication.verbose do not reach this adapter.
     */
    private static final boolean debugEnabled = ClientApplication.verbose;
	/**
	 * Both callbacks are read by the click listeners at tap time, so they must be set before the
	 * user taps a row.
	 */
	protected BrowseDetailCallback detailCallback;
	protected BrowseContactCallback contactCallback;
	
	public CompanyBrowseCursorAdapter(Activity activity, ListView listView) {
		// Defaults to showing the call area.
		this(activity,listView,true);

	}
	
    public CompanyBrowseCursorAdapter(Activity activity, ListView listView,boolean showCallArea) {
        // Starts with no cursor and no auto-requery. Rows appear only after a cursor is handed in,
        // for example with swapCursor, and getCarInfoAt needs that cursor.
        super(activity.getApplicationContext(), null, false);
        this.activity = activity;
        this.listView = listView;
        this.showCallArea = showCallArea;
        inflater = LayoutInflater.from(activity);
        if (debugEnabled) Log.i("CompanyBrowseCarInfoFragmentAdapter", "=======init adapter =======" );
    }

	private BrowseCursorViewHolder getHolder(View convertView) {
		// The holder rides on the view's tag, so the lookups run only the first time a freshly
		// inflated row is bound.
		BrowseCursorViewHolder holder = (BrowseCursorViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new BrowseCursorViewHolder(convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without a parent, so the item root's layout_* attributes are not applied.
		return inflater.inflate(R.layout.listview_item_company_browse_car_info, null);
	}

	// the list position is one ahead of the cursor row
	public CarInfo getCarInfoAt(int position) {
		// With one header, list position 3 reads cursor row 2. This moves the adapter's own
		// cursor, so it changes which row that cursor points at.
		mCursor.moveToPosition(position - 1);
		if (debugEnabled)Log.i("CompanyBrowseCarInfoFragmentAdapter", "=========getItem()=======");
		return CarInfo.fromCursor(mCursor);
	}
	
	
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		BrowseCursorViewHolder holder = getHolder(view);
		
		// Cancelling before rebinding stops a load started for the row's previous record from
		// landing on this one.
		if (holder.firstImageRequest != null)
			holder.firstImageRequest.cancelRequest();
		
		if (holder.secondImageRequest != null)
			holder.secondImageRequest.cancelRequest();
		// showCallArea is fixed at construction, so a hidden area never needs
		// restoring.
		if (!this.showCallArea)holder.phoneCallAreaLayout.setVisibility(View.GONE);
		// checked rows are shown disabled
		view.setEnabled(!listView.isItemChecked(cursor.getPosition() + listView.getHeaderViewsCount()));
		// The enabled check above adds the header count because the ListView's checked positions
		// include headers; cursor row 2 under one header is list position 3. The record built here
		// from the current cursor row is also captured by both click listeners.
		CarrierCarInfo carInfo = CarrierCarInfo.fromCursor(cursor);
		if (debugEnabled) Logger.e(carInfo.toJson());
		
		String typeStr = "";
		
		CarrierCarInfo objective = carInfo;

		String place_start = objective.getPlace_start();
		String place_end = objective.getPlace_end();
		
		// The route is start and end joined by a hyphen; for example, A and B give A-B.
		typeStr = place_start + "-" + place_end;
		holder.routeText.setText(typeStr);
		
		
		String dateStr = DateFormatter.formatForDisplay(objective.getGo_at());
		holder.dateText.setText(dateStr);
		
		// In this adapter the goods line always carries the 求 prefix; for example, expected goods
		// X shows as 求X.
		String goodsStr = "求";
		goodsStr += objective.getExpect_goods();
		holder.goodsText.setText(goodsStr);
		
		//car_tye和car_length不为空
		if(objective.getCar_type() !=null && !objective.getCar_type().isEmpty() && !objective.getCar_length().isEmpty()){
			// Shown as type、length米; for example, type T and length 9 give T、9米. Otherwise the
			// text is cleared and the view is removed from the layout with GONE.
			typeStr = objective.getCar_type() + "、" + objective.getCar_length() + "米";
			holder.carTypeText.setVisibility(View.VISIBLE); 
			holder.carTypeText.setText(typeStr);
		}else {
			holder.carTypeText.setVisibility(View.GONE); 
			holder.carTypeText.setText(""); 
		} 
		 
		holder.driverNameText.setText(objective.getCarrier_name()); //contact

		
		// The purpose line is chosen by three checks in order, and the last match wins. First
		// comes the carrier role when car type is non-null. Next, the role again when it is
		// non-empty and car type is empty. Last, role(purpose) when both role and purpose are
		// non-empty; for example, role R with purpose P gives R(P).
		typeStr = ""; 
		if((objective.getCar_type() !=null ))
		typeStr = objective.getCarrier_role();
		if( objective.getCarrier_role()!= null && !objective.getCarrier_role().isEmpty() && objective.getCar_type() != null && objective.getCar_type().isEmpty())
			typeStr = objective.getCarrier_role();
		if ((objective.getCarrier_role()!= null && !objective.getCarrier_role().isEmpty() )&& objective.getCar_purpose() != null && !objective.getCar_purpose().isEmpty()) 
			typeStr = objective.getCarrier_role() + "("+objective.getCar_purpose()+")";
		
		holder.purposeText.setText(typeStr);
 
		// A new listener on each bind replaces the one left from the row's previous record, so
		// taps report the record now shown.
		holder.phoneCallIcon.setOnClickListener(new BrowseContactClickListener(this,carInfo));

		
		
		holder.applyText.setOnClickListener(new BrowseDetailClickListener(this, carInfo));
		// --------------------------------------------------------------------------------
		// 车辆亮点
		LinearLayout[] linearLayoutArray_carBrightSpot = null;

		
		// Starts empty so that a failing split, for instance on a null spot string, leaves no
		// labels instead of stopping the bind.
		String[] carBrightSpots = new String[0];
		try {
			// Spots are separated by a literal |, escaped because split takes a regex; A|B gives
			// two labels.
			carBrightSpots = objective.getCar_bright_spot().split("\\|");
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
		linearLayoutArray_carBrightSpot = new LinearLayout[carBrightSpots.length];
		
		for( int i = 0; i < carBrightSpots.length; i++) {
			linearLayoutArray_carBrightSpot[i] = (LinearLayout)LayoutInflater.from(ClientApplication.getAppContext()).inflate(R.layout.textview_label_bright_spot, null);
		}
		
		// Clears labels left by the row's previous record before this record's labels are added.
		holder.brightSpotLayout.removeAllViews();
		
		for( int i = 0; i < carBrightSpots.length; i++) {
			TextView textView_carBrightSpot = (TextView)linearLayoutArray_carBrightSpot[i].findViewById(R.id.id_textview_bright_spot);
			textView_carBrightSpot.setVisibility(View.VISIBLE);
			textView_carBrightSpot.setText(carBrightSpots[i]);
			holder.brightSpotLayout.addView(linearLayoutArray_carBrightSpot[i]);			
		}
		
		// Set again on every bind, which replaces the ListView's single long-click listener with
		// an equivalent one for this adapter.
		listView.setOnItemLongClickListener(new BrowseItemLongClickListener(this));
		holder.authIcon = (ImageView) view.findViewById(R.id.iv_company_empty_car_biz_auth_icon);
		// Reset to INVISIBLE first because a recycled row may still show the icon; it becomes
		// visible only when is_v equals "1".
		holder.authIcon.setVisibility(View.INVISIBLE);
		if(objective.getIs_v() != null && objective.getIs_v().equals("1")){
			if (debugEnabled) Logger.v("============visable=================");
			holder.authIcon.setVisibility(View.VISIBLE);
		}
	}

	public void setDetailCallback(BrowseDetailCallback detailCallback) {
		this.detailCallback = detailCallback;
	}
	
	public void setContactCallback(BrowseContactCallback contactCallback) {
		this.contactCallback = contactCallback;
	}
	
    /**
     * getItem(0) calls getCarInfoAt(1), which reads cursor row 0, so this position is the plain
     * cursor row with no header offset.
     */
    @Override
	public Object getItem(int position) {
		// The adapter's own positions count no header, so row 0 is list position 1.
		return getCarInfoAt(position + 1);
	}

    /**
     * Delegates to CursorAdapter, which takes the id from the _id column of that cursor row.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

}

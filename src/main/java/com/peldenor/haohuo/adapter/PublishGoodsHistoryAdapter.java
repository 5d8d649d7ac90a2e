/*
 * Shows a caller-supplied list of ShipperGoodsInfo as rows. Each row has the route, formatted
 * departure date, goods type and amount, wanted car type and length, price, shipper name and role,
 * and one label per bright spot. getView reuses convertView and caches a PublishGoodsViewHolder in
 * its tag. The list is read live by reference, so changes made by the caller appear after
 * notifyDataSetChanged.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.util.DateFormatter;

import java.util.List;

/**
 * 已发布货源信息历史列表的adapter
 * 
 */
public class PublishGoodsHistoryAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	Activity activity;
	ListView listView;

	/**
	 * Follows ClientApplication.verbose, not debug, so the row logging only appears in verbose
	 * builds.
	 */
	private final static boolean debug = ClientApplication.verbose;
	private final List<ShipperGoodsInfo> goodsList;

	public PublishGoodsHistoryAdapter(Activity activity, ListView listView,
			List<ShipperGoodsInfo> carInfoList) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);

		this.listView = listView;
		// Kept by reference, not copied, so getCount and getGoodsInfo always see the caller's
		// current contents.
		this.goodsList = carInfoList;
		if (PublishGoodsHistoryAdapter.debug) {

			Log.i("DriverPublishCarInfoHistoryActivityAdapter",
					"=======init adapter =======");
		}
	}

	private PublishGoodsViewHolder getHolder(View convertView) {
		PublishGoodsViewHolder view = (PublishGoodsViewHolder) convertView
				.getTag();
		if (view == null) {
			view = new PublishGoodsViewHolder(convertView);

			convertView.setTag(view);
		}
		return view;
	}

	public ShipperGoodsInfo getGoodsInfo(int position) {
		return goodsList.get(position);
	}

	private BaseTypeClickListener itemListener;

	public void setItemListener(BaseTypeClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getGoodsInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever items are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == convertView) {
			view = inflater
					.inflate(
							R.layout.listview_item_company_publish_goods_info_history,
							null);
		}

		PublishGoodsViewHolder holder = getHolder(view);
		// Cancels image loads still pending on a recycled holder, so a late result for the
		// previous item cannot land in this row.
		if (holder.avatarRequest != null) {
			holder.avatarRequest.cancelRequest();
		}
		if (holder.imageRequest != null) {
			holder.imageRequest.cancelRequest();
		}

		final ShipperGoodsInfo carInfo = getGoodsInfo(position);
		if (debug) {
			Logger.e(JSON.toJSONString(carInfo));
		}
		String startPlace = carInfo.getPlace_start();
		String endPlace = carInfo.getPlace_end();
		holder.destinationView.setText(startPlace + "-" + endPlace);
		holder.dateView.setText(DateFormatter.formatForDisplay(carInfo.getGo_at()));
		String weight = carInfo.getGoods_amount();
		// A null or empty amount shows the type alone. Otherwise, type "A" with amount "20" gives
		// "A、20".
		if (weight != null && !weight.isEmpty()) {
			holder.info1View.setText(carInfo.getGoods_type() + "、" + weight);
		} else {
			holder.info1View.setText(carInfo.getGoods_type());
		}
		String expectCarLength = carInfo.getExpect_car_length();
		// Type "X" with length "9.6" gives "求X、9.6米"; a null or empty length gives just "求X".
		if (expectCarLength != null && !expectCarLength.isEmpty()) {
			holder.info2View.setText("求" + carInfo.getExpect_car_type() + "、"
					+ expectCarLength + "米");
		} else {
			holder.info2View.setText("求" + carInfo.getExpect_car_type());
		}
		holder.priceView.setText(carInfo.getPrice());
		holder.ownerNameView.setText(carInfo.getShipper_name());
		holder.roleView.setText(carInfo.getShipper_role());
		String brightSpot = carInfo.getGoods_bright_spot();
		// Splits on a literal pipe, so "a|b|c" gives three labels. Trailing empty pieces are
		// dropped, an empty string still gives one empty label, and a null value throws.
		String[] tempArray = brightSpot.split("\\|");
		for (String s : tempArray) {
			if (PublishGoodsHistoryAdapter.debug)
				Log.e("DriverPublishCarInfoHistoryActivityAdapter",
						"=======bright spot=====>>>" + s);
		}
		// Fresh label views are inflated on every bind, one per bright spot.
		LinearLayout[] label = new LinearLayout[tempArray.length];
		for (int h = 0; h < tempArray.length; h++) {
			label[h] = (LinearLayout) LayoutInflater.from(
					ClientApplication.getAppContext()).inflate(
					R.layout.textview_label_bright_spot, null);
		}

		// The container belongs to a reused row, so without this clear, labels from earlier items
		// would pile up.
		holder.brightSpotContent.removeAllViews();
		for (int j = 0; j < tempArray.length; j++) {
			TextView brightSpotTextView = (TextView) label[j]
					.findViewById(R.id.id_textview_bright_spot);
			brightSpotTextView.setVisibility(View.VISIBLE);
			brightSpotTextView.setText(tempArray[j]);

			holder.brightSpotContent.addView(label[j]);
		}
		return view;
	}
}

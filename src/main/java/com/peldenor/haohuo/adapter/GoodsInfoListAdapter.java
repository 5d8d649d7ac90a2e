/*
 * Shows a list of CarrierCalled entries, each row drawn from the ShipperGoodsInfo that
 * getObjective returns, in the same row layout the driver goods browser uses. getView reuses a
 * GoodsInfoViewHolder kept in the row's tag and fills route, date, price, goods, wanted car type,
 * owner and feature labels. Phone and apply taps pass the row's goods to phoneListener and
 * applyListener through small click handlers, and setItemClickListener installs a long-press
 * handler straight on the list view.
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
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.util.DateFormatter;

import java.util.List;

/**
 * 以 ListView 方式展示货主发布的 GoodsInfo。
 */

public class GoodsInfoListAdapter extends BaseAdapter {

    private static final boolean enableLog = ClientApplication.debug;

    private LayoutInflater inflater = null;

    private ListView listView;

    /**
     * Held as given and not null-checked: getCount and getGoods call it directly, so it must be
     * non-null.
     */
    List<CarrierCalled> carriers;
    protected GoodsPhoneListener phoneListener;
    protected GoodsApplyListener applyListener;
    private BaseTypeClickListener goodsListener;

    public GoodsInfoListAdapter(Activity activity, ListView listView, List<CarrierCalled> carriers) {
        this.listView = listView;
        inflater = LayoutInflater.from(activity);
        this.carriers = carriers;
    }

    private GoodsInfoViewHolder getHolder(View view) {
        GoodsInfoViewHolder holder = (GoodsInfoViewHolder) view.getTag();
        if (holder == null) {
            holder = new GoodsInfoViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public ShipperGoodsInfo getGoods(int position) {
        // The position maps straight to the list index, with no header offset.
        return  carriers.get(position).getObjective();
    }

    public void setApplyListener(GoodsApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public void setPhoneListener(GoodsPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public void setGoodsListener(BaseTypeClickListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    /**
     * A long press on a row passes that row's goods to the listener.
     */
    public void setItemClickListener(BaseTypeClickListener itemClickListener) {
        // Each call replaces the list view's long-press handler.
        listView.setOnItemLongClickListener(new GoodsItemLongClickListener(itemClickListener));
    }

    @Override
    public int getCount() {
        return carriers.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted or removed before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; getHolder then does the view lookups once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_driver_browse_goods_info, null);
        }
        GoodsInfoViewHolder holder = getHolder(convertView);
        ShipperGoodsInfo info = getGoods(position);
        String place_start = info.getPlace_start();
        String place_end = info.getPlace_end();
        // The route shows as start and end joined by a hyphen.
        holder.destination.setText(place_start + "-" + place_end);
        holder.date.setText(DateFormatter.formatForDisplay(info.getGo_at()));
        holder.price.setText(info.getPrice());
        // Only null is tested here, so an empty amount still yields the type followed by 、.
        if (info.getGoods_amount() == null) {
            holder.goodsTypeAndAmount.setText(info.getGoods_type());
        } else {
            holder.goodsTypeAndAmount.setText(info.getGoods_type() + "、" + info.getGoods_amount());
        }
        // The 求 prefix is always added here, with 、 plus length plus 米 when a length is present,
        // e.g. type 平板 and length 13 give 求平板、13米.
        if (info.getExpect_car_length() == null || info.getExpect_car_length().isEmpty()) {
            holder.expectCarType.setText("求" + info.getExpect_car_type());
        } else {
            holder.expectCarType.setText("求" + info.getExpect_car_type() + "、" + info.getExpect_car_length() + "米");
        }
        holder.ownerName.setText(info.getShipper_name());
        holder.ownerRole.setText(info.getShipper_role());
        // New handlers on each bind carry the current row's goods; the listener fields must be set
        // before a tap, since the clicks read them.
        holder.phoneIcon.setOnClickListener(new GoodsPhoneClickListener(this, info));
        holder.applyIcon.setOnClickListener(new GoodsApplyClickListener(this, info));

        // Split on the pipe character; a throw, as on a null feature string, leaves the array
        // empty and no labels.
        String[] bright_spots = new String[0];
        try {
            bright_spots = info.getGoods_bright_spot().split("\\|");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Labels are inflated up front, then added in order after the container is cleared.
        LinearLayout[] llayouts = new LinearLayout[bright_spots.length];
        for (int i = 0; i < bright_spots.length; i++) {
            llayouts[i] = (LinearLayout) LayoutInflater.from(ClientApplication.getAppContext()).inflate(R.layout.textview_label_bright_spot, null);
        }
        // Clearing first stops a reused row from keeping an earlier item's labels.
        holder.brightSpotContainer.removeAllViews();
        for (int i = 0; i < bright_spots.length; i++) {
            TextView label = (TextView) llayouts[i].findViewById(R.id.id_textview_bright_spot);
            label.setVisibility(View.VISIBLE);
            label.setText(bright_spots[i]);
            holder.brightSpotContainer.addView(llayouts[i]);
        }
        return convertView;
    }
}

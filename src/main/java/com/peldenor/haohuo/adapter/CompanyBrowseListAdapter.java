/*
 * Shows a list of ShipperCalled entries, each wrapping the car record returned by getObjective, in
 * the same row layout as the cursor-based browse list. Positions map straight to list indexes with
 * no header offset. getView fills a recycled row through its cached holder. The phone icon and the
 * apply text get listeners that pass the row's record to the contact and detail callbacks, which
 * are read when tapped.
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
import com.peldenor.haohuo.bean.events.ShipperCalled;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.util.DateFormatter;

import java.util.List;

public class CompanyBrowseListAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    Activity activity;
    ListView listView;
    /**
     * Starts true; getView hides the call area only when it is false.
     */
    private boolean showCallArea = true;
    private BaseTypeClickListener selectCallback;
    /**
     * Used directly for the count and for lookups, so edits to this same list show after
     * notifyDataSetChanged.
     */
    List<ShipperCalled> calls;

    /**
     * Tied to ClientApplication.debug and fixed once read.
     */
    private static final boolean debugEnabled = ClientApplication.debug;
    protected ListContactCallback contactCallback;
    protected ListDetailCallback detailCallback;
    


    public CompanyBrowseListAdapter(Activity activity, ListView listView, List<ShipperCalled> calls) {
        this.listView = listView;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.calls = calls;
    }

    private BrowseListViewHolder getHolder(View convertView) {
        BrowseListViewHolder holder = (BrowseListViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new BrowseListViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public CarrierCarInfo getCarInfoAt(int position) {
        // The index equals the list position; an index outside calls makes List.get throw.
        return calls.get(position).getObjective();
    }

    public void setContactCallback(ListContactCallback contactCallback) {
        this.contactCallback = contactCallback;
    }

    public void setDetailCallback(ListDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setSelectCallback(BaseTypeClickListener selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {
        return getCarInfoAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to a record only while the list order
        // holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a recycled row keeps its holder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_company_browse_car_info, null);
        }

        BrowseListViewHolder holder = getHolder(convertView);

        // Cancelling before rebinding keeps an image load for the previous record off this row.
        if (holder.firstImageRequest != null)
            holder.firstImageRequest.cancelRequest();

        if (holder.secondImageRequest != null)
            holder.secondImageRequest.cancelRequest();
        if (!this.showCallArea) holder.phoneCallAreaLayout.setVisibility(View.GONE);

        CarrierCarInfo carInfo = getCarInfoAt(position);

        if (debugEnabled) Logger.d(carInfo.toJson());

        String typeStr = "";

        CarrierCarInfo objective = carInfo;

        // Start and end are joined by a hyphen; A and B give A-B.
        typeStr = objective.getPlace_start() + "-" + objective.getPlace_end();
        holder.routeText.setText(typeStr);


        String dateStr = DateFormatter.formatForDisplay(objective.getGo_at());
        holder.dateText.setText(dateStr);

        String goodsStr = "求";
        // An expected-goods value equal to the fixed phrase in the code is shown as it is. Any
        // other value gets the 求 prefix, so X becomes 求X.
        goodsStr = objective.getExpect_goods().equals("车型不限") ? objective.getExpect_goods() : goodsStr + objective.getExpect_goods();

        holder.goodsText.setText(goodsStr);

        //car_tye和car_length不为空
        if (!objective.getCar_type().isEmpty() && !objective.getCar_length().isEmpty()) {
            // When both are non-empty the view shows type、length米. Otherwise the view is made
            // INVISIBLE, which keeps its space, and its earlier text stays hidden.
            typeStr = objective.getCar_type() + "、" + objective.getCar_length() + "米";
            holder.carTypeText.setText(typeStr);
            holder.carTypeText.setVisibility(View.VISIBLE);
        } else {
            holder.carTypeText.setVisibility(View.INVISIBLE);
        }
        holder.driverNameText.setText(objective.getCarrier_name());

        // The purpose line is chosen in order, and the last match wins. First comes the car type
        // when non-null. Next, the carrier role when the role is non-empty and car type is empty.
        // Last, type(purpose) when car type is non-null and purpose is non-empty; for example,
        // type T and purpose P give T(P).
        typeStr = "";
        if ((objective.getCar_type() != null))
            typeStr = objective.getCar_type() == null ? "" : objective.getCar_type();
        if (!objective.getCarrier_role().isEmpty() && objective.getCar_type() != null && objective.getCar_type().isEmpty())
            typeStr = objective.getCarrier_role();
        if ((objective.getCar_type() != null) && objective.getCar_purpose() != null && !objective.getCar_purpose().isEmpty())
            typeStr = objective.getCar_type() + "(" + objective.getCar_purpose() + ")";

        holder.purposeText.setText(typeStr);

        // The record is captured now, but the callbacks are read on tap, so they may be set after
        // binding as long as that happens before any tap.
        holder.phoneCallIcon.setOnClickListener(new ListContactClickListener(this,objective));
        
        holder.applyText.setOnClickListener(new ListDetailClickListener(this, objective));
        // --------------------------------------------------------------------------------
        // 车辆亮点
        LinearLayout[] linearLayoutArray_carBrightSpot = null;


        // Empty default, so a failing split leaves the container with no labels.
        String[] carBrightSpots = new String[0];
        try {
            // Spots are split on a literal |, escaped for the regex; A|B gives two labels.
            carBrightSpots = objective.getCar_bright_spot().split("\\|");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // One label per spot
        linearLayoutArray_carBrightSpot = new LinearLayout[carBrightSpots.length];

        // The labels are inflated per bind with a null parent, so the label root's layout_*
        // attributes are dropped.
        for (int i = 0; i < carBrightSpots.length; i++) {
            linearLayoutArray_carBrightSpot[i] = (LinearLayout) LayoutInflater.from(ClientApplication.getAppContext()).inflate(R.layout.textview_label_bright_spot, null);
        }

        // Removes the labels of the row's previous record before this record's labels are added.
        holder.brightSpotLayout.removeAllViews();

        for (int i = 0; i < carBrightSpots.length; i++) {
            TextView textView_carBrightSpot = (TextView) linearLayoutArray_carBrightSpot[i].findViewById(R.id.id_textview_bright_spot);
            textView_carBrightSpot.setVisibility(View.VISIBLE);

            textView_carBrightSpot.setText(carBrightSpots[i]);
            holder.brightSpotLayout.addView(linearLayoutArray_carBrightSpot[i]);
        }
       
        
        // Returns the same view it filled, whether freshly inflated or recycled.
        return convertView;
    }

}

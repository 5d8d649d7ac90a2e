/*
 * Shows a list of ShipperCalled deals in rows that change with the user's role. A company user
 * sees the driver block but not the deal-partner block, and calls the carrier's phone. A driver
 * sees the deal-partner block but not the driver block, and calls the sponsor's phone. Each row's
 * car record comes from getObjective and is formatted into route, date, goods, car type, purpose
 * and bright-spot labels. The phone icon passes the chosen number to the phone-call listener when
 * tapped.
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

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.events.ShipperCalled;
import com.peldenor.haohuo.type.kuaihuo.Role;
import com.peldenor.haohuo.util.DateFormatter;

import java.util.List;

public class DealBillAdapter extends BaseAdapter {


    LayoutInflater inflater = null;
    Activity activity;
    ListView listView;
    /**
     * Set once in the constructor, so every row hides the same block and no recycled row needs
     * that block restored.
     */
    private Role role;
    /**
     * Positions index straight into this list.
     */
    private List<ShipperCalled> calls;

    private static final boolean debugEnabled = ClientApplication.verbose;
    /**
     * Read only when a phone icon is tapped, so it must be set before then.
     */
    protected PhoneCallListener phoneCallListener;


    public DealBillAdapter(Activity activity, ListView listView, Role role, List<ShipperCalled> calls) {
        this.activity = activity;
        this.listView = listView;
        this.role = role;
        this.calls = calls;

        inflater = LayoutInflater.from(activity);

        if (debugEnabled)
            Logger.d("================================");
        if (debugEnabled)
            Logger.e(JSON.toJSONString(calls));
    }

    private DealBillViewHolder getHolder(View convertView) {
        DealBillViewHolder holder = (DealBillViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new DealBillViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    /**
     * No header offset: position 0 is the first entry.
     */
    public ShipperCalled getCallAt(int position) {

        return calls.get(position);
    }

    public void setPhoneCallListener(PhoneCallListener listener) {
        this.phoneCallListener = listener;
    }

    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {

        return getCallAt(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when nothing is recycled; the holder then stays on the view's tag.
            convertView = inflater.inflate(R.layout.listview_item_car_info_dealbill, null);

        }

        // holder見 listview convertView tag 維持
        DealBillViewHolder holder = getHolder(convertView);

        CarrierCarInfo carInfo = calls.get(position).getObjective();
        if (debugEnabled)
            Logger.e(JSON.toJSONString(carInfo));

        String typeStr = "";
        // Null ends become empty; start A with a null end gives A-.
        typeStr += (carInfo.getPlace_start() == null ? "" : carInfo.getPlace_start()) + "-" + (carInfo.getPlace_end() == null ? "" : carInfo.getPlace_end());

        // Stays empty for a role that is neither COMPANY nor DRIVER, and in that case neither
        // block is hidden.
        String carrier_phone = "";

        // Comparing ordinals picks the same branch as comparing the enum constants.
        if (role.ordinal() == Role.COMPANY.ordinal()) {
            holder.dealWithLayout.setVisibility(View.GONE);

            carrier_phone = carInfo.getCarrier_phone();
        }
        if (role.ordinal() == Role.DRIVER.ordinal()) {
            holder.driverInfoLayout.setVisibility(View.GONE);

            carrier_phone = calls.get(position).getSponser_phone();
        }

        holder.routeText.setText(typeStr);
        holder.dateText.setText(DateFormatter.formatForDisplay(carInfo.getGo_at()));

        String goodsStr = "求";
        // A null goods value shows 求 alone.
        goodsStr += carInfo.getExpect_goods() == null ? "" : carInfo.getExpect_goods();
        holder.goodsText.setText(goodsStr);

        // 車型/長度
        typeStr = "";
        // Length is trimmed, so a blank length counts as empty. Type T with length 9 gives T、9米,
        // type T with a blank length gives T, and when both are empty the view is made INVISIBLE.
        if (!carInfo.getCar_type().isEmpty() && !carInfo.getCar_length().trim().isEmpty()) {
            typeStr = carInfo.getCar_type() + "、" + carInfo.getCar_length() + "米";
        } else if (!carInfo.getCar_type().isEmpty() && carInfo.getCar_length().trim().isEmpty()) {
            typeStr = carInfo.getCar_type();
        }
        if (carInfo.getCar_type().isEmpty() && carInfo.getCar_length().trim().isEmpty())
            holder.carTypeText.setVisibility(View.INVISIBLE);
        else
            holder.carTypeText.setVisibility(View.VISIBLE);

        holder.carTypeText.setText(typeStr);
        holder.driverNameText.setText(carInfo.getCarrier_name());

        // The partner name comes from the deal entry itself, not from the car record.
        holder.dealWithNameText.setText(calls.get(position).getSponser_name());
        if (debugEnabled)
            Logger.e(JSON.toJSONString(carInfo));
        typeStr = "";
        // Shows the carrier role, or role(purpose) when a purpose is present; R and P give R(P). A
        // null role leaves the line empty.
        typeStr += carInfo.getCarrier_role() == null ? "" : carInfo.getCarrier_role();
        if (carInfo.getCarrier_role() != null && carInfo.getCar_purpose() != null && !carInfo.getCar_purpose().isEmpty())
            typeStr = carInfo.getCarrier_role() + "(" + carInfo.getCar_purpose() + ")";

        holder.purposeText.setText(typeStr);

        // The phone number chosen above by role is fixed into the listener at this point.
        holder.phoneCallIcon.setOnClickListener(new DealBillClickListener(this, carrier_phone));

        // --------------------------------------------------------------------------------
        // 车辆亮点
        LinearLayout[] linearLayoutArray_carBrightSpot = null;


        // Empty default, so a failing split, such as on a null spot string, leaves no labels.
        String[] carBrightSpots = new String[0];
        try {
            // Split on a literal |, escaped because split takes a regex.
            carBrightSpots = carInfo.getCar_bright_spot().split("\\|");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // One label view per spot is inflated on every bind. Spot i is placed in label i, starting
        // from 0.
        linearLayoutArray_carBrightSpot = new LinearLayout[carBrightSpots.length];

        for (int i = 0; i < carBrightSpots.length; i++) {
            linearLayoutArray_carBrightSpot[i] = (LinearLayout) LayoutInflater
                    .from(ClientApplication.getAppContext())
                    .inflate(R.layout.textview_label_bright_spot, null);
        }

        // Clears the labels a recycled row still holds from its previous record.
        holder.brightSpotLayout.removeAllViews();

        for (int i = 0; i < carBrightSpots.length; i++) {
            TextView textView_carBrightSpot = (TextView) linearLayoutArray_carBrightSpot[i]
                    .findViewById(R.id.id_textview_bright_spot);

            textView_carBrightSpot.setVisibility(View.VISIBLE);

            textView_carBrightSpot.setText(carBrightSpots[i]);
            holder.brightSpotLayout.addView(linearLayoutArray_carBrightSpot[i]);
        }

        // --------------------------------------------------------------------------------
        return convertView;
    }

}

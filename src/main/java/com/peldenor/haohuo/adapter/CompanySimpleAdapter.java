/*
 * Feeds a list view with one row per CarInfoDealBill, showing the owner's name, address and avatar
 * image, a check box and a phone icon. getCount and getBill read the shared bills list, and
 * getView reuses each row's child views through a holder kept in the view's tag. Check state lives
 * in checkedBills rather than in the row views, so a recycled row never carries one bill's tick
 * onto another. Taps on the box and the icon go to listener objects that are given this adapter
 * and the row's bill.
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
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CompanySimpleAdapter extends BaseAdapter {

    /**
     * Gates the log calls in each callback below.
     */
    private static final boolean enableLog = ClientApplication.debug;
    LayoutInflater inflater = null;
    /**
     * The caller's own list, not a copy; getCount and getBill read it live, and null counts as
     * empty.
     */
    ArrayList<CarInfoDealBill> bills;
    Activity activity;
    CarInfoCheckCallback callback;
    StringClickListener selectionListener;
    int selectedPosition;
    /** The bills whose boxes are checked, so that a reused row shows its own bill's box. */
    final Set<CarInfoDealBill> checkedBills = new HashSet<CarInfoDealBill>();

    public CompanySimpleAdapter(Activity activity, ArrayList<CarInfoDealBill> bills) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.bills = bills;
    }

    public CarInfoDealBill getBill(int position) {
        if (enableLog) {
            Log.e("Apply4DealSimpleListViewAdapter", "=========getItem=====");
        }
        // Null for a null or empty list; otherwise an index outside 0 to size minus one throws
        // from ArrayList.get.
        return (bills == null || bills.size() == 0) ? null : bills.get(position);
    }

    /** The bills whose boxes are checked now. */
    public Set<CarInfoDealBill> getCheckedBills() {
        // Returns the live set itself, so callers see later ticks and any change they make shows
        // on the next bind.
        return checkedBills;
    }

    public void setCallback(CarInfoCheckCallback callback) {
        this.callback = callback;
    }

    public void setSelectionListener(StringClickListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        if (enableLog) {
            Log.e("Apply4DealSimpleListViewAdapter", "=========getCount=====" + (bills == null ? 0 : bills.size()));
        }
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int position) {
        return getBill(position);
    }

    @Override
    public long getItemId(int position) {
        if (enableLog) {
            Log.e("Apply4DealSimpleListViewAdapter", "=========getItemId=====");
        }
        // Ids are positions, so a bill's id shifts when bills are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (enableLog) {
            Log.e("Apply4DealSimpleListViewAdapter", "=========get view =====");
        }
        // 提高加载性能
        CarInfoHolder holder;
        // A fresh row is inflated and its children looked up once; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_company_simple_info, null);
            holder = new CarInfoHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.id_company_owner_name);
            holder.avatar = (NetworkImageView) convertView.findViewById(R.id.id_ni_company_avatar);
            holder.carTypeText = (TextView) convertView.findViewById(R.id.id_company_address);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.id_img_phone_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.id_checkbox_which_company);
            convertView.setTag(holder);
        } else {
            holder = (CarInfoHolder) convertView.getTag();
        }
        CarInfoDealBill bill = getBill(position);
        
        holder.titleText.setText(bill.getCompany_owner_name());
        holder.carTypeText.setText(bill.getCompany_address());
        // 设置头像
        ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();
        holder.avatar.setImageUrl(bill.getOwner_avatar_thumbnails_url(), imageLoader);
        // The old listener is detached first, because setChecked would otherwise fire it and
        // report the previous bill's change while this row's state is being restored.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedBills.contains(bill));
        // A new listener on each bind ties the box to this row's current bill and position.
        holder.checkBox.setOnCheckedChangeListener(new CarInfoCheckedListener(this,bill,position));
        // Built anew for the same reason, so a tap on a reused row's phone icon refers to the bill
        // it now shows.
        holder.phoneIcon.setOnClickListener(new CarInfoPhoneClickListener(this,bill));
        return convertView;
    }
}

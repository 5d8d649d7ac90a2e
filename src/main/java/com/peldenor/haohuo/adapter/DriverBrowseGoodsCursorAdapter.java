/*
 * Binds rows of a goods cursor to list items for the driver's browsing screen. newView only
 * inflates the layout; bindView gets or creates a DriverGoodsViewHolder in the view's tag, reads a
 * ShipperGoodsInfo from the cursor's current row, and fills route, date, price, goods, wanted car
 * type, owner, feature labels and the verified badge. Rows already checked in the list view are
 * shown disabled, with header rows counted in. Phone and apply taps pass the row's goods to the
 * listeners set by setPhoneListener and setApplyListener, and a long press on any row goes through
 * getGoods to actionListener.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfo;
import com.peldenor.haohuo.util.DateFormatter;

/**
 * 司机端货源浏览界面货源列表 adapter
 */
public class DriverBrowseGoodsCursorAdapter extends CursorAdapter {

    private static final boolean enableLog = ClientApplication.debug;

    private LayoutInflater inflater = null;

    private Activity activity;
    private ListView listView;

    protected DriverPhoneListener phoneListener;
    protected DriverApplyListener applyListener;
    BaseTypeClickListener actionListener;
    /**
     * When false, bindView hides the phone icon area on every row it binds.
     */
    private final boolean showPhoneIcon;

    public DriverBrowseGoodsCursorAdapter(Activity activity, ListView listView) {
        this(activity, listView, true);
    }

    public DriverBrowseGoodsCursorAdapter(Activity activity, ListView listView, boolean showPhoneIcon) {
        // No cursor yet and no auto-requery, so rows appear only after a cursor is handed to the
        // adapter.
        super(activity.getApplicationContext(), null, false);
        this.activity = activity;
        this.listView = listView;
        this.showPhoneIcon = showPhoneIcon;
        inflater = LayoutInflater.from(activity);
        if (enableLog) {
            Log.i("DriverBrowseGoodsInfoFragmentAdapter", "=======init adapter =======");
        }
    }

    /**
     * The holder is built on the first bind of a view and kept in its tag, so later binds skip the
     * view lookups.
     */
    private DriverGoodsViewHolder getHolder(View view) {
        DriverGoodsViewHolder holder = (DriverGoodsViewHolder) view.getTag();
        if (holder == null) {
            holder = new DriverGoodsViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = inflater.inflate(
                R.layout.listview_item_driver_browse_goods_info, null);
        return v;
    }

    public GoodsInfo getGoods(int position) {
        // Reads the cursor row one before the given position, so position 1 yields row 0; the
        // shared cursor is left moved to that row.
        mCursor.moveToPosition(position - 1);
        return GoodsInfo.fromCursor(mCursor);
    }

    /**
     * view 加载时调用，如果修改 textView 的显示内容，需要在ViewHolder 重新封装继承 view 的内容，否则会全部继承过去。
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //获取控件对象
        DriverGoodsViewHolder holder = getHolder(view);
        // The flag is final, so a row whose area was hidden never needs it shown again on reuse.
        if (!showPhoneIcon) {
            holder.phoneIconArea.setVisibility(View.GONE);
        }

        // 列表中已勾选的条目置为不可用（位置需加上 Header 数）
        view.setEnabled(!listView.isItemChecked(cursor.getPosition() + listView.getHeaderViewsCount()));

        //从 Cursor 中获取数据，给view 对象赋值

        ShipperGoodsInfo info = ShipperGoodsInfo.fromCursor(cursor);
        if (enableLog) {
            Log.i("DriverBrowseGoodsInfoFragmentAdapter", "============bind view ======" + info.toJson());
        }
        // The route shows as start and end joined by a hyphen, e.g. 上海 and 杭州 give 上海-杭州.
        String place_start = info.getPlace_start();
        String place_end = info.getPlace_end();
        holder.destination.setText(place_start + "-" + place_end);
        holder.date.setText(DateFormatter.formatForDisplay(info.getGo_at()));
        holder.price.setText(info.getPrice());

        // A null or blank amount shows the type alone; otherwise type and amount are joined with
        // 、, e.g. type 钢材 and amount 10吨 show 钢材、10吨.
        if (info.getGoods_amount() == null || info.getGoods_amount().trim().isEmpty()) {
            holder.goodsTypeAndAmount.setText(info.getGoods_type());
        } else {
            holder.goodsTypeAndAmount.setText(info.getGoods_type() + "、" + info.getGoods_amount());
        }

        // Four cases: the wanted type gets a 求 prefix unless it is the 车型不限 text, and a non-empty
        // length is appended as 、 plus length plus 米, e.g. type 厢式 with length 9.6 gives 求厢式、9.6米.
        // getExpect_car_type must not be null, since equals is called on it.
        String expectCarTypeText = null;
        if (null == info.getExpect_car_length() || info.getExpect_car_length().isEmpty()) {
            if (info.getExpect_car_type().equals("车型不限")) {
                expectCarTypeText = info.getExpect_car_type();
            } else {
                expectCarTypeText = "求" + info.getExpect_car_type();
            }
        } else {
            if (info.getExpect_car_type().equals("车型不限")) {
                expectCarTypeText = info.getExpect_car_type() + "、" + info.getExpect_car_length() + "米";
            } else {
                expectCarTypeText = "求" + info.getExpect_car_type() + "、" + info.getExpect_car_length() + "米";
            }
        }
        holder.expectCarType.setText(expectCarTypeText);

        holder.ownerName.setText(info.getShipper_name());
        holder.ownerRole.setText(info.getShipper_role());
        // New handlers on each bind so taps on a reused row carry that row's goods.
        holder.phoneIcon.setOnClickListener(new DriverPhoneClickListener(this, info));
        holder.applyIcon.setOnClickListener(new DriverApplyClickListener(this, info));

        // The feature text is split on the pipe character, e.g. a|b|c gives three labels; if
        // reading or splitting throws, as on a null string, the array stays empty and no labels
        // show.
        String[] bright_spots = new String[0];
        try {
            bright_spots = info.getGoods_bright_spot().split("\\|");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All labels are inflated first, then the container is cleared and they are added in
        // order; clearing keeps a reused row from showing the previous item's labels.
        LinearLayout[] llayouts = new LinearLayout[bright_spots.length];
        for (int i = 0; i < bright_spots.length; i++) {
            llayouts[i] = (LinearLayout) LayoutInflater.from(ClientApplication.getAppContext()).inflate(R.layout.textview_label_bright_spot, null);
        }
        holder.brightSpotContainer.removeAllViews();
        for (int i = 0; i < bright_spots.length; i++) {
            TextView label = (TextView) llayouts[i].findViewById(R.id.id_textview_bright_spot);
            label.setVisibility(View.VISIBLE);
            label.setText(bright_spots[i]);
            holder.brightSpotContainer.addView(llayouts[i]);
        }

        // Run on every bind; each call replaces the list view's long-press handler with a new one
        // for this adapter.
        listView.setOnItemLongClickListener(new DriverItemLongClickListener(this));
        //在认证图标显示之前先将其隐藏
        holder.authIcon =  (ImageView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_owner_auth);
        // The badge is shown only when is_v is exactly the string 1; null or any other value
        // leaves it hidden.
        holder.authIcon.setVisibility(View.INVISIBLE);

        String isAuth = info.getIs_v();
        if ( isAuth != null && isAuth.equals("1") ) {
            holder.authIcon.setVisibility(View.VISIBLE);
            // The bitmap is decoded from resources again on every bind that shows the badge.
            Bitmap myBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_v);
            holder.authIcon.setImageBitmap(myBmp);
        }
    }

    public void setApplyListener(DriverApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public void setPhoneListener(DriverPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    @Override
    public Object getItem(int position) {
        // Goes through getGoods, so it carries the same one-row offset.
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}

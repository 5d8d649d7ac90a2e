/*
 * A form that publishes a carpooling goods posting. Clicking a row opens a picker: most open
 * picker activities through launchSelector with a request code, and onActivityResult stores each
 * result in a string field and shows it in a TextView. Start and end places are chosen through a
 * RegionPickerPopup anchored on their text views and read back from those views when the form is
 * submitted. The confirm button runs submitGoods. It checks the stored profile, requires all nine
 * fields to be non-empty, serializes a ShipperGoodsInfo to JSON and hands it to
 * GoodsApi.postGoods. A ShipperPostGoodsSuccessEvent then opens the posting history. EventBus
 * registration follows the view lifecycle.
 */
package com.peldenor.haohuo.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.GoodsApi;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.activity.company.CompanyPublishGoodsHistoryActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.City;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.events.ShipperPostGoodsSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.util.ConstantLists;
import com.peldenor.haohuo.util.DateFormatter;
import com.peldenor.haohuo.view.DatePickerCustomViewsActivity;
import com.peldenor.haohuo.view.OneColumnSelectActivity;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.TwoColumnCompanySelectGoodsTypeTypeActivity;
import com.peldenor.haohuo.view.labelselecter.LabelSelectActivity;

import java.util.ArrayList;
import java.util.Date;

public class CompanyPublishCarpoolFragment extends BaseFragment implements View.OnClickListener {

    private static boolean debug = ClientApplication.debug;

    // views
    private RegionPickerPopup citySelectPopup;
    private TextView startPlaceText;
    private TextView endPlaceText;
    private RelativeLayout dateLayout;
    private RelativeLayout startPlaceLayout;
    private RelativeLayout endPlaceLayout;
    private RelativeLayout goodsTypeLayout;
    private RelativeLayout expectCarTypeLayout;
    private RelativeLayout brightSpotLayout;
    private RelativeLayout userRoleLayout;
    private TextView dateText;
    private TextView startPlaceLabel;
    private TextView endPlaceLabel;
    private TextView goodsTypeText;
    private TextView expectCarTypeText;
    private EditText priceInput;
    private TextView brightSpotText;
    private TextView userRoleText;
    private TextView userRoleAttentionText;
    private Button confirmButton;

    /**
     * These form values start empty and are filled by onActivityResult or by submitGoods. They
     * keep their values across submits for the life of the fragment object.
     */
    private String goAt = "";
    private String placeStart = "";
    private String placeEnd = "";
    private String goodsType = "";
    private String goodsAmount = "";
    private String expectCarType = "";
    /**
     * Default price, kept when the price input is left empty.
     */
    private String price = "面议";
    private String brightSpot = "";
    private String shipperRole = "";

    PreferenceStore prefs = PreferenceStore.getInstance();

    private void submitGoods() {
        // Goes on only when checkUserInfoComplete returns true (the name is filled in); otherwise
        // it shows its toast.
        if (AccountGuard.checkUserInfoComplete(getActivity())) {
            // If no profile JSON is stored, or it is empty, nothing happens: no toast and no post.
            String userJson = prefs.getString("shipper_info_json");
            if (userJson != null && !userJson.isEmpty()) {
                ShipperInfo userInfo = JSON.parseObject(userJson, ShipperInfo.class);
                // A null name counts as empty and sends the user to CompanyPerfectInfoActivity; a
                // null is_v is sent as "0".
                String owner = userInfo.getUsername() == null ? "" : userInfo.getUsername();
                String isV = userInfo.getIs_v() == null ? "0" : userInfo.getIs_v();
                if (owner.isEmpty()) {
                    Toast.makeText(getActivity(), "请先完善用户姓名", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CompanyPerfectInfoActivity.class);
                    startActivity(intent);
                } else {
                    // The text still equal to the placeholder string means no start was picked, so
                    // placeStart keeps its earlier value, initially "".
                    if (!startPlaceText.getText().toString().equals(
                            getResources().getString(R.string.publish_info_where_start))) {
                        placeStart = startPlaceText.getText().toString();
                    }
                    if (!endPlaceText.getText().toString().equals(
                            getResources().getString(R.string.publish_info_where_end))) {
                        placeEnd = endPlaceText.getText().toString();
                    }
                    String inputedPrice = priceInput.getText().toString();
                    // An empty input keeps the current price. That is the default, or the last
                    // non-empty entry, because price is a field and persists between submits.
                    if (!inputedPrice.isEmpty()) {
                        price = inputedPrice;
                    }
                    // Any empty field blocks the post. goodsType and goodsAmount are both set only
                    // by the goods-type result, and shipperRole only by the role result.
                    if (goAt.isEmpty() || placeStart.isEmpty() || placeEnd.isEmpty()
                            || expectCarType.isEmpty() || price.isEmpty()
                            || brightSpot.isEmpty() || goodsAmount.isEmpty()
                            || goodsType.isEmpty() || shipperRole.isEmpty()) {
                        Toast.makeText(getActivity(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
                    } else {
                        ShipperGoodsInfo shipperGoodsInfo = new ShipperGoodsInfo();
                        shipperGoodsInfo.setShipper_id(prefs.getString("_id"));
                        shipperGoodsInfo.setShipper_name(userInfo.getUsername());
                        shipperGoodsInfo.setShipper_phone(
                                prefs.getString("register_phone"));
                        // The category is sent as the decimal text of the carpooling constant's
                        // ordinal.
                        shipperGoodsInfo.setCategory(
                                String.valueOf(Category.carpooling.ordinal()));
                        shipperGoodsInfo.setGo_at(goAt);
                        shipperGoodsInfo.setPlace_start(placeStart);
                        shipperGoodsInfo.setPlace_end(placeEnd);
                        shipperGoodsInfo.setGoods_type(goodsType);
                        shipperGoodsInfo.setGoods_amount(goodsAmount);
                        shipperGoodsInfo.setExpect_car_type(expectCarType);
                        // Carpool postings send an empty car length, with is_deal fixed at "0" and
                        // update_at set to the current time.
                        shipperGoodsInfo.setExpect_car_length("");
                        shipperGoodsInfo.setPrice(price);
                        shipperGoodsInfo.setShipper_role(shipperRole);
                        shipperGoodsInfo.setGoods_bright_spot(brightSpot);
                        shipperGoodsInfo.setIs_deal("0");
                        shipperGoodsInfo.setUpdate_at(DateFormatter.currentTime());
                        shipperGoodsInfo.setIs_v(isV);
                        String shippergoodsJson = JSON.toJSONString(shipperGoodsInfo);
                        if (debug) {
                            Logger.w(shippergoodsJson);
                        }
                        // Nothing here handles the outcome; navigation happens in the
                        // ShipperPostGoodsSuccessEvent handler.
                        GoodsApi.postGoods(shippergoodsJson);
                    }
                }
            }
        }
    }

    // The selector's request code is the same value as the click's selection type
    private void launchSelector(int requestCode) {
        Intent intent = new Intent();
        // Codes 0 and 3 to 6 are launched from onClick; codes 1 and 2 are read in onActivityResult
        // but are not launched here.
        switch (requestCode) {
            case 0:
                intent.setClass(getActivity(), DatePickerCustomViewsActivity.class);
                break;
            case 3:
                intent.setClass(getActivity(), TwoColumnCompanySelectGoodsTypeTypeActivity.class);
                break;
            case 4:
                ArrayList<String> vehicleTypes = ConstantLists.vehicleTypes;
                intent.setClass(getActivity(), OneColumnSelectActivity.class);
                // The list goes out under "column_data", and the choice comes back under
                // "one_column" in onActivityResult case 4; case 6 uses the same keys.
                intent.putStringArrayListExtra("column_data", vehicleTypes);
                break;
            case 5:
                String[] brightSpot = new String[] { "运费高", "难损坏", "易盖篷", "偏轻  ", "三不超", "路好跑",
                        "装卸快", "收费少", "无罚款" };
                intent.setClass(getActivity(), LabelSelectActivity.class);
                // The labels are passed under the key "lables" as it stands; the selection comes
                // back as "bright_spot" with "|" separators and is handled in case 5.
                intent.putExtra("lables", brightSpot);
                break;
            case 6:
                ArrayList<String> senderTypes = ConstantLists.senderTypes;
                intent.setClass(getActivity(), OneColumnSelectActivity.class);
                intent.putStringArrayListExtra("column_data", senderTypes);
                break;
            default:
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    private void bindViews(View view) {
        // The popup shows the city grid layout and is shared by the start and end rows; each
        // toggle passes the TextView to anchor on.
        citySelectPopup = new RegionPickerPopup(getActivity(),
                R.layout.city_select_pop_grid_view);
        dateLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_date);
        startPlaceLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_start_place);
        endPlaceLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_end_place);
        goodsTypeLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_goods_type);
        expectCarTypeLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_goods_expect_car_type);
        brightSpotLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_goods_bright_spot);
        userRoleLayout = (RelativeLayout) view.findViewById(
                R.id.company_publish_goods_info_goods_user_role);

        dateText = (TextView) view.findViewById(R.id.tv_company_publish_goods_info_date);
        // startPlaceLabel and startPlaceText are looked up by the same id, so both name one
        // TextView; the end fields share one id in the same way.
        startPlaceLabel = (TextView) view.findViewById(
                R.id.tv_company_publish_goods_info_start_place);
        endPlaceLabel = (TextView) view.findViewById(
                R.id.tv_company_publish_goods_info_end_place);
        goodsTypeText = (TextView) view.findViewById(R.id.tv_company_publish_goods_info_goods_type);
        expectCarTypeText = (TextView) view.findViewById(
                R.id.tv_company_publish_goods_info_goods_expect_car_type);
        priceInput = (EditText) view.findViewById(
                R.id.et_company_publish_goods_info_goods_price);
        brightSpotText = (TextView) view.findViewById(
                R.id.tv_company_publish_goods_info_goods_bright_spot);
        userRoleText = (TextView) view.findViewById(
                R.id.tv_company_publish_goods_info_goods_user_role);
        userRoleAttentionText = (TextView) view.findViewById(
                R.id.tv_company_publish_goods_info_goods_user_role_attention);

        dateLayout.setOnClickListener(this);
        startPlaceLayout.setOnClickListener(this);
        endPlaceLayout.setOnClickListener(this);
        goodsTypeLayout.setOnClickListener(this);
        expectCarTypeLayout.setOnClickListener(this);
        brightSpotLayout.setOnClickListener(this);
        userRoleLayout.setOnClickListener(this);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm_ok);
        confirmButton.setOnClickListener(this);

        // submitGoods reads the chosen place back from these views.
        startPlaceText = (TextView) view
                .findViewById(R.id.tv_company_publish_goods_info_start_place);
        endPlaceText = (TextView) view.findViewById(R.id.tv_company_publish_goods_info_end_place);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.company_publish_find_carpoolingcar_fargment, null);
        bindViews(view);
        // Registered for the success event for as long as the view exists; onDestroyView
        // unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The picked Date is kept in DateFormatter.format's form for posting, and the
                    // shown text is derived from that stored string.
                    goAt = DateFormatter.format(
                            (Date) data.getSerializableExtra("go_date"));
                    dateText.setText(DateFormatter.formatForDisplay(goAt));
                    break;
                case 1:
                    City startCity = (City) data.getSerializableExtra("city");
                    startPlaceLabel.setText(startCity.getCity());
                    placeStart = startCity.getCity();
                    break;
                case 2:
                    City endCity = (City) data.getSerializableExtra("city");
                    endPlaceLabel.setText(endCity.getCity());
                    placeEnd = endCity.getCity();
                    break;
                case 3:
                    String goods = data.getStringExtra("column_data");
                    // split takes a regex, so "|" is escaped. The result must hold a type and an
                    // amount, because both index 0 and index 1 are read: "X|3" gives goodsType
                    // "X", goodsAmount "3" and the display "X、3".
                    String[] goodsArray = goods.split("\\|");
                    goodsType = goodsArray[0];
                    goodsAmount = goodsArray[1];
                    goods = goods.replace("|", "、").trim();
                    goodsTypeText.setText(goods);
                    break;
                case 4:
                    expectCarType = data.getStringExtra("one_column");
                    expectCarTypeText.setText(expectCarType);
                    break;
                case 5:
                    brightSpot = (String) data.getSerializableExtra("bright_spot");
                    if (!brightSpot.isEmpty()) {
                        // The end index comes from the untrimmed raw string, so one trailing
                        // separator is dropped: "a|b|" becomes "a、b、" and then "a、b". brightSpot
                        // itself keeps the raw "|" form for posting.
                        String brightSpotDisplay = brightSpot.replace("|", "、").trim()
                                .substring(0, brightSpot.length() - 1);
                        brightSpotText.setText(brightSpotDisplay);
                    }
                    break;
                case 6:
                    shipperRole = (String) data.getSerializableExtra("one_column");
                    userRoleText.setText(shipperRole);
                    // The reminder text is hidden once a role has been chosen.
                    userRoleAttentionText.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_publish_goods_info_date:
                launchSelector(0);
                break;
            case R.id.company_publish_goods_info_start_place:
                // Places use the popup instead of a request code; the chosen city is later read
                // from the same TextView.
                citySelectPopup.toggle(startPlaceText);
                break;
            case R.id.company_publish_goods_info_end_place:
                citySelectPopup.toggle(endPlaceText);
                break;
            case R.id.company_publish_goods_info_goods_type:
                launchSelector(3);
                break;
            case R.id.company_publish_goods_info_goods_expect_car_type:
                launchSelector(4);
                break;
            case R.id.company_publish_goods_info_goods_user_role:
                launchSelector(6);
                break;
            case R.id.company_publish_goods_info_goods_bright_spot:
                launchSelector(5);
                break;
            case R.id.btn_confirm_ok:
                submitGoods();
                break;
            default:
                break;
        }
    }

    // 服务器发布货源信息
    public void onEventMainThread(ShipperPostGoodsSuccessEvent result) {
        // Opens the posting history screen; this fragment and its activity stay as they are.
        Intent intent = new Intent();
        intent.setClass(getActivity(), CompanyPublishGoodsHistoryActivity.class);
        if (debug) {
            Logger.v("======================");
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops success events from reaching this fragment after its view is gone.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

}

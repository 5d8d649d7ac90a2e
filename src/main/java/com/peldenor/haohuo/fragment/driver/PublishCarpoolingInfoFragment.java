/*
 * Lets a driver publish a carpooling trip: date, start and end city, expected goods and service
 * highlights. Tapping a row opens either a selector activity, chosen by request code, or a region
 * popup. Selector results come back through onActivityResult and are stored in fields. The confirm
 * button runs submitInfo, which checks the login and the stored carrier profile, fills a
 * CarrierCarInfo and posts it as JSON through GoodsQuery. A CarrierPostCarSuccessEvent, received
 * while registered from onCreateView to onDestroyView, shows a toast and opens the publish
 * history.
 */
package com.peldenor.haohuo.fragment.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.GoodsQuery;
import com.peldenor.haohuo.activity.driver.DriverCarAuthentication;
import com.peldenor.haohuo.activity.driver.DriverEditAvatarActivity;
import com.peldenor.haohuo.activity.driver.DriverPublishCarHistoryActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.events.CarrierPostCarSuccessEvent;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.DateFormatter;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.view.DatePickerCustomViewsActivity;
import com.peldenor.haohuo.view.OneColumnSelectActivity;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.TwoColumnSelectExpectGoodsTypeActivity;
import com.peldenor.haohuo.view.labelselecter.LabelSelectActivity;

import java.util.ArrayList;
import java.util.Date;

public class PublishCarpoolingInfoFragment extends BaseFragment
  implements View.OnClickListener
{
  private static final boolean DEBUG = ClientApplication.debug;
  private RelativeLayout dateLayout;
  private RelativeLayout startLayout;
  private RelativeLayout toCityLayout;
  private RelativeLayout goodsTypeLayout;
  private RelativeLayout brightSpotLayout;
  private TextView dateText;
  private TextView startText;
  private TextView toCityText;
  private TextView goodsTypeText;
  private TextView brightSpotText;
  /**
   * These form values start empty, and submitInfo refuses to post while any of them is empty.
   * goDate, expectGoods and brightSpot are set only in onActivityResult; startPlace and endPlace
   * are copied from their text views at submit.
   */
  private String goDate = "";
  private String startPlace = "";
  private String endPlace = "";
  private String expectGoods = "";
  private String brightSpot = ""; 
  private PreferenceStore settings = PreferenceStore.getInstance();
  /**
   * One popup serves both the start and end rows; toggle is given the text view it fills.
   */
  private RegionPickerPopup cityPopup;
  
  private void initViews(View view)
  {
    this.dateLayout = ((RelativeLayout)view.findViewById(R.id.rl_driver_publish_carpooling_date));
    this.startLayout = ((RelativeLayout)view.findViewById(R.id.rl_driver_publish_carpooling_start));
    this.toCityLayout = ((RelativeLayout)view.findViewById(R.id.rl_driver_publish_carpooling_to_city));
    this.goodsTypeLayout = ((RelativeLayout)view.findViewById(R.id.rl_driver_publish_carpooling_goods_type));
    this.brightSpotLayout = ((RelativeLayout)view.findViewById(R.id.rl_driver_publish_carpooling_bright_spot));
    
    Button giveupBtn = (Button)view.findViewById(R.id.btn_confirm_ok); 
    dateText =  (TextView)view.findViewById(R.id.tv_driver_publish_carpooling_date);
    startText = (TextView)view.findViewById(R.id.tv_driver_publish_carpooling_start);
    toCityText = (TextView)view.findViewById(R.id.tv_driver_publish_carpooling_to_city);
    goodsTypeText = (TextView)view.findViewById(R.id.tv_driver_publish_carpooling_goods_type);
    brightSpotText = (TextView)view.findViewById(R.id.tv_driver_publish_carpooling_service_bright_spot);
    
    this.dateLayout.setOnClickListener(this);
    this.startLayout.setOnClickListener(this);
    this.toCityLayout.setOnClickListener(this);
    this.goodsTypeLayout.setOnClickListener(this);
    this.brightSpotLayout.setOnClickListener(this);
    giveupBtn.setOnClickListener(this);
    
    cityPopup = new RegionPickerPopup(getActivity(), R.layout.city_select_pop_grid_view);
  }

  /**
   * The request code picks the selector and comes back unchanged to onActivityResult: 0 opens the
   * date picker, 3 the goods types, 6 the highlight labels and 4 a volume list. Any other code
   * leaves the intent without a target class.
   */
  private void openSelector(int requestCode)
  {
    Intent intent = new Intent();
    switch (requestCode)
    {
    default:
      break;
    case 0:
      intent.setClass(getActivity(), DatePickerCustomViewsActivity.class);
      break;
    case 3:
      intent.setClass(getActivity(), TwoColumnSelectExpectGoodsTypeActivity.class);
      break;
    case 6:
      // Case 6 replaces the intent and passes the labels under the extra key "lables".
      String[] brightSpotLabels = { "返程车", "车况好", "守时  ", "运输快", "态度好", "要价低", "负责任", "经验足", "线路熟" };
      intent = new Intent(this.getActivity(), LabelSelectActivity.class);
      intent.putExtra("lables", brightSpotLabels);
      break;
    case 4:
      ArrayList<String> volumes = new ArrayList<String>();
      // Builds 168 entries, "1方" through "168方".
      for (int i = 1; i <= 168; i++)
        volumes.add(i + "方");
      intent.putStringArrayListExtra("column_data", volumes);
      intent.setClass(getActivity(), OneColumnSelectActivity.class);
      break;
    }
    startActivityForResult(intent, requestCode);
  }
  

  
  /**
   * The checks run in order and the first failure stops the submit: login, then stored carrier
   * profile (missing opens authentication), then name (empty shows a toast and opens the avatar
   * editor), then role (empty opens authentication), then the five form values. A user lacking
   * both name and role goes to the name editor first.
   */
  private void submitInfo()
  { 
	// A true result ends the submit here.
	if(AccountGuard.requireLoginDriver(getActivity()))
	  return;

    CarrierInfo carrierInfo = JSON.parseObject(settings.getString("carrier_info_json"), CarrierInfo.class);
    if(carrierInfo==null){
    	openAuthentication();
    	return;
    }
    // Profile fields that are null become empty strings, except is_v, which defaults to "0".
    String phone = carrierInfo.getPhone()==null?"":carrierInfo.getPhone();
    String name = carrierInfo.getUsername()==null?"":carrierInfo.getUsername();
    String role = carrierInfo.getCategory()==null?"":carrierInfo.getCategory();
    String carType = carrierInfo.getCar_type()==null?"":carrierInfo.getCar_type();
    String carLength = carrierInfo.getCar_length()==null?"":carrierInfo.getCar_length();
    String isV = carrierInfo.getIs_v()== null?"0":carrierInfo.getIs_v();
    String carPurpose = carrierInfo.getCar_purpose()==null?"":carrierInfo.getCar_purpose();
    // Car purpose, type and length are sent only for the roles 司机 and 车主; any other role sends
    // them empty.
    if(!role.equals("司机") && !role.equals("车主")){
    	carPurpose = "";
    	carType = "";
    	carLength = "";
    }
    
    if(name.isEmpty())
    {
    	Toast.makeText(getActivity(), "请先我完善姓名", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setClass(getActivity(),DriverEditAvatarActivity.class);
		startActivity(intent);
    	return;
    }
    if(role.isEmpty())
    {
    	openAuthentication();
    	return;
    }
    
    // While a text view still shows its hint string, its place field keeps its previous value;
    // otherwise the picked city is copied in.
    if(!startText.getText().toString().equals(getResources().getString(R.string.publish_info_where_start)))
      startPlace = startText.getText().toString();
    if(!toCityText.getText().toString().equals(getResources().getString(R.string.publish_info_where_end)))
      endPlace = toCityText.getText().toString();
    if(goDate.isEmpty() || startPlace.isEmpty() || endPlace.isEmpty() || 
    		expectGoods.isEmpty() || brightSpot.isEmpty() )
    {
      Toast.makeText(getActivity(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
      return;
    }
    
    CarrierCarInfo carrierCarInfo = new CarrierCarInfo();  
    carrierCarInfo.setCarrier_id(settings.getString("_id"));
    carrierCarInfo.setCarrier_name(name);
    carrierCarInfo.setCarrier_role(role);
    carrierCarInfo.setCarrier_phone(phone);
    // The category is sent as the ordinal of Category.carpooling in string form, so reordering the
    // enum changes the value sent.
    carrierCarInfo.setCategory(Category.carpooling.ordinal()+"");
    carrierCarInfo.setGo_at(goDate);
    carrierCarInfo.setPlace_start(startPlace);
    carrierCarInfo.setPlace_end(endPlace);
    carrierCarInfo.setCar_purpose(carPurpose);
    carrierCarInfo.setCar_type(carType);
    carrierCarInfo.setCar_length(carLength);
    carrierCarInfo.setCar_bright_spot(brightSpot);
    carrierCarInfo.setExpect_goods(expectGoods);
    // New posts start with is_deal "0" and update_at set to the current time.
    carrierCarInfo.setIs_deal("0"); 
    carrierCarInfo.setUpdate_at(DateFormatter.currentTime());
    carrierCarInfo.setIs_v(isV);
    
    String carInfo = JSON.toJSONString(carrierCarInfo);
    if (DEBUG)
      Logger.v(carInfo);
    
    // Nothing comes back here; success is handled in
    // onEventMainThread(CarrierPostCarSuccessEvent).
    GoodsQuery.postCar(carInfo);
  }
  
  private void openAuthentication(){
	    
	  Intent intent = new Intent();
	  intent.setClass(getActivity(),DriverCarAuthentication.class);
	  startActivity(intent); 
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.driver_publish_carpooling_info_fragment, null);
    initViews(v);
    EventBus.getDefault().register(this);
    return v;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A cancelled selector leaves every field unchanged.
    if (resultCode == Activity.RESULT_OK)
      switch (requestCode)
      {
      // Codes 1, 2, 4 and 5 share the branch for unknown codes and change no field.
      case 1:
      case 2:
      case 4:
      case 5:
      default:
        break;
      // go_date holds a Date. goDate keeps DateFormatter.format's form for the post, and the row
      // shows formatForDisplay of it.
      case 0:
        Date date = (Date)data.getSerializableExtra("go_date");
        goDate = DateFormatter.format(date);
        dateText.setText(DateFormatter.formatForDisplay(goDate));
        break;
      case 3:
    	// Each "|" in the returned string becomes "、", both for display and for the post; "A|B"
    	// becomes "A、B".
    	this.expectGoods = data.getStringExtra("column_data").replace("|", "、").trim();
        goodsTypeText.setText(this.expectGoods);
        break; 
      case 6:
        brightSpot = (String) data.getSerializableExtra("bright_spot");
        if (!this.brightSpot.isEmpty()){
          // brightSpot keeps its "|" form for the post, while the row shows it with "、" and the
          // last character dropped: "快|好|" shows as "快、好".
          String display = this.brightSpot.replace("|","、").trim().substring(0,this.brightSpot.length()-1);
          brightSpotText.setText(display);
        }
      }
  }

  /**
   * The start and end rows open the shared region popup instead of an activity, so no result comes
   * back for them.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      break;
    case R.id.btn_confirm_ok:
    	submitInfo();
    	break;
    case R.id.rl_driver_publish_carpooling_date:
      openSelector(0);
      break;
    case R.id.rl_driver_publish_carpooling_start:
      cityPopup.toggle(startText);
      break;
    case R.id.rl_driver_publish_carpooling_to_city:
      cityPopup.toggle(toCityText);
      break;
    case R.id.rl_driver_publish_carpooling_goods_type:
      openSelector(3);
      break;
    case R.id.rl_driver_publish_carpooling_bright_spot:
      openSelector(6);
    }
  }
  
  public void onEventMainThread(CarrierPostCarSuccessEvent event)
  {
	ToastUtil.showNewLongToast("发布成功");
	Intent intent = new Intent();
	intent.setClass(getActivity(),DriverPublishCarHistoryActivity.class);
	startActivity(intent);
  }
  
  /**
   * Matches the register in onCreateView.
   */
  public void onDestroyView()
  {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }
}

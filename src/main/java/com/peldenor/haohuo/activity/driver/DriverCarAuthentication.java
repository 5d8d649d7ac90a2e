/*
 * Lets a carrier fill in and submit authentication details: role category, vehicle number, type
 * and length, transport use, and photos of the licence, truck head, ID card or business card. On
 * create it shows the carrier record cached as JSON in the preference store and asks
 * AccountService to refresh it, and a later CarrierInfoEvent on the EventBus fills the form again.
 * Tapping a row either starts a picker activity, whose result comes back to onActivityResult by
 * request code, or opens the photo dialog, which records the target image in pendingImageType. A
 * chosen photo's path is kept in imagePath, an upload token is requested, and the UpTokenEvent
 * handler uploads that path. Submitting sends a UserUpdateInfo with role "carrier", and the
 * success event closes the screen only after the submit button was pressed.
 */
package com.peldenor.haohuo.activity.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.account.UpTokenApi;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.bean.events.AuthRoleCategorySelectEvent;
import com.peldenor.haohuo.bean.events.CarrierInfoEvent;
import com.peldenor.haohuo.bean.events.UpTokenEvent;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.ConstantLists;
import com.peldenor.haohuo.util.ImageUtils;
import com.peldenor.haohuo.util.QiniuUploader;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.view.CarTypeSelectActivity;
import com.peldenor.haohuo.view.OneColumnSelectActivity;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 司机端车辆认证页
 */
public class DriverCarAuthentication extends BaseActivity implements View.OnClickListener {

    /**
     * Gates the verbose Logger calls; it is read once from ClientApplication.verbose when the
     * class is initialised.
     */
    static final boolean isDebug = ClientApplication.verbose;
    /**
     * Form values copied from the cached record and from the pickers; each starts as "" and
     * fillCarrierInfo replaces null record fields with "".
     */
    private String carNumber = "";
    private String carType = "";
    private String carPurpose = "";
    private String carLength = "";
    private String carWeight = "";
    /**
     * Type and length joined as "type|length", for example "厢式|9.6", the form the car type
     * picker's result is shown from.
     */
    private String carTypeAndLength = "";
    private String destinationOften = "";

    private EditText carNumberInput;
    private TextView carTypeText;
    private TextView carPurposeText;
    private TextView destinationText;
    private TextView roleCategoryText;
    private LinearLayout realDriverLayout;
    private LinearLayout fakeDriverLayout;
    private NetworkImageView carLicenseImage;
    private NetworkImageView carHeadImage;
    private NetworkImageView idCardImage;
    private EditText driverNameInput;
    /**
     * Local file of the last chosen photo, set in onActivityResult and read when the UpTokenEvent
     * arrives, so it must be set before the token is requested.
     */
    private String imagePath;
    /**
     * Login preferences; in this class only the destination result is written here.
     */
    private SharedPreferences prefs;

    /**
     * Camera photo location read when request code 8 returns; it must be set before that result
     * arrives or the path lookup fails.
     */
    Uri photoUri;
    /**
     * Bottom dialog built by showPhotoChooser; results 7 and 8 dismiss it, so those codes expect
     * it to have been shown.
     */
    Dialog photoDialog;
    /**
     * Remote URL of the truck head image, taken from the record and sent back as it stands on
     * submit; "" when absent.
     */
    String carHeadUrl = "";
    private String carrierContactName = "";
    private String carrierContactPhone = "";

    /**
     * One ID card URL serves both forms: fillCarrierInfo shows it in idCardImage and
     * fakeIdCardImage, and both submit branches send it.
     */
    String idCardUrl = "";
    String carLicenceUrl = "";

    private String carrierCompanyName = "";
    private NetworkImageView fakeBusinessCardImage;
    private NetworkImageView fakeIdCardImage;
    String businessCardUrl = "";

    /**
     * Which image the next photo result belongs to: 4 licence, 5 truck head, 6 ID card, 9 business
     * card, 10 company-form ID card, as set through showPhotoChooser. It keeps its last value, so
     * onActivityResult also maps it for picker results, where the view goes unused.
     */
    int pendingImageType;
    /**
     * Supplies the cached "carrier_info_json" and the "sessionToken" sent with each update.
     */
    private PreferenceStore preferenceStore = PreferenceStore.getInstance();

    /**
     * Set by the right title button so that a UserUpdateInfoSuccessEvent closes the screen;
     * success events before a submit leave it open. It is never reset, so after a press that fails
     * validation the next success event still closes the screen.
     */
    private boolean isSubmitting = false;
    /**
     * Chooses the form: true shows realDriverLayout and submits the full vehicle record, false
     * shows fakeDriverLayout and submits only card URLs and the category. It starts true and
     * updateRoleCategory changes it only for a category matched in one of the two lists.
     */
    boolean isRealDriver = true;

    /**
     * updateRoleCategory tests a category against the text of these arrays, such as "[司机, 车主]",
     * with contains, so "车主" selects the driver form and "专线" the company form.
     */
    private String driverRoleOptions[] = {"司机", "车主"};
    private String companyRoleOptions[] = {"物流公司", "专线", "货代", "信息部"};
    String allRoleOptions[] = {"司机", "车主", "物流公司", "专线", "货代", "信息部"};



    /**
     * Records which image the photo is for, then shows the choose-photo dialog; its gallery,
     * camera and cancel buttons all go to photoChoiceListener.
     */
    private void showPhotoChooser(int requestImageType_) {
        pendingImageType = requestImageType_;
        View layout = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button fromGallery = (Button) layout.findViewById(R.id.id_btn_dialog_from_gallery);
        Button fromCamera = (Button) layout.findViewById(R.id.id_btn_dialog_from_camera);
        Button cancel = (Button) layout.findViewById(R.id.id_btn_dialog_cancel);
        fromGallery.setOnClickListener(photoChoiceListener);
        fromCamera.setOnClickListener(photoChoiceListener);
        cancel.setOnClickListener(photoChoiceListener);

        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height so the full-width dialog sits at the bottom of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }


    /**
     * One listener shared by the three dialog buttons, given this activity.
     */
    private View.OnClickListener photoChoiceListener = new CarAuthImageChooseListener(this);


    /**
     * Copies a carrier record into the fields and the form. A record with a null category is
     * ignored entirely, so nothing shows until a category exists. The destination string is stored
     * in destinationOften but not shown here.
     */
    private void fillCarrierInfo(CarrierInfo car) {
        if (isDebug) {
            Logger.v(JSON.toJSONString(car));
        }
        String roleCategory = car.getCategory();
        if (roleCategory != null) {
            updateRoleCategory(roleCategory);
            carNumber = car.getCar_number() == null ? "" : car.getCar_number();
            carType = car.getCar_type() == null ? "" : car.getCar_type();
            carLength = car.getCar_length() == null ? "" : car.getCar_length();
            carPurpose = car.getCar_purpose() == null ? "" : car.getCar_purpose();
            destinationOften = car.getCarrier_destination_often() == null ? "" : car.getCarrier_destination_often();
            if (isDebug) {
                Logger.v(carNumber + "\n" + carType + "\n" + carLength + "\n" + carPurpose + "\n" +
                        destinationOften+"\n"+businessCardUrl);
            }
            carLicenceUrl = car.getCar_licence_url() == null ? "" : car.getCar_licence_url();
            carHeadUrl = car.getCar_head_url() == null ? "" : car.getCar_head_url();
            idCardUrl = car.getId_card_url() == null ? "" : car.getId_card_url();
            businessCardUrl = car.getBusiness_card_url() == null ? "" : car.getBusiness_card_url();

            carNumberInput.setText(carNumber);
            // Display format is "type、length米", which submitCarrierInfo parses back. For example,
            // type 厢式 and length 9.6 show as "厢式、9.6米".
            // Without a type or a length the text stays empty, so a submit asks for them.
            carTypeText.setText(carType.isEmpty() || carLength.isEmpty() ? "" : carType + "、" + carLength + "米");
            carPurposeText.setText(carPurpose);
            // Kept as "type|length" even when a part is empty, such as "|9.6"; submitCarrierInfo
            // rereads the text view instead of this field.
            carTypeAndLength = carType + "|" + carLength;

            ImageLoader loader = ImageLoaderHolder.getImageLoader();
            carLicenseImage.setImageUrl(carLicenceUrl, loader);
            carHeadImage.setImageUrl(carHeadUrl, loader);
            idCardImage.setImageUrl(idCardUrl, loader);
            fakeBusinessCardImage.setImageUrl(businessCardUrl, loader);
            // The company-form ID image shows the same idCardUrl as the driver-form one.
            fakeIdCardImage.setImageUrl(idCardUrl, loader);

        }
    }

    /**
     * Starts a picker with the selector number as request code, so onActivityResult routes its
     * result by the same value: 0 car type and length, 1 one column from
     * ConstantLists.transportModes returned as "one_column", 2 the destination page. Any other
     * number starts an intent with no class set.
     */
    private void openSelector(int request) {
        Intent intent = new Intent();
        ArrayList<String> strings;
        switch (request) {
            case 0:
                intent.setClass(this, CarTypeSelectActivity.class);
                break;
            case 1:
                strings = ConstantLists.transportModes;
                intent.setClass(this, OneColumnSelectActivity.class);
                intent.putStringArrayListExtra("column_data", strings);
                break;
            case 2:
                intent.setClass(this, DriverCarDestinationActivity.class);
                break;
        }
        startActivityForResult(intent, request);
    }

    /**
     * Shows the category text and switches forms; a category in neither list changes only the text
     * and leaves the layouts and isRealDriver as they were.
     */
    private void updateRoleCategory(String category) {
        roleCategoryText.setText(category);
        if (Arrays.toString(driverRoleOptions).contains(category)) {
            realDriverLayout.setVisibility(View.VISIBLE);
            fakeDriverLayout.setVisibility(View.GONE);
            isRealDriver = true;
        } else if (Arrays.toString(companyRoleOptions).contains(category)) {
            realDriverLayout.setVisibility(View.GONE);
            fakeDriverLayout.setVisibility(View.VISIBLE);
            isRealDriver = false;
        }

    }


    /**
     * Without a cached record it only asks the user to authenticate first and sends no refresh.
     * With one it fills the form at once, then requests a refresh for role "carrier" with the
     * stored session token.
     */
    private void loadCarrierInfo() {
        String json = preferenceStore.getString("carrier_info_json");
        if (json == null || json.isEmpty()) {
            ToastUtil.showNewLongToast("请先认证");
        } else {
            CarrierInfo car = JSON.parseObject(json, CarrierInfo.class);
            if (car != null) {
                fillCarrierInfo(car);
            }
            AccountService.refreshUserInfo("carrier", preferenceStore.getString("sessionToken"));
        }
    }


    /**
     * Binds the views and sends row clicks to onClick, while the role row gets its own listener
     * built on this activity. It must run before loadCarrierInfo, since fillCarrierInfo writes
     * into these views.
     */
    private void initViews() {
        TitleBarView title = ((TitleBarView) findViewById((R.id.title_bar)));
        title.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        title.setBtnLeft(R.drawable.arrow_left, R.string.back);
        title.setTitleText(R.string.user_auth);
        title.setBtnRightTxt(R.string.suggestions_activity_title_right);
        title.setBtnLeftOnclickListener(this);
        title.setBtnRightOnclickListener(this);


        driverNameInput = (EditText) findViewById(R.id.et_driver_edit_car_condition_driver_name);
        carNumberInput = (EditText) findViewById(R.id.et_driver_edit_car_condition_number);
        carPurposeText = (TextView) findViewById(R.id.tv_driver_edit_car_condition_car_purpose);
        carTypeText = (TextView) findViewById(R.id.tv_driver_edit_car_condition_type);
        destinationText = (TextView) findViewById(R.id.tv_driver_edit_car_condition_often_destination);
        carLicenseImage = (NetworkImageView) findViewById(R.id.id_img_driver_auth_car_licence);
        carHeadImage = (NetworkImageView) findViewById(R.id.id_img_driver_auth_car_head);
        idCardImage = (NetworkImageView) findViewById(R.id.id_img_driver_auth_car_user_IDCard);

        RelativeLayout licenceLayout = (RelativeLayout) findViewById(R.id.rl_driver_auth_license);
        RelativeLayout typeLayout = (RelativeLayout) findViewById(R.id.rl_driver_personal_center_edit_car_type);
        RelativeLayout lengthLayout = (RelativeLayout) findViewById(R.id.rl_driver_personal_center_edit_car_length);
        RelativeLayout destinationLayout = (RelativeLayout) findViewById(R.id.rl_driver_personal_center_edit_car_often_destination);
        RelativeLayout carHeadLayout = (RelativeLayout) findViewById(R.id.rl_driver_auth_car_head);
        RelativeLayout IDCardLayout = (RelativeLayout) findViewById(R.id.rl_driver_auth_car_user_IDCard);


        RelativeLayout fakeBusinessCardLayout = (RelativeLayout) findViewById(R.id.rl_id_driver_auth_fake_business_card);
        RelativeLayout fakeIDCardLayout = (RelativeLayout) findViewById(R.id.rl_id_driver_auth_fake_idcard);

        typeLayout.setOnClickListener(this);
        // The length row opens the transport-mode list (selector 1); type and length both come
        // from selector 0.
        lengthLayout.setOnClickListener(this);
        destinationLayout.setOnClickListener(this);
        licenceLayout.setOnClickListener(this);
        carHeadLayout.setOnClickListener(this);
        IDCardLayout.setOnClickListener(this);
        fakeBusinessCardLayout.setOnClickListener(this);
        fakeIDCardLayout.setOnClickListener(this);


        RelativeLayout roleSelectLayout = (RelativeLayout) findViewById(R.id.rl_id_driver_auth_role_select);
        roleSelectLayout.setOnClickListener(new CarAuthRoleClickListener(this));
        roleCategoryText = (TextView) findViewById(R.id.id_tv_driver_auth_role_category);

        realDriverLayout = (LinearLayout) findViewById(R.id.ll_id_driver_auth_real_driver);
        fakeDriverLayout = (LinearLayout) findViewById(R.id.ll_id_driver_auth_fake_driver);

        fakeBusinessCardImage = (NetworkImageView) findViewById(R.id.driver_auth_fake_driver_business_card);
        fakeIdCardImage = (NetworkImageView) findViewById(R.id.driver_auth_fake_driver_id_card);

    }

    /**
     * Builds the update from the visible form rather than from the fields fillCarrierInfo set,
     * then sends it through AccountService; the screen closes later, on the success event.
     */
    final void submitCarrierInfo() {
        if (isRealDriver) {
            carNumber = carNumberInput.getText().toString();
            // Turns the shown "厢式、9.6米" back into "厢式|9.6米" for the split below.
            carTypeAndLength = carTypeText.getText().toString().replace("、", "|");
            carPurpose = carPurposeText.getText().toString();
            // Any empty field stops the submit with a toast and sends nothing.
            if (carNumber.equals("")
                    || carTypeAndLength.equals("")
                    || carPurpose.equals("")) {
                Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_LONG).show();
            } else {
                // Example: "厢式|9.6米" splits into "厢式" and "9.6米", and the last character is then
                // cut, giving "9.6".
                carType = carTypeAndLength.split("\\|")[0];
                carLength = carTypeAndLength.split("\\|")[1];
                if (carLength.contains("米")) {
                    carLength = carLength.substring(0, carLength.length() - 1);
                }
                CarrierInfo car = new CarrierInfo();
                car.setCar_number(carNumber);
                car.setCar_type(carType);
                car.setCar_length(carLength);
                car.setCar_purpose(carPurpose);
                car.setCategory(roleCategoryText.getText().toString());
                car.setCar_head_url(carHeadUrl);
                car.setCar_licence_url(carLicenceUrl);
                car.setBusiness_card_url(businessCardUrl);
                car.setId_card_url(idCardUrl);

                UserUpdateInfo auth = new UserUpdateInfo();
                auth.setRole("carrier");
                auth.setSessionToken(preferenceStore.getString("sessionToken"));
                auth.setInformation(car);
                AccountService.sendUserUpdate(JSON.toJSONString(auth));

            }
        } else {
            // The company form sends only the two card URLs and the category; the vehicle fields
            // stay unset in the record.
            CarrierInfo car = new CarrierInfo();
            car.setBusiness_card_url(businessCardUrl);
            car.setId_card_url(idCardUrl);
            car.setCategory(roleCategoryText.getText().toString());
            UserUpdateInfo auth = new UserUpdateInfo();
            auth.setRole("carrier");
            auth.setSessionToken(preferenceStore.getString("sessionToken"));
            auth.setInformation(car);
            AccountService.sendUserUpdate(JSON.toJSONString(auth));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Fallback for a pendingImageType that matches no case; it is not in the layout, so a
        // photo drawn into it stays off screen.
        NetworkImageView imageView = new NetworkImageView(this);
        HashMap<String, String> carImageMap = new HashMap<String, String>();

        // image view that receives the photo for the pending request
        switch (pendingImageType) {
            case 5:
                imageView = (NetworkImageView) findViewById(R.id.id_img_driver_auth_car_head);
            break;
            case 4:
                imageView = (NetworkImageView) findViewById(R.id.id_img_driver_auth_car_licence);
            break;
            case 6:
                imageView = (NetworkImageView) findViewById(R.id.id_img_driver_auth_car_user_IDCard);
            break;
            case 9:
                imageView = (NetworkImageView) findViewById(R.id.driver_auth_fake_driver_business_card);
            break;
            case 10:
                imageView = (NetworkImageView) findViewById(R.id.driver_auth_fake_driver_id_card);
                break;
        }

        // Any result other than RESULT_OK is ignored, leaving the form and the dialog as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 7:
                // Request 7 carries the picked image in data; it is decoded with options computed
                // from the target view and the file, and shown before upload.
                imagePath = ImageUtils.getPathFromIntent(data);
                BitmapFactory.Options options = ImageUtils.
                        computeDecodeOptions(imageView, imagePath);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                imageView.setImageBitmap(bitmap);
                photoDialog.dismiss();

                // The upload itself waits for the UpTokenEvent, which reads the imagePath set
                // above.
                UpTokenApi.requestUpToken();
                break;
            case 8:
                photoDialog.dismiss();
                // Request 8 carries no image in data; the photo is read from photoUri.
                ImageUtils.loadImage(imageView, photoUri);
                imagePath = photoUri.getPath();
                UpTokenApi.requestUpToken();
                break;
            case 0:
                carTypeAndLength = data.getStringExtra("car_type");
                // Example: "厢式|9.6" shows as "厢式、9.6米", the form submitCarrierInfo parses back.
                carTypeText.setText(carTypeAndLength.replace("|", "、") + "米");
            break;
            case 1:
                carPurpose = data.getStringExtra("one_column");
                carPurposeText.setText(carPurpose);
            break;
            case 2:
                // The chosen destinations come back as the "destinations" extra and are kept under
                // "driver_car_weight".
                String destination_ = data.getStringExtra("destinations");
                prefs.edit().putString("driver_car_weight", destination_).apply();
                destinationText.setText(destination_);
            break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                finish();
                break;

            case R.id.title_btn_right:
                // Set before submitting so the success event that follows closes the screen.
                isSubmitting = true;
                submitCarrierInfo();
                break;
            case R.id.rl_driver_personal_center_edit_car_type:
                openSelector(0);
                break;
            case R.id.rl_driver_personal_center_edit_car_length:
                openSelector(1);
                break;
            case R.id.rl_driver_personal_center_edit_car_often_destination:
                openSelector(2);
                break;
            case R.id.rl_driver_auth_license:
                showPhotoChooser(4);
                break;
            case R.id.rl_driver_auth_car_head:
                showPhotoChooser(5);
                break;
            case R.id.rl_driver_auth_car_user_IDCard:
                showPhotoChooser(6);
                break;
            case R.id.rl_id_driver_auth_fake_business_card:
                showPhotoChooser(9);//BUSINESS_CARD
                break;
            case R.id.rl_id_driver_auth_fake_idcard:
                showPhotoChooser(10);//ID_CARD
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.driver_edit_car_authentication);
        prefs = ClientApplication.getInstance().getLoginPrefs();
        initViews();
        EventBus.getDefault().register(this);
        loadCarrierInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus calls the onEventMainThread handlers on the main thread, so they may touch views
     * directly; a role picked in the role dialog switches the forms here.
     */
    public void onEventMainThread(AuthRoleCategorySelectEvent event) {
        updateRoleCategory(event.getCategory());
    }

    public void onEventMainThread(CarrierInfoEvent carrierInfoEvent) {
        if (isDebug) {
            Logger.w(JSON.toJSONString(carrierInfoEvent));
        }
        String category = carrierInfoEvent.getCarrierInfo().getCategory();

        // A null or empty category hides both forms before the record is applied; fillCarrierInfo
        // then skips a record whose category is null.
        if (category == null || category.isEmpty()) {
            realDriverLayout.setVisibility(View.GONE);
            fakeDriverLayout.setVisibility(View.GONE);
        }
        fillCarrierInfo(carrierInfoEvent.getCarrierInfo());
    }

    /**
     * Each token event starts an upload of the current imagePath, with a listener built on this
     * activity.
     */
    public void onEventMainThread(UpTokenEvent event) {
        QiniuUploader.getInstance().upload(event.getToken(), imagePath,
                new CarAuthUploadListener(this));
    }

    /**
     * Closes the screen only once the submit button has been pressed.
     */
    public void onEventMainThread(UserUpdateInfoSuccessEvent userUpdateInfoSuccessEvent) {
        if (isSubmitting) {
            finish();
        }
    }
}

/*
 * Client side of the account calls: registration by SMS code, logout, fetching and updating the
 * shipper or carrier profile, and sending feedback. Each network method posts JSON through
 * HttpClientUtil and hands the reply to a handler class, which shows a toast, posts an EventBus
 * event and may store results back through this class. Stored preferences link the steps:
 * saveRegisterResults writes the sessionToken, _id and lean_cloud_id that later calls read, and
 * UserInfoHandler saves each role's info JSON, which getCurrentUsername parses. The expected order
 * is sendSmsCode, then verifyAndRegister, then refreshUserInfo for the active role.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.RegisterResults;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.bean.events.LogoutEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.HttpClientUtil;
import com.peldenor.haohuo.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class AccountService {

    /**
     * The handler classes in this package share this flag to gate their logs and debug toasts.
     */
    static final boolean DEBUG = ClientApplication.verbose;

    /**
     * returns current user name
     */
    public static String getCurrentUsername() {
        // Reads the role, then parses that role's cached info JSON. For example, role "carrier"
        // with stored JSON whose username is null gives "". Any role other than shipper or carrier
        // also gives "", so callers get an empty string rather than null from these branches.
        PreferenceStore pref = PreferenceStore.getInstance();
        String role = pref.getString("role");
        String userName = "";
        if (role.equals("shipper")){
            ShipperInfo shipperInfo = JSON.parseObject(
                    pref.getString("shipper_info_json"), ShipperInfo.class);
            userName = (shipperInfo != null && shipperInfo.getUsername() != null) ? shipperInfo
                    .getUsername() : "";
        }else if (role.equals("carrier")){
            CarrierInfo carrierInfo = JSON.parseObject(pref.getString("carrier_info_json"), CarrierInfo.class);
            if (carrierInfo != null && carrierInfo.getUsername() != null){
                userName = carrierInfo.getUsername();
            }
        }
        return userName;
    }

    /**
     * RegisterHandler calls this after a reply that carries a session token. The ids and token go
     * into the application singleton for the current run and into preferences for later requests.
     * first_login is reset to "1" on every registration.
     */
    static void saveRegisterResults(RegisterResults results) {

        //同步数据到 全局
        ClientApplication.getInstance().setUserId(results.get_id());
        ClientApplication.getInstance().setCarrierId(results.getCarrier_id());
        ClientApplication.getInstance().setShipperId(results.getShipper_id());
        ClientApplication.getInstance().setSessionToken(results.getSessionToken());

        PreferenceStore pref = PreferenceStore.getInstance();
        pref.putString("first_login", "1");
        pref.putString("register_phone", results.getPhone());
        pref.putString("register_shipper_id", results.getShipper_id());
        pref.putString("register_carrier_id", results.getCarrier_id());
        pref.putString("sessionToken", results.getSessionToken());
        pref.putString("_id", results.get_id());
        // the account's _id is its LeanCloud user id, read as lean_cloud_id by the own-fleet screens
        pref.putString("lean_cloud_id", results.get_id());

    }

    /**
     * Only asks the server to send a code. SmsSendHandler just toasts the outcome, and no state is
     * kept.
     */
    public static void sendSmsCode(String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        JSONObject jsonObject = new JSONObject(map);

        HttpClientUtil.postJson(ApiUrls.SMS_CODE_URL, jsonObject,
                new SmsSendHandler());

    }

    /**
     * The code from the SMS is sent as certification_code. RegisterHandler treats a reply without
     * a sessionToken as a wrong code.
     */
    public static void verifyAndRegister(String phoneNumber, String securityCode) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("certification_code", securityCode);
        JSONObject jsonObject = new JSONObject(map);
        HttpClientUtil.postJson(ApiUrls.REGISTER_URL, jsonObject,
                new RegisterHandler());
    }

    /**
     * send user's feedback
     */
    public static void sendFeedback(JSONObject jsonObject) {

        HttpClientUtil.postJson(ApiUrls.REPORT_URL, jsonObject,
                new FeedbackHandler());
    }

    /**
     * UserInfoHandler calls these two writers with the raw response body. The keys match the ones
     * getCurrentUsername reads back.
     */
    static void saveCarrierInfo(String json) {
        ClientApplication.getInstance().getUserDao()
                .putString("carrier_info_json", json);
    }

    static void saveShipperInfo(String json) {
        ClientApplication.getInstance().getUserDao()
                .putString("shipper_info_json", json);
    }

    //get user info ,here we respond the user info to various groups
    private static void requestUserInfo(String role, String token) {
        // A missing or empty token stops here with a toast and no request, so no UserInfoHandler
        // runs and no info event is posted.
        if (token == null || token.isEmpty()) {
            ToastUtil.showNewLongToast("请先登录");
            return ;
        }
        Map<String, String> map = new HashMap<>();
        map.put("role", role);
        map.put("sessionToken", token);
        JSONObject json = new JSONObject(map);

        if (DEBUG) {
            Logger.d("role==>" + role);
        }

        // The login URL serves as the info fetch: role and sessionToken are posted, and
        // UserInfoHandler parses the reply as the profile of the role it was given.
        HttpClientUtil.postJson(ApiUrls.LOGIN_URL, json, new UserInfoHandler(role));

    }

    /**
     * The body is already a JSON string. When the server answers status "1", UpdateInfoHandler
     * triggers a profile refresh.
     */
    public static void sendUserUpdate(String updateJson) {
        if (DEBUG) {
            Logger.d(updateJson);
        }
        HttpClientUtil.post(ApiUrls.UPDATE_URL, updateJson, new UpdateInfoHandler());
    }

    public static void refreshUserInfo(String role, String token) {
        if (DEBUG) {
            Logger.d(role);
        }
        requestUserInfo(role, token);
    }

    /**
     * Without a token, the event is posted at once and no server call is made. With a token, the
     * same event object is posted only when the server answers status "1".
     */
    public static void logout(String token) {

        final LogoutEvent logoutEvent = new LogoutEvent();
        logoutEvent.setLogout("logout success");

        if (token == null || token.isEmpty()) {
            EventBus.getDefault().post(logoutEvent);
            return;
        }

        String url = ApiUrls.LOGOUT_URL;
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionToken", token);
        JSONObject json = new JSONObject(map);
        HttpClientUtil.postJson(url, json, new LogoutHandler(logoutEvent));
    }

    /**
     * Sends two separate updates with the same values, one for the carrier profile and one for the
     * shipper profile. Each reply gets its own UpdateInfoHandler, and so its own refresh.
     */
    public static void updateUserInfo(String userName, String descInfo) {
        updateCarrierInfo(userName, descInfo);
        updateShipperInfo(userName, descInfo);

    }

    /**
     * A null or empty argument leaves its field unset, and fastjson's default serialization drops
     * null fields, so the server receives only the fields supplied. descInfo is stored as
     * avatar_url.
     */
    private static void updateCarrierInfo(String userName, String descInfo) {
        CarrierInfo carrierInfo = new CarrierInfo();
        if (userName != null && !userName.isEmpty()) {
            carrierInfo.setUsername(userName);
        }
        if (descInfo != null && !descInfo.isEmpty()) {
            carrierInfo.setAvatar_url(descInfo);
        }
        UserUpdateInfo updateInfo = new UserUpdateInfo();
        // Uses the token that saveRegisterResults stored.
        updateInfo.setSessionToken(PreferenceStore.getInstance().getString("sessionToken"));
        updateInfo.setRole("carrier");
        updateInfo.setInformation(carrierInfo);

        if (DEBUG) {
            Logger.e(JSON.toJSONString(updateInfo));
        }
        sendUserUpdate(JSON.toJSONString(updateInfo));
    }

    private static void updateShipperInfo(String userName, String descInfo) {
        ShipperInfo shipperInfo = new ShipperInfo();
        if (userName != null && !userName.isEmpty()) {
            shipperInfo.setUsername(userName);
        }
        if (descInfo != null && !descInfo.isEmpty()) {
            shipperInfo.setAvatar_url(descInfo);
        }
        UserUpdateInfo updateInfo = new UserUpdateInfo();
        updateInfo.setSessionToken(PreferenceStore.getInstance().getString("sessionToken"));
        updateInfo.setRole("shipper");
        updateInfo.setInformation(shipperInfo);

        if (DEBUG) {
            Logger.e(JSON.toJSONString(updateInfo));
        }
        sendUserUpdate(JSON.toJSONString(updateInfo));
    }

}

/*
 * Handles the profile reply for the role the handler was built with. It parses the body as
 * CarrierInfo or ShipperInfo, posts it wrapped in CarrierInfoEvent or ShipperInfoEvent, and stores
 * the raw body through AccountService so getCurrentUsername can read the name later. A role other
 * than carrier or shipper, or a body that parses to null, posts and stores nothing.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.events.CarrierInfoEvent;
import com.peldenor.haohuo.bean.events.ShipperInfoEvent;
import com.peldenor.haohuo.util.ToastUtil;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

final class UserInfoHandler extends AsyncHttpResponseHandler {
    /**
     * requestUserInfo sets this when it sends the request, so the reply is parsed by the role that
     * was asked for; nothing in the body chooses the branch.
     */
    final String role;

    UserInfoHandler(String role) {
        this.role = role;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // A network failure only toasts; the cached info JSON keeps its earlier value.
        ToastUtil.showNewLongToast("登陆失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (AccountService.DEBUG) {
            ToastUtil.showNewLongToast("get user info success" + role);
        }
        if (AccountService.DEBUG) {
            Logger.e(new String(responseBody));
        }

        if (role.equals("carrier")) {
            CarrierInfo carrierInfo = JSON.parseObject(new String(responseBody), CarrierInfo.class);
            if (carrierInfo != null) {
                CarrierInfoEvent carrierInfoEvent = new CarrierInfoEvent();
                carrierInfoEvent.setCarrierInfo(carrierInfo);
                EventBus.getDefault().post(carrierInfoEvent);
                if (AccountService.DEBUG) {
                    Logger.e(JSON.toJSONString(carrierInfo));
                }
                // The raw body is stored, not a re-serialized object, so fields that CarrierInfo
                // does not map are still kept in the cached JSON.
                AccountService.saveCarrierInfo(new String(responseBody));

            }
        } else if (role.equals("shipper")) {
            if (AccountService.DEBUG) {
                Logger.d("=========post shipper info =========");
            }
            ShipperInfo shipperInfo = JSON.parseObject(new String(responseBody), ShipperInfo.class);
            if (shipperInfo != null) {
                ShipperInfoEvent shipperInfoEvent = new ShipperInfoEvent();
                shipperInfoEvent.setShipperInfo(shipperInfo);
                EventBus.getDefault().post(shipperInfoEvent);
                // As in the carrier branch, the event is posted before the raw body is stored.
                AccountService.saveShipperInfo(new String(responseBody));
            }
        }
    }
}

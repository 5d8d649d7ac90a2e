/*
 * Gatekeeping helpers for account actions. Two methods send a guest (the is_guest preference equal
 * to "true") to the SMS verification screen with a role extra and then close the calling activity.
 * One checks that a display name is stored, and one builds a Volley PUT that writes a map of
 * fields to the LeanCloud user record. The update request reads the lean_cloud_id preference that
 * AccountService.saveRegisterResults writes, so it points at the right record only after
 * registration; success goes to UserUpdateListener and errors go to LoginErrorListener.
 */
package com.peldenor.haohuo.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.activity.VerifySmsActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiJsonRequest;
import com.peldenor.haohuo.dao.PreferenceStore;

import java.util.Map;

import org.json.JSONObject;

public class AccountGuard {

    static final boolean DEBUG = ClientApplication.debug;

    /**
     * The request is returned without being queued, so the caller must add it to a Volley queue.
     * Each map entry becomes one field of the JSON PUT body.
     */
    public static Request<?> createUpdateRequest(BaseActivity activity, Map<String, String> map){
        // ClientApplication's userId is never set: the LeanCloud user id is stored as lean_cloud_id
        String userId = PreferenceStore.getInstance().getString("lean_cloud_id");
        JSONObject bizJson = new JSONObject(map);

        ApiJsonRequest updateRequest = new ApiJsonRequest(Request.Method.PUT,
                "https://leancloud.cn/1.1/users/" + userId,
                bizJson, new UserUpdateListener(activity), createErrorListener());

        return updateRequest;
    }

    /**
     * Returns true when the caller was redirected and finished, so the caller should stop its own
     * work; returns false when the user is not a guest. The extra "company" reaches
     * VerifySmsActivity under the key role.
     */
    public static boolean requireLoginCompany(Activity act) {
        Intent intent;
        if (PreferenceStore.getInstance().getString("is_guest").equals("true")){
            // 游客模式
            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("role", "company");
            intent.putExtras(bundle);
            intent.setClass(act, VerifySmsActivity.class);
            act.startActivity(intent);
            Toast.makeText(act, "请先使用手机号码进行登录!!", Toast.LENGTH_LONG).show();
            act.finish();

            return true;
        }else {
            return  false;
        }
    }

    /**
     * Only checks for an empty name: an unknown role, or a missing or nameless info JSON, makes
     * getCurrentUsername return "", which shows the toast and returns false.
     */
    public static boolean checkUserInfoComplete(Activity act) {

        // The role is stored as "shipper"/"carrier" and the name lives in that role's info JSON.
        String loginName = AccountService.getCurrentUsername();
        if (loginName.isEmpty()) {
            Toast.makeText(act, "请先去完善用户信息", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same flow as requireLoginCompany, but it passes role "driver" to the verification screen.
     */
    public static boolean requireLoginDriver(Activity act) {
        Intent intent;
        if (PreferenceStore.getInstance().getString("is_guest").equals("true")){
            // 游客模式
            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("role", "driver");
            intent.putExtras(bundle);
            intent.setClass(act, VerifySmsActivity.class);
            act.startActivity(intent);
            Toast.makeText(act, "请先使用手机号码进行登录!!", Toast.LENGTH_LONG).show();
            act.finish();

            return true;
        }else {
            return  false;
        }
    }

    private static Response.ErrorListener createErrorListener() {
        return new LoginErrorListener();
    }

}

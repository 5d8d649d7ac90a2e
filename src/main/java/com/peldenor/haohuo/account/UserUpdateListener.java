/*
 * Volley success callback for the PUT built by AccountGuard.createUpdateRequest. It shows a short
 * toast on the given activity and, in debug builds, logs the response. It posts no event and
 * changes no stored state.
 */
package com.peldenor.haohuo.account;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.peldenor.haohuo.activity.BaseActivity;

import org.json.JSONObject;

final class UserUpdateListener implements Response.Listener<JSONObject> {


    /**
     * Used only as the context for the toast.
     */
    final BaseActivity activity;

    UserUpdateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        onUpdateSuccess(response);
    }

    public void onUpdateSuccess(JSONObject response) {
        Toast.makeText(activity, "用户已更新!", Toast.LENGTH_SHORT).show();
        if (AccountGuard.DEBUG) {
            Log.e("User Biz", "==========on success response===>>>" + response.toString());
        }

    }
}

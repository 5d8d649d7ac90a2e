/*
 * Handles the encrypted car-info reply. The body is parsed into EncodedData, and its results
 * string is decrypted with DesCipher. The decrypted text is wrapped as the value of a "results"
 * key, parsed into CarrierCarInfo.CarInfos and posted on the default EventBus. Failures are only
 * logged.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.EncodedData;
import com.peldenor.haohuo.util.DesCipher;

import org.apache.http.Header;

final class CarInfoResponseHandler extends AsyncHttpResponseHandler{

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		Logger.i("============");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (CarrierCarBiz.debug) {
			Logger.w(new String(responseBody));
		}
		EncodedData encodedData = JSON.parseObject(new String(responseBody), EncodedData.class);
		if (CarrierCarBiz.debug) {
			Logger.w(JSON.toJSONString(encodedData));
		}
		///字符串解密
		String res="{\"results\":?}";
		String jsonstr = DesCipher.decrypt(encodedData.getResults());
		// The template holds one "?", and the inserted text is not rescanned, so for example a
		// decrypted "[...]" yields {"results":[...]}.
		res=res.replace("?", jsonstr);
		if (CarrierCarBiz.debug) {
			Logger.w(res);
		}
		//解析json字符串
		CarrierCarInfo.CarInfos  carInfos= JSON.parseObject(res,CarrierCarInfo.CarInfos.class);
		if (CarrierCarBiz.debug) {
			Logger.i(JSON.toJSONString(carInfos));
		}
		EventBus.getDefault().post(carInfos);
	}
}

/*
 * Receives a company authentication response as a JSON string and copies six image URLs into the
 * CompanyAuthentication activity: a full and a thumbnail URL each for the head picture, the
 * business card and the licence. They are written first to the activity fields, then one by one to
 * the activity's preferences, and finally the three thumbnails are loaded into the activity's
 * image views.
 */
package com.peldenor.haohuo.activity.company;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.peldenor.haohuo.net.ImageLoaderHolder;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyInfoListener implements Response.Listener<String> {

	final CompanyAuthentication activity;

	CompanyInfoListener(CompanyAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		applyCompanyInfo(response);
	}

	public void applyCompanyInfo(String response) {

		if (CompanyAuthentication.DEBUG_LOG_ENABLED) {
			Log.e("CompanyAuthentication", "=========== company info id =======>>"
					+ response);
		}

		try {
			// getString throws when a key is missing, and the catch then skips every later step.
			// Fields assigned before the missing key keep their new values, while preferences and
			// images stay unchanged.
			JSONObject o = new JSONObject(response);
			activity.headPicUrl = o.getString("auth_head_url");
			activity.headPicThumbUrl = o.getString("auth_head_thumbnails_url");
			activity.businessCardUrl = o.getString("business_card_url");
			activity.businessCardThumbUrl = o
					.getString("business_card_thumbnails_url");
			activity.licenceUrl = o.getString("licence_pic_url");
			activity.licenceThumbUrl = o
					.getString("licence_pic_thumbnails_url");
			// Each URL is saved through its own edit and apply, so the keys are written one at a
			// time, with apply committing to disk in the background.
			activity.prefs.edit()
					.putString("auth_head_url", activity.headPicUrl).apply();
			activity.prefs.edit()
					.putString("auth_head_thumbnails_url",
							activity.headPicThumbUrl).apply();

			activity.prefs.edit()
					.putString("business_card_url", activity.businessCardUrl)
					.apply();
			activity.prefs.edit()
					.putString("business_card_thumbnails_url",
							activity.businessCardThumbUrl).apply();
			activity.prefs.edit()
					.putString("licence_pic_url", activity.licenceUrl).apply();
			activity.prefs.edit()
					.putString("licence_pic_thumbnails_url",
							activity.licenceThumbUrl).apply();

			ImageLoader loader = ImageLoaderHolder.getImageLoader();

			// Only the thumbnail URLs are displayed; the full URLs are just stored.
			activity.headPicImage.setImageUrl(activity.headPicThumbUrl, loader);
			activity.businessCardImage.setImageUrl(activity.businessCardThumbUrl, loader);
			activity.licenceImage.setImageUrl(activity.licenceThumbUrl, loader);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Called with the tapped view and that row's car record when a cursor row's phone icon is tapped.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.CarrierCarInfo;

public interface BrowseContactCallback{

	public void onAction(View view, CarrierCarInfo carInfo);

}

/*
 * Called with the tapped view and the row's car record when a list row's apply text is tapped.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.CarrierCarInfo;

public interface ListDetailCallback{

	public void onAction(View view, CarrierCarInfo carInfo);

}

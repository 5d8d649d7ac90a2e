/*
 * Click handler for an auth picture cell: reads the auth at its stored position and hands its
 * image key to the adapter's listener.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

class AuthPicClickListener implements View.OnClickListener{
	final ShipperAuthAdapter adapter;
	final int position;
	AuthPicClickListener(ShipperAuthAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}	
	@Override
	public void onClick(View v) {
		adapter.listener.onImageKeySelected(adapter.auths.get(position).getImageUrlKey());
	}
}

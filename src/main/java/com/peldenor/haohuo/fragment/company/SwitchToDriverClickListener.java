/*
 * Switches the app from the shipper role to the driver role by opening DriverMainActivity from the
 * personal center fragment.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.view.View;

import com.peldenor.haohuo.DriverMainActivity;

class SwitchToDriverClickListener implements View.OnClickListener {

    final CompanyPersonalCenterFragment fragment;

    SwitchToDriverClickListener(CompanyPersonalCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DriverMainActivity.class);
        fragment.startActivity(intent);
        // Finishing the hosting activity takes the shipper screen out of the task, so Back does
        // not return to it.
        fragment.getActivity().finish();
    }

}

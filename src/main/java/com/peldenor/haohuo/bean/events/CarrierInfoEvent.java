/*
 * Wraps one CarrierInfo so it can be passed as a single event object. The field is null until
 * setCarrierInfo is called.
 */
package com.peldenor.haohuo.bean.events;

import com.peldenor.haohuo.bean.CarrierInfo;

public class CarrierInfoEvent {
    private CarrierInfo carrierInfo;

    public CarrierInfo getCarrierInfo() {
        return carrierInfo;
    }

    public void setCarrierInfo(CarrierInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }
}

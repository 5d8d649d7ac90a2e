/*
 * Wraps one ShipperInfo so it can be passed as a single event object. The field is null until
 * setShipperInfo is called.
 */
package com.peldenor.haohuo.bean.events;

import com.peldenor.haohuo.bean.ShipperInfo;

public class ShipperInfoEvent {
    private ShipperInfo shipperInfo;

    public ShipperInfo getShipperInfo() {
        return shipperInfo;
    }

    public void setShipperInfo(ShipperInfo shipperInfo) {
        this.shipperInfo = shipperInfo;
    }
}

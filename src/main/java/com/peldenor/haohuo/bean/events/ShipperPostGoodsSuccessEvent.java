package com.peldenor.haohuo.bean.events;

/**
 * Posted when the server has stored a goods listing.
 */
public class ShipperPostGoodsSuccessEvent {
}

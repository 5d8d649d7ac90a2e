package com.peldenor.haohuo.bean.events;

/**
 * Posted when the server has stored a car listing.
 */
public class CarrierPostCarSuccessEvent {
}

/*
 * Wraps a list of ShipperCalled records under "results", with the same shape as
 * ShipperCallHistoryEvent. The list is null until setResults runs.
 */
package com.peldenor.haohuo.bean.events;

import java.util.ArrayList;

public class CarrierGetRequestDealEvent {
    private ArrayList<ShipperCalled> results;

    public ArrayList<ShipperCalled> getResults() {
        return results;
    }

    public void setResults(ArrayList<ShipperCalled> results) {
        this.results = results;
    }


}

/*
 * Wraps a list of CarrierCalled records under "results", so a history response can be posted or
 * parsed as one object. The list is null until set.
 */
package com.peldenor.haohuo.bean.events;

import com.peldenor.haohuo.bean.CarrierCalled;

import java.util.ArrayList;

public class CarrierCallHistoryEvent {

    private ArrayList<CarrierCalled> results;

    public ArrayList<CarrierCalled> getResults() {
        return results;
    }

    public void setResults(ArrayList<CarrierCalled> results) {
        this.results = results;
    }

}

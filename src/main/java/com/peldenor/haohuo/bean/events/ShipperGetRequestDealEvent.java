/*
 * Wraps a list of CarrierCalled records under "results". Unlike the other wrappers, the field is
 * package-private and typed as List, so any List implementation can be set. It is null until set.
 */
package com.peldenor.haohuo.bean.events;

import com.peldenor.haohuo.bean.CarrierCalled;

import java.util.List;

public class ShipperGetRequestDealEvent {

    List<CarrierCalled> results;

    public List<CarrierCalled> getResults() {
        return results;
    }

    public void setResults(List<CarrierCalled> results) {
        this.results = results;
    }

}

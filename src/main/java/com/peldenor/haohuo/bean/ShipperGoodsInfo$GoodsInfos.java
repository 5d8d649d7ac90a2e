package com.peldenor.haohuo.bean;

import java.util.ArrayList;

/**
 * Holds the list under the property "results"; it stays null, not empty, until set.
 */
public class ShipperGoodsInfo$GoodsInfos {
    private ArrayList<ShipperGoodsInfo> results;

    public ArrayList<ShipperGoodsInfo> getResults() {
        return results;
    }

    public void setResults(ArrayList<ShipperGoodsInfo> results) {
        this.results = results;
    }
}

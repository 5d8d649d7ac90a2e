/*
 * Bean for a carrier's car listing, built either by fastjson from a reply or from a database row
 * via fromCursor. It extends BaseType, so it can travel through adapters and listeners that take
 * BaseType, as GoodsItemLongClickListener does. The nested CarInfos holds one list reply: a count
 * plus the results. All values, including dates, lengths and flags, stay strings, so any parsing
 * is left to callers.
 */
package com.peldenor.haohuo.bean;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.peldenor.haohuo.type.kuaihuo.BaseType;

import java.util.ArrayList;

/**
 * Car listing from a carrier, the car-side twin of ShipperGoodsInfo. Every field is kept as text
 * exactly as received.
 */
public class CarrierCarInfo extends BaseType {

    /**
     * fastjson maps each setter such as setCarrier_id to the JSON key carrier_id, so the
     * snake_case names must match the server keys exactly.
     */
    private String carrier_id;
    private String carrier_name;
    private String carrier_phone;
    private String carrier_role;
    private String category;
    private String go_at;
    private String place_start;
    private String place_end;
    private String car_purpose;
    private String car_type;
    /**
     * Text, so sorting or filtering by length numerically needs parsing by the caller.
     */
    private String car_length;
    private String car_bright_spot;
    private String expect_goods;
    /**
     * is_deal and is_v are strings, so checks compare text; null means the key was absent.
     */
    private String is_deal;
    private String update_at;
    private String is_v;

    /**
     * Rebuilds the whole object from the text in the row's "json" column; no other column is read.
     */
    public static CarrierCarInfo fromCursor(Cursor cursor) {
        // The cursor must sit on a row and include a column named json holding the whole object as
        // fastjson text. Every other column is ignored, so a row whose columns were edited without
        // rewriting json yields the old values.
        return JSON.parseObject(cursor.getString(cursor.getColumnIndex("json")), CarrierCarInfo.class);
    }

    /**
     * Pins the JSON key to "_id", as in ShipperGoodsInfo.
     */
    @JSONField(name = "_id")
    public String _id;

    public String getCarrier_id() {
        return carrier_id;
    }

    public String getCarrier_name() {
        return carrier_name;
    }

    public String getCarrier_phone() {
        return carrier_phone;
    }

    public String getCarrier_role() {
        return carrier_role;
    }

    public String getCategory() {
        return category;
    }

    public String getGo_at() {
        return go_at;
    }

    public String getPlace_start() {
        return place_start;
    }

    public String getPlace_end() {
        return place_end;
    }

    public String getCar_purpose() {
        return car_purpose;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCar_bright_spot() {
        return car_bright_spot;
    }

    public String getExpect_goods() {
        return expect_goods;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getIs_v() {
        return is_v;
    }

    public void setCarrier_id(String carrier_id) {
        this.carrier_id = carrier_id;
    }

    public void setCarrier_name(String carrier_name) {
        this.carrier_name = carrier_name;
    }

    public void setCarrier_phone(String carrier_phone) {
        this.carrier_phone = carrier_phone;
    }

    public void setCarrier_role(String carrier_role) {
        this.carrier_role = carrier_role;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGo_at(String go_at) {
        this.go_at = go_at;
    }

    public void setPlace_start(String place_start) {
        this.place_start = place_start;
    }

    public void setPlace_end(String place_end) {
        this.place_end = place_end;
    }

    public void setCar_purpose(String car_purpose) {
        this.car_purpose = car_purpose;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public void setCar_bright_spot(String car_bright_spot) {
        this.car_bright_spot = car_bright_spot;
    }

    public void setExpect_goods(String expect_goods) {
        this.expect_goods = expect_goods;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setIs_v(String is_v) {
        this.is_v = is_v;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    /**
     * Holds the list under the property "results" plus its count; results stay null until set.
     */
    public static class CarInfos {
        /**
         * The count comes from the reply and is not checked against results.size(); it stays 0
         * when absent.
         */
        private int count;
        private ArrayList<CarrierCarInfo> results;

        public int getCount() {
            return count;
        }

        public ArrayList<CarrierCarInfo> getResults() {
            // Returns the list itself, so callers that add or remove items change this object.
            return results;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setResults(ArrayList<CarrierCarInfo> results) {
            this.results = results;
        }
    }
}

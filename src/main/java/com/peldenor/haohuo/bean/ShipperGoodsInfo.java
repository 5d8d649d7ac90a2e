/*
 * Holds one goods listing as string fields that fastjson reads from JSON, and extends BaseType.
 * fromCursor rebuilds a listing from a JSON text column stored in a cursor row. The nested
 * GoodsInfos type wraps a "results" array, so a whole list response can be parsed in one call.
 * Every value, including price, goods_amount and the is_ flags, stays a string, so callers must
 * convert or compare these values themselves.
 */
package com.peldenor.haohuo.bean;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.peldenor.haohuo.type.kuaihuo.BaseType;

import java.util.ArrayList;

public class ShipperGoodsInfo extends BaseType {

    /**
     * Field names match the JSON keys, and fastjson fills these private fields through the setter
     * with the same suffix, for example setGo_at for the key go_at. Renaming a setter therefore
     * changes which key it binds.
     */
    private String category;
    private String expect_car_length;
    private String expect_car_type;
    private String go_at;
    private String goods_amount;
    private String goods_bright_spot;
    private String goods_type;
    private String is_v;
    private String is_deal;
    private String place_end;
    private String place_start;
    private String price;
    private String shipper_id;
    private String shipper_name;
    private String shipper_phone;
    private String shipper_role;
    private String update_at;

    /**
     * Only the "json" column is read, and the whole listing is parsed from that one string into a
     * new instance. The cursor must already sit on a row. getColumnIndex returns -1 when the query
     * did not select a "json" column, so callers must include that column.
     */
    public static ShipperGoodsInfo fromCursor(Cursor cursor) {
        return JSON.parseObject(cursor.getString(cursor.getColumnIndex("json")), ShipperGoodsInfo.class);
    }

    /**
     * The annotation fixes the JSON key as exactly "_id". Unlike the other fields, this one is
     * public and is reached through get_id and set_id.
     */
    @JSONField(name = "_id")
    public String _id;

    public String getCategory() {
        return category;
    }

    public String getExpect_car_length() {
        return expect_car_length;
    }

    public String getExpect_car_type() {
        return expect_car_type;
    }

    public String getGo_at() {
        return go_at;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getGoods_bright_spot() {
        return goods_bright_spot;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public String getIs_v() {
        return is_v;
    }

    public String getPlace_end() {
        return place_end;
    }

    public String getPlace_start() {
        return place_start;
    }

    public String getPrice() {
        return price;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public String getShipper_phone() {
        return shipper_phone;
    }

    public String getShipper_role() {
        return shipper_role;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String get_id() {
        return _id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExpect_car_length(String expect_car_length) {
        this.expect_car_length = expect_car_length;
    }

    public void setExpect_car_type(String expect_car_type) {
        this.expect_car_type = expect_car_type;
    }

    public void setGo_at(String go_at) {
        this.go_at = go_at;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setGoods_bright_spot(String goods_bright_spot) {
        this.goods_bright_spot = goods_bright_spot;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public void setIs_v(String is_v) {
        this.is_v = is_v;
    }

    public void setPlace_end(String place_end) {
        this.place_end = place_end;
    }

    public void setPlace_start(String place_start) {
        this.place_start = place_start;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    public void setShipper_phone(String shipper_phone) {
        this.shipper_phone = shipper_phone;
    }

    public void setShipper_role(String shipper_role) {
        this.shipper_role = shipper_role;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void set_id(String id) {
        this._id = id;
    }

    /**
     * Mirrors a response whose "results" array holds listings. results stays null until it is set
     * or parsed, so check it before iterating.
     */
    public static class GoodsInfos {
        private ArrayList<ShipperGoodsInfo> results;

        public ArrayList<ShipperGoodsInfo> getResults() {
            return results;
        }

        public void setResults(ArrayList<ShipperGoodsInfo> results) {
            this.results = results;
        }
    }
}

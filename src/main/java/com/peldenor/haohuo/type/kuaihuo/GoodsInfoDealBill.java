/*
 * GoodsInfoDealBill combines a goods record's route, goods, vehicle, owner and company contact
 * fields with a driver's id, name and phone, the goods record id and an integer deal state.
 * fromCursor works cache-first: it looks up the row's "_id" in a static map and only on a miss
 * parses the "json" column with fastjson and stores the result, logging the parse when the debug
 * flag is on. DealBills wraps a count with a list of bills.
 */
package com.peldenor.haohuo.type.kuaihuo;

import android.database.Cursor;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.peldenor.haohuo.app.ClientApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsInfoDealBill extends BaseType{
	private String objectId;
	private String avatar_thumbnails_url;//货主头像路径
	private String bright_spot;//货物亮点
	private String car_length;
	private String car_purpose;
	private String car_type;
	
	private String company_id;
	private String company_address;//公司地址
	private String company_name;//公司名称
	private String company_phone;//公司电话
	private String date;
	private String driver_id;
	private String driver_name;
	private String driver_phone;
	private String expect_car_length;
	private String expect_car_type;
	private String goods_amount;
	private String goods_type;
	private String owner_name;//货主名称
	private String owner_role;//货主的角色
	private String place_end;
	private String place_start;
	private String price;
	
	private String goods_info_id;//商品信息的ID
	
	/**
	 * No constants for this value are defined here; it is 0 until setIsDeal is called or the JSON
	 * supplies it.
	 */
	private int isDeal;//成交状态
	
	/**
	 * Local row id and CACHE key; 0 unless setId is called or the JSON supplies it.
	 */
	private long id;
	
	
	/**
	 * Filled only through addToCache and never cleared, so cached bills live as long as the class.
	 */
	private static final HashMap<Long, GoodsInfoDealBill> CACHE = new HashMap<Long, GoodsInfoDealBill>();
	private static final String TAG = "GoodsInfoDealBill";
	/**
	 * Copied once from ClientApplication.debug at class initialisation, so changing that flag
	 * afterwards does not affect logging here.
	 */
	private static final boolean DEBUG = ClientApplication.debug;
	
	/**
	 * Keyed by the parsed bill's id; a bill with the same id replaces the earlier entry.
	 */
	private static void addToCache(GoodsInfoDealBill dealBill){
		CACHE.put(dealBill.getId(), dealBill);
	}
	
	/**
	 * The cursor must sit on a row with "_id" and "json" columns. Only the first read of a given
	 * id parses JSON; later reads return the same object, so a change made with setIsDeal persists
	 * on the next fromCursor even if the row's JSON differs.
	 */
	public static GoodsInfoDealBill fromCursor(Cursor cursor){
		//首先从缓存中读取，如果从缓存中读取到，就不用从数据库中读取
		GoodsInfoDealBill dealBill = getFromCache(cursor.getLong(cursor.getColumnIndex("_id")));
		if(dealBill == null){
			// Logged only on a cache miss, so the log count equals the number of rows actually
			// parsed.
			if(DEBUG){
				Log.i(TAG, "======fromCursor()======");
			}
			String json = cursor.getString(cursor.getColumnIndex("json"));
			dealBill = JSON.parseObject(json,GoodsInfoDealBill.class);
			// Stored under the id from the JSON rather than the cursor's _id; a hit on the next
			// call needs the two to be equal.
			addToCache(dealBill);
		}
		return dealBill;
	}
	private static GoodsInfoDealBill getFromCache(long id){
		return CACHE.get(id);
	}
	
	public String getAvatar_thumbnails_url() {
		return avatar_thumbnails_url;
	}
	public String getBright_spot() {
		return bright_spot;
	}
	public String getCar_length() {
		return car_length;
	}
	public String getCar_purpose() {
		return car_purpose;
	}
	public String getCar_type() {
		return car_type;
	}
	public String getCompany_address() {
		return company_address;
	}
	public String getCompany_id() {
		return company_id;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getCompany_phone() {
		return company_phone;
	}
	public String getDate() {
		return date;
	}
	public String getDriver_id() {
		return driver_id;
	}
	public String getDriver_name() {
		return driver_name;
	}
	public String getDriver_phone() {
		return driver_phone;
	}
	public String getExpect_car_length() {
		return expect_car_length;
	}
	public String getExpect_car_type() {
		return expect_car_type;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	
	public String getGoods_info_id() {
		return goods_info_id;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public long getId() {
		return id;
	}
	
	public int getIsDeal() {
		return isDeal;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getOwner_name() {
		return owner_name;
	}
	public String getOwner_role() {
		return owner_role;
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
	public void setAvatar_thumbnails_url(String avatar_thumbnails_url) {
		this.avatar_thumbnails_url = avatar_thumbnails_url;
	}
	public void setBright_spot(String bright_spot) {
		this.bright_spot = bright_spot;
	}
	public void setCar_length(String car_length) {
		this.car_length = car_length;
	}
	public void setCar_purpose(String car_purpose) {
		this.car_purpose = car_purpose;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	
	
	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setCompany_phone(String company_phone) {
		this.company_phone = company_phone;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}
	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}
	public void setExpect_car_length(String expect_car_length) {
		this.expect_car_length = expect_car_length;
	}
	public void setExpect_car_type(String expect_car_type) {
		this.expect_car_type = expect_car_type;
	}
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}
	
	public void setGoods_info_id(String goods_info_id) {
		this.goods_info_id = goods_info_id;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public void setIsDeal(int isDeal) {
		this.isDeal = isDeal;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	
	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
	public void setOwner_role(String owner_role) {
		this.owner_role = owner_role;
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
	

	public static class DealBills{
		/**
		 * Held separately from results and not compared with results.size().
		 */
		private int count;
		private ArrayList<GoodsInfoDealBill> results;
		public int getCount() {
			return count;
		}
		public ArrayList<GoodsInfoDealBill> getResults() {
			return results;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setResults(ArrayList<GoodsInfoDealBill> results) {
			this.results = results;
		}
	
	}
}

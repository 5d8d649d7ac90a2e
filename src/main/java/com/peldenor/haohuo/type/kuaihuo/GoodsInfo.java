/*
 * GoodsInfo carries one goods record: start and end places, route, expected vehicle, amounts,
 * price, owner and company contact data, as bean properties filled by fastjson from JSON.
 * fromCursor builds an instance from a database row's "json" column and records it in a static
 * cache keyed by the local id. Unlike a cache-first read, it parses on every call and replaces any
 * earlier entry for that id. A record can also hold a Company and a list of Company objects, and
 * GoodsInfos wraps a count with a page of results.
 */
package com.peldenor.haohuo.type.kuaihuo;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.peldenor.haohuo.app.ClientApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsInfo extends BaseType{
	private String objectId;//服务器对象ID
	private String bright_spot;//亮点
	private String category;//分类
	private String company_id;
	private String company_phone;
	private String date;
	private String expect_car_length;
	private String expect_car_type;
	private String goods_amount;
	private String goods_type;
	private String owner_name;
	private String owner_role;
	private String pathby;
	private String place_end;
	private String place_start;
	private String Price;
	private String remain_space;
	private String remain_weight;
	
	
	
	/**
	 * Used as the CACHE key; stays 0 unless setId is called or the parsed JSON supplies it.
	 */
	private long id;//本地数据库中的ID
	/**
	 * Nested object, null until setCompany is called or the JSON provides it.
	 */
	private Company company;
	/**
	 * List of Company objects, null until setCompanyPhoned is called or the JSON provides it.
	 */
	private ArrayList<Company> companyPhoned;
	
	
	/**
	 * Static map shared by all callers; entries are only added or replaced, never removed.
	 */
	private static final HashMap<Long, GoodsInfo> CACHE = new HashMap<Long, GoodsInfo>();
	private static final String TAG = "GoodsInfo";
	private static final boolean DEBUG = ClientApplication.debug;
	
	/**
	 * Keyed by the parsed object's id, so records whose JSON lacks an id all share key 0 and
	 * overwrite each other.
	 */
	private static void addToCache(GoodsInfo goodsInfo){
		CACHE.put(goodsInfo.getId(), goodsInfo);
	}
	
	/**
	 * Always parses the row's "json" column, even when CACHE already holds this id, so each call
	 * returns a new object and the cache ends up holding the most recently read one.
	 */
	public static GoodsInfo fromCursor(Cursor cursor){
		String json = cursor.getString(cursor.getColumnIndex("json"));
		GoodsInfo goodsInfo = JSON.parseObject(json,GoodsInfo.class);
		addToCache(goodsInfo);
		return goodsInfo;
	}
	private static GoodsInfo getFromCache(long id){
		return CACHE.get(id);
	}
	public String getObjectId() {
		return this.objectId;
	}
	public String getBright_spot() {
		return bright_spot;
	}
	public String getCategory() {
		return category;
	}
	public Company getCompany() {
		return company;
	}
	public String getCompany_id() {
		return company_id;
	}
	public String getCompany_phone() {
		return company_phone;
	}
	public String getDate() {
		return date;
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
	public String getGoods_type() {
		return goods_type;
	}
	public long getId() {
		return id;
	}
	
	public String getOwner_name() {
		return owner_name;
	}
	public String getOwner_role() {
		return owner_role;
	}
	public String getPathby() {
		return pathby;
	}
	public String getPlace_end() {
		return place_end;
	}
	public String getPlace_start() {
		return place_start;
	}
	public String getPrice() {
		return Price;
	}
	public String getRemain_space() {
		return remain_space;
	}
	public String getRemain_weight() {
		return remain_weight;
	}
	public void setBright_spot(String bright_spot) {
		this.bright_spot = bright_spot;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setCompany(Company company) {
		this.company = company;
	}
	
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setCompany_phone(String company_phone) {
		this.company_phone = company_phone;
	}
	public void setDate(String date) {
		this.date = date;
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
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public void setId(long id) {
		this.id = id;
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
	public void setPathby(String pathby) {
		this.pathby = pathby;
	}
	public void setPlace_end(String place_end) {
		this.place_end = place_end;
	}
	public void setPlace_start(String place_start) {
		this.place_start = place_start;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setRemain_space(String remain_space) {
		this.remain_space = remain_space;
	}
	public void setRemain_weight(String remain_weight) {
		this.remain_weight = remain_weight;
	}
	public ArrayList<Company> getCompanyPhoned() {
		return companyPhoned;
	}
	public void setCompanyPhoned(ArrayList<Company> companyPhoned) {
		this.companyPhoned = companyPhoned;
	}

	public static class GoodsInfos{
		/**
		 * Stored separately from results and not checked against results.size().
		 */
		private int count;
		private ArrayList<GoodsInfo> results;
		public int getCount() {
			return count;
		}
		public ArrayList<GoodsInfo> getResults() {
			return results;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setResults(ArrayList<GoodsInfo> results) {
			this.results = results;
		}
	}
}

/*
 * Driver holds a driver's profile and vehicle data as bean properties that fastjson fills from a
 * JSON string. fromCursor turns a local database row into a Driver by reading its "_id" and "json"
 * columns, reusing an instance from a static in-memory cache when one is found. The cache is
 * shared by every caller in the process and its entries are never removed, so a cached Driver is
 * handed back as the same object on later reads of that id. Drivers wraps a count with a list of
 * drivers.
 */
package com.peldenor.haohuo.type.kuaihuo;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

public class Driver extends BaseType{
	private String phone;//手机号码
	private String username;//名称
	private String objectId;//服务器对象ID
	private int bill_count;//票据数量
	private int bill_completion_count;
	private String car_head;//车头牌照
	private String car_type;
	private String avatar_url;//头像路径
	private String car_length;//车辆长度
	private String car_license;//行驶证编号
	private String pic_user_card_id;//身份证照片
	private String pic_licence;
	private String pic_car_head;
	private String plates_number;
	private String car_weight;
	private String expect_destination;
	
	
	private String createdAt;
	private String sessionToken;
	
	/**
	 * Used as the CACHE key; stays 0 unless setId is called or the parsed JSON supplies it.
	 */
	private long id;//本地数据库中的ID
		
	/**
	 * Filled only by addToCache, so changes made through setters on a cached instance show up in
	 * later fromCursor results for that id.
	 */
	private static final HashMap<Long, Driver> CACHE = new HashMap<Long, Driver>();
	
	/**
	 * Stores under the driver's own id, so two drivers with the same id, including the default 0,
	 * replace each other.
	 */
	private static void addToCache(Driver driver){
		CACHE.put(driver.getId(),driver);
	}
	/**
	 * The cursor must be positioned on a row that has both an "_id" and a "json" column.
	 */
	public static Driver fromCursor(Cursor cursor){
		//首先从缓存中读取，如果从缓存中读取到，就不用从数据库中读取
		Driver driver = getFromCache(cursor.getLong(cursor.getColumnIndex("_id")));
		// On a miss the row's JSON is parsed and cached under the id carried in that JSON, not the
		// cursor's _id, so later reads hit the cache only when the two values agree.
		if(driver == null){
			String json = cursor.getString(cursor.getColumnIndex("json"));
			driver = JSON.parseObject(json,Driver.class);
			addToCache(driver);
		}
		return driver;
	}
	private static Driver getFromCache(long id){
		return CACHE.get(id);
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	
	public int getBill_completion_count() {
		return bill_completion_count;
	}
	public int getBill_count() {
		return bill_count;
	}
	public String getCar_head() {
		return car_head;
	}
	public String getCar_length() {
		return car_length;
	}
	public String getCar_license() {
		return car_license;
	}
	public String getCar_type() {
		return car_type;
	}
	public String getCar_weight() {
		return car_weight;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public String getExpect_destination() {
		return expect_destination;
	}
	public long getId() {
		return id;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getPhone() {
		return phone;
	}
	
	public String getPic_car_head() {
		return pic_car_head;
	}
	public String getPic_licence() {
		return pic_licence;
	}
	public String getPic_user_card_id() {
		return pic_user_card_id;
	}
	public String getPlates_number() {
		return plates_number;
	}
	public String getSessionToken() {
		return sessionToken;
	}
	public String getUsername() {
		return username;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	
	public void setBill_completion_count(int bill_completion_count) {
		this.bill_completion_count = bill_completion_count;
	}
	public void setBill_count(int bill_count) {
		this.bill_count = bill_count;
	}
	public void setCar_head(String car_head) {
		this.car_head = car_head;
	}
	public void setCar_length(String car_length) {
		this.car_length = car_length;
	}
	public void setCar_license(String car_license) {
		this.car_license = car_license;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	public void setCar_weight(String car_weight) {
		this.car_weight = car_weight;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	public void setExpect_destination(String expect_destination) {
		this.expect_destination = expect_destination;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setPic_car_head(String pic_car_head) {
		this.pic_car_head = pic_car_head;
	}
	public void setPic_licence(String pic_licence) {
		this.pic_licence = pic_licence;
	}
	public void setPic_user_card_id(String pic_user_card_id) {
		this.pic_user_card_id = pic_user_card_id;
	}
	public void setPlates_number(String plates_number) {
		this.plates_number = plates_number;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		// Nine fields, one per line, in fixed order; a null field prints as the text "null"
		// through string concatenation.
		return this.getPhone()+"\n"+this.getUsername()+"\n"+this.getObjectId()+"\n"
				+this.getCar_head()+"\n"+this.getCar_type()+"\n"+this.getAvatar_url()+"\n"
				+this.getCar_length()+"\n"+this.getCar_license()+"\n"+this.getPic_user_card_id();
	}

	//请求用户列表
	public static class Drivers{
		/**
		 * Set independently of results, so it need not equal results.size().
		 */
		private int count;
		private ArrayList<Driver> results;
	
		public int getCount() {
			return count;
		}
		public ArrayList<Driver> getResults() {
			return results;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setResults(ArrayList<Driver> results) {
			this.results = results;
		}
	
	}
}

/*
 * Data holder that fastjson fills from a deal-bill JSON object through its setters, and that
 * BaseType.toJson writes back through its getters. Field names keep the snake_case JSON keys,
 * which is why the accessors read like getCar_info_id. A text field stays null when its key is
 * absent, and isDeal stays 0, which as a BillStatus ordinal is notdeal. DealBills maps a list
 * reply carrying count and results.
 */
package com.peldenor.haohuo.type.kuaihuo;

import java.util.ArrayList;

/**
 * Deal bill a company files on a driver's car listing, mapped by fastjson; the twin of
 * GoodsInfoDealBill.
 */
public class CarInfoDealBill extends BaseType{
	private String objectId;
	private String car_info_id;
	private String company_address;
	private String company_owner_name;
	private String company_phone;
	/**
	 * Kept as text; DateFormatter.formatForDisplay turns the "yyyy-MM-dd HH:mm:ss" form into
	 * "MM月dd日" and returns any other text unchanged.
	 */
	private String date;
	private String driver_id;
	private String expect_goods;
	private String owner_avatar_thumbnails_url;
	private String place_end;
	private String place_start;
	
	/**
	 * BillStatus ordinal.
	 */
	private int isDeal;//成交状态
	
	public String getObjectId() {
		return objectId;
	}
	public String getCar_info_id() {
		return car_info_id;
	}
	public String getCompany_address() {
		return company_address;
	}
	public String getCompany_owner_name() {
		return company_owner_name;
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
	public String getExpect_goods() {
		return expect_goods;
	}
	public String getOwner_avatar_thumbnails_url() {
		return owner_avatar_thumbnails_url;
	}
	public String getPlace_end() {
		return place_end;
	}
	public String getPlace_start() {
		return place_start;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setCar_info_id(String car_info_id) {
		this.car_info_id = car_info_id;
	}
	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}
	public void setCompany_owner_name(String company_owner_name) {
		this.company_owner_name = company_owner_name;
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
	public void setExpect_goods(String expect_goods) {
		this.expect_goods = expect_goods;
	}
	public void setOwner_avatar_thumbnails_url(String owner_avatar_thumbnails_url) {
		this.owner_avatar_thumbnails_url = owner_avatar_thumbnails_url;
	}
	public void setPlace_end(String place_end) {
		this.place_end = place_end;
	}
	public void setPlace_start(String place_start) {
		this.place_start = place_start;
	}
	/**
	 * Map it with BillStatus.values()[getIsDeal()]; for example 2 gives refuse, while a value
	 * outside 0 to 2 makes that lookup throw.
	 */
	public int getIsDeal() {
		return isDeal;
	}
	public void setIsDeal(int isDeal) {
		this.isDeal = isDeal;
	}
	
	/**
	 * Holder for a JSON list reply: count plus the parsed CarInfoDealBill results.
	 */
	public static class DealBills{
		/**
		 * Filled independently of results, so it holds what the reply sent and need not equal
		 * results.size(); results stays null if the key is absent.
		 */
		private int count;
		private ArrayList<CarInfoDealBill> results;
		public int getCount() {
			return count;
		}
		public ArrayList<CarInfoDealBill> getResults() {
			return results;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setResults(ArrayList<CarInfoDealBill> results) {
			this.results = results;
		}
	}
}

package com.peldenor.haohuo.type.kuaihuo;

import java.util.ArrayList;

/**
 * Holder for a JSON list reply: count plus the parsed GoodsInfoDealBill results.
 */
public class GoodsInfoDealBill$DealBills{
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

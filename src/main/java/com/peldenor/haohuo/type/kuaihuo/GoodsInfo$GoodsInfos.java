package com.peldenor.haohuo.type.kuaihuo;

import java.util.ArrayList;

/**
 * Holder for a JSON list reply: count plus the parsed GoodsInfo results.
 */
public class GoodsInfo$GoodsInfos{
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

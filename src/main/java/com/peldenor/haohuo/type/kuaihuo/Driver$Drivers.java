package com.peldenor.haohuo.type.kuaihuo;

import java.util.ArrayList;

//请求用户列表
public class Driver$Drivers{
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

/*
 * Fixed set of five roles, each paired with a lowercase display string returned by getDisplayName.
 */
package com.peldenor.haohuo.type.kuaihuo;

public enum Role {
	DRIVER("driver"),
	COMPANY("company"),
	GUEST("guest"),
	SHIPPER("shipper"),//货主
	CARRIER("carrier");//承运商
	
	private String mDisplayName;
	
	Role(String displayName){
		this.mDisplayName = displayName;
	}
	
	public String getDisplayName(){
		return mDisplayName;
	}
}

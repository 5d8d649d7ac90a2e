package com.peldenor.haohuo.type.kuaihuo;

/**
 * Listing category. The ordinal is sent to the server and stored in rows, and the name is kept in
 * fragment arguments, so neither order nor names may change.
 */
public enum Category {
	empty("整车"),
	carpooling("拼车");
	
	private String mDisplayName;
	
	Category(String displayName){
		this.mDisplayName = displayName;
	}
	
	public String getDisplayName(){
		return mDisplayName;
	}
}

package com.peldenor.haohuo.type.kuaihuo;

/**
 * Tab of the special-car list; its ordinal is the tab index and is stored with each row.
 */
public enum CustomCarCategory {
	long_distance,//长途
	short_distance;//短途
}

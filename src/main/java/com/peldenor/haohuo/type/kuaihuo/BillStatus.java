package com.peldenor.haohuo.type.kuaihuo;

/**
 * State of a deal bill, sent as its ordinal in isDeal; the order must not change.
 */
public enum BillStatus {
	notdeal,//未成交
	dealed,//已成交
	refuse;//已拒绝
}

package com.peldenor.haohuo.type.kuaihuo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Base of the list records; Serializable so a record can travel in a Bundle.
 */
public abstract class BaseType implements Serializable{
	
	public String toJson(){
		return JSON.toJSONString(this);
	}
}

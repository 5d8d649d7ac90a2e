package com.peldenor.haohuo.error;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Holds only the code field read from an error response body.
 */
public class ErrorResponse
{
	private int code;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	/** The error read from a body; an empty or non-JSON body (an error page) gives code 0. */
	public static ErrorResponse parse(String body)
	{
		try {
			ErrorResponse response = JSON.parseObject(body, ErrorResponse.class);
			if (response != null)
				return response;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ErrorResponse();
	}
}

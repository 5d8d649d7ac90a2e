package com.peldenor.haohuo.error;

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
}

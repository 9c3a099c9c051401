/*
 * Holds a server reply: success flag, message, numeric code and an optional typed payload.
 */
package com.dalrerio.pay66.a;

/**
 * 返回参数model
 * 
 */
public final class ApiResponse<T> {

	public boolean status;
	public String msg;
	public int code;
	public T data;

	public ApiResponse(){
		
	}
	
	/**
	 * This constructor always marks the reply as failed.
	 */
	public ApiResponse(int code, String msg) {
		this.status = false;
		this.msg = msg;
		this.code = code;
	}

}

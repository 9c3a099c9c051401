/*
 * Wraps one SDK call by building its PayRequest payload from the context, action, package name and
 * data through PayMessageUtils, and keeps a fixed endpoint URL and POST method alongside it.
 */
package com.dalrerio.pay66.a;

import android.content.Context;

import com.dalrerio.pay66.utils.PayMessageUtils;

/**
 * 请求的wrapper
 * 
 */
public final class RequestParams {
	public PayRequest data;
	private Context context;
	private String url;
	private String method = "POST";
	private String action;

	public RequestParams(Context context, String action , String
	packageName,Object data){
		this.data = PayMessageUtils.buildPayRequest(context, action , packageName,data);
		this.url = "http://203.0.113.24:8080/PayMiddleware/restful/developer/developerAPP";
		this.action = action;
		this.context = context;
	}

}

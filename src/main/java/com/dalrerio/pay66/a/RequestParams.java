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
	private String appId;

	public RequestParams(Context context, String action , String
	eage,Object data){
		this.data = PayMessageUtils.buildPayRequest(context, action , eage,data);
		this.url = "http://203.0.113.24:8080/PayMiddleware/restful/developer/developerAPP";
		this.appId = action;
		this.context = context;
	}

}

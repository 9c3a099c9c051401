/*
 * Holds the fields of one request, which RequestTask writes into the request JSON; param carries
 * the call's own body, such as an OrderPreRequest.
 */
package com.dalrerio.pay66.a;

/**
 * 请求参数model：RequestTask把这些字段写成请求JSON
 * 
 */
public final class PayRequest {

	public String applicationId;
	public String packageName;
	public String method;
	public String sdkVersion;
	public String imei;
	public int channel;
	public String latitude;
	public String longitude;
	public Object param;
	public String sign;
	public String token;

}

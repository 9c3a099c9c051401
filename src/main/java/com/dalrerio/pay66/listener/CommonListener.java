/*
 * Abstract callback for one request's lifecycle. Each public *Lis method forwards to its matching
 * abstract hook; onErrorLis first turns an ErrorCode constant name into that constant's numeric
 * code and message.
 */
package com.dalrerio.pay66.listener;

import com.dalrerio.pay66.a.ErrorCode;

import java.io.Serializable;

/**
 * <b>包名称</b>：com.dalrerio.pay66.listener<br/>
 * <b>类名称</b>：CommonListener<br/>
 * <b>类描述</b>：通用回调接口<br/>
 */
public abstract class CommonListener implements Serializable {

	private static final String TAG = "CommonListener";

	/**
	 * 请求执行成功
	 *
	 * @param result 获取请求结果
	 */
	public abstract void onSuccess(String result);

	public void onSuccessLis(final String result) {
		onSuccess(result);
	}

	/**
	 * 请求执行失败
	 *
	 * @param code  返回错误码
	 * @param error 返回错误消息
	 */
	public abstract void onError(int code, String error);

	/**
	 * A non-null errorName must be the exact name of an ErrorCode constant, because Enum.valueOf
	 * throws IllegalArgumentException for any other string. A null name is reported as APP_UNKOWN.
	 */
	public void onErrorLis(final String errorName) {
		if (errorName != null) {
			ErrorCode errorCode = ErrorCode.valueOf(errorName);
			onError(errorCode.code, errorCode.message);
		} else {
			onError(ErrorCode.APP_UNKOWN.code, ErrorCode.APP_UNKOWN.message);
		}
	}

	/**
	 * 请求开始
	 */
	public abstract void onStart();

	public void onStartLis() {
		onStart();
	}

	/**
	 * 请求结束
	 */
	public abstract void onCompleted();

	public void onCompletedLis() {
		onCompleted();
	}

}

/*
 * Keeps static state shared by the whole SDK: the context stored by init and the listener stored
 * by pay. Each value lasts until it is overwritten.
 */
package com.dalrerio.pay66.utils;

import android.content.Context;

import com.dalrerio.pay66.listener.CommonListener;

/**
 * <b>包名称</b>：com.dalrerio.pay66.utils<br/>
 * <b>类名称</b>：PubInfo<br/>
 * <b>类描述</b>：init保存的context和pay保存的支付监听<br/>
 */
public final class PubInfo {

	public static Context context;

	/**
	 * Holds one listener at a time, so a second pay call replaces the first call's listener.
	 */
	private static CommonListener payListener;

	public static CommonListener getPayListener() {
		return payListener;
	}

	public static void setPayListener(CommonListener listener) {
		payListener = listener;
	}

}

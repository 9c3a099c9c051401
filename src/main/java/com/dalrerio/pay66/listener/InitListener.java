/*
 * Handles the initialization request's callbacks by logging each stage. On success it parses the
 * reply into an AppMessage and stores it through PayAppMessageShare, using this class's own TAG.
 */
package com.dalrerio.pay66.listener;

import android.util.Log;

import com.dalrerio.pay66.a.ApiResponse;
import com.dalrerio.pay66.cache.PayAppMessageShare;
import com.dalrerio.pay66.utils.PayMessageUtils;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.vo.AppMessage;

/**
 * <b>包名称</b>：com/dalrerio/pay66/listener<br/>
 * <b>类名称</b>：InitListener<br/>
 * <b>类描述</b>：初始化监听器<br/>
 */
public final class InitListener extends CommonListener {

	@Override
	public final void onSuccess(String result) {
		Log.i(TAG, "【66支付】初始化结果：response=" + result);
		// parseAppMessage sets data to a fresh AppMessage whenever the reply is valid JSON, even
		// one with no data object, so the save then overwrites stored fields with empty strings.
		// The save does not depend on the reply's status or code.
		ApiResponse response = PayMessageUtils.parseAppMessage(result);
		if (response.data != null) {
			PayAppMessageShare.saveAppMessage(PubInfo.context, (AppMessage) response.data);
		}
	}

	@Override
	public final void onError(int code, String error) {
		Log.i(TAG, "【66支付】初始化失败：code=" + code + ",msg=" + error);
	}

	@Override
	public final void onStart() {
		Log.i(TAG, "【66支付】开始初始化");
	}

	@Override
	public final void onCompleted() {
		Log.i(TAG, "【66支付】结束初始化");
	}

	private static final String TAG = "InitListener";

}

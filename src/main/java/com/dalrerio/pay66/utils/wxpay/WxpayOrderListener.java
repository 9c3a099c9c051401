/*
 * Handles the server reply for a WeChat Pay pre-order by forwarding the parsed WxpayMsg to a
 * PayActivity in a separate package through an explicit intent. Unlike the Alipay listener, this
 * one re-enables the button in onCompleted. onError and a false status only report to PubInfo's
 * pay listener and finish the activity.
 */
package com.dalrerio.pay66.utils.wxpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dalrerio.pay66.a.ApiResponse;
import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.utils.PayMessageUtils;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.vo.OrderPreMessage;

/**
 * 微信支付订单监听
 */
public final class WxpayOrderListener extends CommonListener {

    private Activity activity;

    private Button button;

    public WxpayOrderListener(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCompleted() {
        if (button != null)
            button.setClickable(true);
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        PubInfo.getPayListener().onError(errorCode, errorMsg);
        activity.finish();
    }

    @Override
    public final void onStart() {
        if (button != null)
            button.setClickable(false);
    }

    @Override
    public final void onSuccess(String json) {
        ApiResponse response = PayMessageUtils.parseOrderPreMessage(json);
        if (response.status) {
            OrderPreMessage payMessage = (OrderPreMessage) response.data;
            // The target package must be installed, or startActivity throws
            // ActivityNotFoundException.
            ComponentName cn = new ComponentName("com.dalrerio.pay66safe", "com.dalrerio.pay66safe.wxapi.PayActivity");
            Intent safeintent = new Intent();
            Bundle mbundle = new Bundle();
            // The receiving activity must read the extra under the same "wxpayMsg" key, and
            // putSerializable requires WxpayMsg to be Serializable.
            mbundle.putSerializable("wxpayMsg", payMessage.getWxpayMsg());
            safeintent.putExtras(mbundle);
            safeintent.setComponent(cn);
            activity.startActivity(safeintent);
        } else {
            PubInfo.getPayListener().onError(response.code, response.msg);
            activity.finish();
        }
    }

}

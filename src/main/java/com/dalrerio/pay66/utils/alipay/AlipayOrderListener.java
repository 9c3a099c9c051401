/*
 * Handles the server reply for an Alipay pre-order by parsing the JSON, then either handing the
 * order string to AlipayTask or reporting the failure. The button is disabled when the request
 * starts and stays disabled on success, because AlipayTask re-enables it only after the payment
 * finishes. Every failure path reports to PubInfo's pay listener, finishes the activity and
 * re-enables the button.
 */
package com.dalrerio.pay66.utils.alipay;

import android.app.Activity;
import android.widget.Button;

import com.dalrerio.pay66.a.ApiResponse;
import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.utils.PayMessageUtils;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.vo.OrderPreMessage;

/**
 * 支付宝订单监听
 */
public final class AlipayOrderListener extends CommonListener {

    private Activity activity;

    private Button button;

    public AlipayOrderListener(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        PubInfo.getPayListener().onError(errorCode, errorMsg);
        activity.finish();
        if (button != null)
            button.setClickable(true);
    }

    @Override
    public final void onStart() {
        if (button != null)
            button.setClickable(false);
    }

    /**
     * A false status is handled exactly like onError, using the code and message from the parsed
     * response.
     */
    @Override
    public final void onSuccess(String json) {
        ApiResponse response = PayMessageUtils.parseOrderPreMessage(json);
        if (response.status) {
            OrderPreMessage orderPreMessage = (OrderPreMessage) response.data;
            AlipayTask alipay = new AlipayTask(activity, button);
            alipay.execute(new String[]{orderPreMessage.getAlipayMsg()});
        } else {
            PubInfo.getPayListener().onError(response.code, response.msg);
            activity.finish();
            if (button != null)
                button.setClickable(true);
        }
    }

}

/*
 * Runs the Alipay SDK payment for one order string and passes the raw result to
 * AlipayResultHandler, keeping the button unclickable from onPreExecute until onPostExecute.
 */
package com.dalrerio.pay66.utils.alipay;

import android.app.Activity;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.dalrerio.pay66.utils.BaseAsyncTask;

/**
 * 支付宝支付异步任务
 */
public final class AlipayTask extends BaseAsyncTask {

    private Activity activity;

    private Button button;

    public AlipayTask(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Expects a String[] whose first element is the order info. With null or empty params it skips
     * the SDK and returns null, and onPostExecute still hands that null to the result handler.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        String rawResult = null;
        if (params != null && params.length > 0) {
            String orderInfo = ((String[]) params)[0];
            PayTask alipay = new PayTask(activity);
            rawResult = alipay.pay(orderInfo);
        }
        return rawResult;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String rawResult = (String) result;
        super.onPostExecute(rawResult);
        // 处理支付结果
        new AlipayResultHandler(rawResult);
        if (button != null) {
            button.setClickable(true);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (button != null) {
            button.setClickable(false);
        }
    }

}

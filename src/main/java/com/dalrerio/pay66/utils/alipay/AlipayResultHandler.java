/*
 * Parses Alipay's raw result string into status, memo and result, then logs whether the status
 * means success.
 */
package com.dalrerio.pay66.utils.alipay;

import android.util.Log;

/**
 * 支付宝支付结果：resultStatus={..};memo={..};result={..}，9000为支付成功。
 * 订单是否已支付仍由PayActivity回到前台时的prePay查询确定，这里只解析并记录。
 */
public final class AlipayResultHandler {

    private static final String TAG = "AlipayResultHandler";

    private String resultStatus;

    private String memo;

    private String result;

    /**
     * Splits on ";" and picks each item by its prefix. "resultStatus" is tested before "result"
     * because "resultStatus={9000}" also starts with "result". A null input leaves all three
     * fields null.
     */
    public AlipayResultHandler(String rawResult) {
        if (rawResult != null) {
            for (String item : rawResult.split(";")) {
                if (item.startsWith("resultStatus")) {
                    resultStatus = valueOf(item, "resultStatus");
                } else if (item.startsWith("memo")) {
                    memo = valueOf(item, "memo");
                } else if (item.startsWith("result")) {
                    result = valueOf(item, "result");
                }
            }
        }
        Log.i(TAG, "【66支付】支付宝结果：" + ("9000".equals(resultStatus) ? "支付成功" : "未支付")
                + "，resultStatus=" + resultStatus + ",memo=" + memo + ",result=" + result);
    }

    /**
     * Keeps only the text between the key's "={" and a closing "}". Example: "memo={cancel}" gives
     * "cancel"; "memo=cancel" gives null.
     */
    private static String valueOf(String item, String key) {
        String prefix = key + "={";
        return item.startsWith(prefix) && item.endsWith("}")
                ? item.substring(prefix.length(), item.length() - 1) : null;
    }

}

/*
 * Receives replies to the prepay request sent by PayActivity and decides how they end the flow.
 * onStart and onCompleted disable and re-enable the confirm button around the request, which also
 * gates the back button and back key. onSuccess parses the reply and branches on activity.paying:
 * when not paying, a good reply fills the order, notice and button texts; when paying, the reply
 * is read as the payment outcome, and a true status means the order is not found yet, so a retry
 * dialog appears. Every result reported to the pay listener is followed by finish.
 */
package com.dalrerio.pay66;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.dalrerio.pay66.a.ApiResponse;
import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.cache.PayAppMessageShare;
import com.dalrerio.pay66.ui.PayDialogFragment;
import com.dalrerio.pay66.utils.DateUtils;
import com.dalrerio.pay66.utils.PayMessageUtils;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.vo.OrderPreMessage;

import java.text.DecimalFormat;

final class PayCallback extends CommonListener {
	private final PayActivity activity;

	PayCallback(PayActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onCompleted() {
		activity.confirmButton.setClickable(true);
	}

	@Override
	public final void onError(int code, String errorMessage) {
		// A success code can arrive through onError; it is rebuilt as a JSON response with status
		// true, the same shape onSuccess sends for a completed payment.
		if (code == ErrorCode.API_PAY_SUCCESS.code) {
			ApiResponse apiResponse = new ApiResponse<>(
					ErrorCode.API_PAY_SUCCESS.code,
					ErrorCode.API_PAY_SUCCESS.message);
			apiResponse.status = true;
			PubInfo.getPayListener().onSuccess(
					PayMessageUtils.toJsonString(apiResponse));
		} else {
			PubInfo.getPayListener().onError(code, errorMessage);
		}
		activity.finish();
	}

	@Override
	public final void onStart() {
		activity.confirmButton.setClickable(false);
	}

	@Override
	public final void onSuccess(String jsonStr) {
		ApiResponse response = PayMessageUtils.parseOrderPreMessage(jsonStr);
		if (activity.paying) {
			// In paying mode status is read the other way round: false with the API_PAY_SUCCESS
			// code means paid, false with any other code is a failure, and true leads to the retry
			// dialog.
			if (!response.status) {
				if (response.code == ErrorCode.API_PAY_SUCCESS.code) {
					ApiResponse apiResponse = new ApiResponse<>(
							ErrorCode.API_PAY_SUCCESS.code,
							ErrorCode.API_PAY_SUCCESS.message);
					apiResponse.status = true;
					PubInfo.getPayListener().onSuccess(
							PayMessageUtils.toJsonString(apiResponse));
					activity.finish();
				} else {
					PubInfo.getPayListener().onError(response.code,
							response.msg);
					activity.finish();
				}
			} else {
				PayDialogFragment fragment = new PayDialogFragment();
				// The activity is the dialog listener, so retry re-queries with paying set and
				// cancel reports a break.
				fragment.listener=activity;
				fragment.show(activity.getFragmentManager(), "payDialogFragment");
				Toast.makeText(activity.getApplicationContext(),
						"未查询到该订单，如果您已支付，请再次查询确认", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (response.status) {
				OrderPreMessage msg = (OrderPreMessage) response.data;
				int consume = msg.getConsume();
				DecimalFormat df = new DecimalFormat("##0.00");
				StringBuilder sb = new StringBuilder("订单金额：");
				// consume is in cents: 1999 formats as 19.99 through ##0.00, and 5 as 0.05.
				sb.append(df.format((double) consume / 100)).append("元\n应用名称：")
						.append(PayAppMessageShare
								.getKeyAppName(activity.getApplicationContext()))
						.append("\n订单描述：").append(msg.getGoodsName())
						.append("\n交易时间：")
						.append(DateUtils.formatDateTime(msg.getCreateTime()))
						.append("\n订单编号：").append(msg.getOrderId());
				SpannableStringBuilder style = new SpannableStringBuilder(
						sb.toString());
				// The red span covers just the amount: it starts after the five-character label
				// and runs for the formatted amount, so 19.99 spans 5 to 10.
				style.setSpan(new ForegroundColorSpan(Color.RED),
						"订单金额：".length(),
						"订单金额：".length() + df.format((double) consume / 100)
								.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.orderText.setText(style);

				StringBuilder appMsg = new StringBuilder();
				appMsg.append("注意：本次支付使用了第三方支付进行收款。您将支付\"")
						.append(PayAppMessageShare.getKeyAppName(PubInfo.context))
						.append("\"")
						.append(df.format((double) consume / 100))
						.append("元，请核对支付信息无误后确认支付。如支付完成后，对该订单有疑问，请联系开发商\"")
						.append(PayAppMessageShare.getKeyAppName(PubInfo.context))
						.append("\",联系方式如下：\n邮箱地址 ")
						.append(PayAppMessageShare.getKeyShowMail(PubInfo.context))
						.append("\n电话号码 ")
						.append(PayAppMessageShare.getKeyShowPhone(PubInfo.context))
						.append("\n微信 ")
						.append(PayAppMessageShare.getKeyShowWx(PubInfo.context))
						.append("\nQQ ")
						.append(PayAppMessageShare.getKeyShowQq(PubInfo.context))
						.append("\n");
				activity.appMsgText.setText(appMsg.toString());

				StringBuilder confirmText = new StringBuilder();
				confirmText.append("确认支付  ￥")
						.append(df.format((double) consume / 100));
				activity.confirmButton.setText(confirmText.toString());
			} else {

				// Outside paying mode a false status means the order details could not be loaded,
				// so the flow ends with the server's code and message.
				PubInfo.getPayListener().onError(response.code,
						response.msg);
				activity.finish();
			}
		}
	}

}

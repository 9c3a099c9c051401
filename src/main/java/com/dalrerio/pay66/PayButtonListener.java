/*
 * Starts a payment when the confirm button is pressed. It marks the activity as paying, builds an
 * OrderPreRequest from the activity's order fields, and checks that the package needed for the
 * chosen pay type is installed; the WxPay path also needs a second package. When the checks pass
 * it sends the payOrder request on a RequestTask with the pay-type listener and stores that task
 * in the activity so onDestroy can dismiss its dialog. Any failed check reports an ErrorCode
 * through PubInfo's pay listener and closes the activity.
 */
package com.dalrerio.pay66;

import android.view.View;

import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.a.RequestParams;
import com.dalrerio.pay66.a.RequestTask;
import com.dalrerio.pay66.utils.AppInstallChecker;
import com.dalrerio.pay66.utils.PayType;
import com.dalrerio.pay66.utils.PubInfo;
import com.dalrerio.pay66.utils.alipay.AlipayOrderListener;
import com.dalrerio.pay66.utils.wxpay.WxpayOrderListener;
import com.dalrerio.pay66.vo.OrderPreRequest;

final class PayButtonListener implements View.OnClickListener {

	private final PayActivity activity;

	PayButtonListener(PayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Set before any check so the prepay reply on the next onResume is treated as the payment
		// result.
		activity.paying = true;
		OrderPreRequest request = new OrderPreRequest();
		request.setOrderId(activity.orderId);
		request.setConsume(activity.consume);
		request.setPayType(activity.payType);
		if (activity.payType != null) {
			// alipay
			if (activity.payType.equals(PayType.AliPay.name())) {
				if (!AppInstallChecker.isInstalled(PubInfo.context,
						"com.eg.android.AlipayGphone")) {
					PubInfo.getPayListener()
							.onError(
									ErrorCode.API_APK_ALIPAY_NOT_SUPPORT
											.code,
									ErrorCode.API_APK_ALIPAY_NOT_SUPPORT
											.message);
					activity.finish();
				} else {
					RequestParams preParams = new RequestParams(
							PubInfo.context, "/restful/order/payOrder",
							PubInfo.context.getApplicationInfo().packageName,
							request);
					activity.aliPayTask = new RequestTask(
							new AlipayOrderListener(activity,
									activity.confirmButton), activity);
					activity.aliPayTask.execute(preParams);
				}

			}// wxpay
			else if (activity.payType.equals(PayType.WxPay.name())) {
				if (!AppInstallChecker.isInstalled(PubInfo.context,
						"com.tencent.mm")) {
					PubInfo.getPayListener()
							.onError(
									ErrorCode.API_APK_WXPAY_NOT_SUPPORT
											.code,
									ErrorCode.API_APK_WXPAY_NOT_SUPPORT
											.message);
					activity.finish();

				} else {
					// Both this package and the one checked above must be present before the WxPay
					// request is sent; each missing one reports its own error code.
					if (!AppInstallChecker.isInstalled(PubInfo.context,
							"com.dalrerio.pay66safe")) {
						PubInfo.getPayListener()
								.onError(
										ErrorCode.API_APK_EAGLE_NOT_SUPPORT
												.code,
										ErrorCode.API_APK_EAGLE_NOT_SUPPORT
												.message);
						activity.finish();

					} else {
						RequestParams preParams = new RequestParams(
								PubInfo.context,
								"/restful/order/payOrder",
								PubInfo.context.getApplicationInfo().packageName,
								request);
						activity.wxPayTask = new RequestTask(
								new WxpayOrderListener(activity,
										activity.confirmButton), activity);
						activity.wxPayTask.execute(preParams);
					}
				}
			} // other
			else {
				PubInfo.getPayListener().onError(
						ErrorCode.API_PARAM_PAYTYPE_NOT.code,
						ErrorCode.API_PARAM_PAYTYPE_NOT.message);
				activity.finish();
			}
		} else {
			// A null payType reports APP_UNKOWN, while an unknown non-null type reports
			// API_PARAM_PAYTYPE_NOT above.
			PubInfo.getPayListener().onError(
					ErrorCode.APP_UNKOWN.code,
					ErrorCode.APP_UNKOWN.message);
			activity.finish();
		}

	}
}

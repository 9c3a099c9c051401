/*
 * Robolectric tests that drive the pay66 SDK through a full payment in one JVM. setUp registers
 * payment apps and initializes the SDK. startPay creates an order and launches PayActivity.
 * payAndReturn leaves for the payment app and comes back, and clickDialog answers the follow-up
 * dialog. Each SDK callback is recorded as a string in results, which the assertions inspect. The
 * main looper is idled after every step so that posted SDK work has finished before anything is
 * checked.
 */
package com.dalrerio.pay66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.ui.PayDialogFragment;
import com.dalrerio.pay66.ui.view.FrgDialogPayView;
import com.dalrerio.pay66.utils.PayMessageUtils;
import com.dalrerio.pay66.vo.OrderPreMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The SDK's flow as an app runs it: init, create order, pay screen, the payment app, the result. */
@RunWith(RobolectricTestRunner.class)
public class Pay66Test {

	private final List<String> results = new ArrayList<>();
	private Activity host;
	private ActivityController<PayActivity> pay;

	@Before
	public void setUp() {
		// AsyncTasks run inline on the calling thread, so their results are ready once idle()
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		host = Robolectric.setupActivity(Activity.class);
		// Makes the package manager report these three packages as installed.
		for (String app : new String[]{"com.eg.android.AlipayGphone", "com.tencent.mm", "com.dalrerio.pay66safe"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(host.getPackageManager()).installPackage(info);
		}
		Pay66.init("app-key", host.getApplicationContext());
		idle();
	}

	@After
	public void tearDown() {
		// Resets the static paid switch so a paid state does not leak into the next test.
		HttpMethodNDK.setPaidForTest(false);
	}

	@Test
	public void unpaidOrderEndsNotPaid() {
		startPay("AliPay");
		payAndReturn();
		clickDialog("repay");
		payAndReturn();
		clickDialog("payed");
		// Claiming payment on an unpaid order gives no callback; only notPay ends the flow, with
		// code 4201.
		assertTrue(results.isEmpty());
		clickDialog("notPay");
		assertEquals("error:4201", results.get(0));
		assertTrue(pay.get().isFinishing());
	}

	@Test
	public void paidWithTestSwitchReportsSuccess() {
		HttpMethodNDK.setPaidForTest(true);
		startPay("WxPay");
		payAndReturn();
		// The WeChat payment goes to the pay66safe package, which receives the message as a
		// serializable extra.
		Intent wxpay = shadowOf(pay.get()).getNextStartedActivity();
		assertEquals("com.dalrerio.pay66safe", wxpay.getComponent().getPackageName());
		assertNotNull(wxpay.getSerializableExtra("wxpayMsg"));
		assertEquals(1, results.size());
		assertTrue(results.get(0), results.get(0).matches("success:.*\"code\":4200.*"));
		assertTrue(pay.get().isFinishing());
	}

	private void startPay(String payType) {
		// A one-element array lets the anonymous listener pass the order id back out, since
		// captured locals must be effectively final.
		final String[] order = new String[1];
		Pay66.createOrder(600, "主题", "解锁全部主题", new Recorder(results) {
			@Override
			public void onSuccess(String result) {
				order[0] = ((OrderPreMessage) PayMessageUtils.parseOrderPreMessage(result).data).getOrderId();
			}
		});
		idle();
		Pay66.pay(host, order[0], 600, payType, new Recorder(results));
		// Builds PayActivity from the intent that Pay66.pay started on the host.
		pay = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		idle();
		// An amount of 600 is shown as ￥6.00, i.e. 600 / 100.
		assertEquals("确认支付  ￥6.00", pay.get().confirmButton.getText().toString());
	}

	/** Confirms, then comes back to the pay screen from the payment app. */
	private void payAndReturn() {
		pay.get().confirmButton.performClick();
		idle();
		// Pausing then resuming stands for leaving to the payment app and coming back, which
		// brings up the dialog.
		pay.pause().resume();
		idle();
	}

	private void clickDialog(String button) {
		PayDialogFragment dialog = (PayDialogFragment) pay.get().getFragmentManager()
				.findFragmentByTag("payDialogFragment");
		FrgDialogPayView view = (FrgDialogPayView) dialog.getView();
		("payed".equals(button) ? view.getPayedBtn()
				: "repay".equals(button) ? view.getRepayBtn() : view.getNotPayBtn()).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Records success as "success:" plus the result, and errors by code only; onStart and
	 * onCompleted are ignored.
	 */
	private static class Recorder extends CommonListener {
		private final List<String> results;

		Recorder(List<String> results) {
			this.results = results;
		}

		@Override
		public void onSuccess(String result) {
			results.add("success:" + result);
		}

		@Override
		public void onError(int code, String error) {
			results.add("error:" + code);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onCompleted() {
		}
	}
}

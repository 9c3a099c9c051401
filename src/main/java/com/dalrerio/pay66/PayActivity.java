/*
 * Shows a code-built order and confirm screen and runs the payment flow started by Pay66.pay. Each
 * onResume sends a prepay request whose PayCallback either fills in the order text or, when paying
 * is true, turns the reply into the final result. PayButtonListener sets paying and starts the
 * payment request, while BreakButtonListener and the back key end the flow. The paying flag is the
 * shared state that tells PayCallback which role a reply has, and the three task fields are kept
 * so onDestroy can dismiss their dialogs.
 */
package com.dalrerio.pay66;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.a.RequestTask;
import com.dalrerio.pay66.ui.PayDialogFragment;
import com.dalrerio.pay66.ui.view.AcPayAppMsgTv;
import com.dalrerio.pay66.ui.view.AcPayConfirmBtn;
import com.dalrerio.pay66.ui.view.AcPayOrderTv;
import com.dalrerio.pay66.ui.view.AcPayToolbar;
import com.dalrerio.pay66.utils.PubInfo;

public class PayActivity extends Activity implements
		PayDialogFragment.PayDialogListener {
	private Button backButton;
	TextView appMsgText;
	TextView orderText;
	Button confirmButton;
	String payType;
	String orderId;
	int consume;
	RequestTask aliPayTask;
	RequestTask wxPayTask;
	private RequestTask prePayTask;

	/**
	 * Set by PayButtonListener and onRetry, cleared when the dialog is dismissed; while true, a
	 * prepay reply is read as the payment outcome.
	 */
	boolean paying = false;

	@Override
	public void onRetry() {
		// Setting paying before re-querying makes the reply count as a payment result, so an order
		// that is still not found shows the dialog again.
		paying = true;
		requestPrePay();

	}

	private void requestPrePay() {
		prePayTask = Pay66.prePay(orderId, new PayCallback(this), this);
	}

	@Override
	public void onDialogDismiss() {
		// After this, the next prepay reply, such as the one from onResume, only refreshes the
		// screen texts.
		paying = false;
	}

	@Override
	public void onDialogCancel() {
		finish();
		// finish only schedules closing, so reporting the break afterwards still reaches the
		// listener.
		PubInfo.getPayListener().onError(ErrorCode.API_PAY_BREAK.code,
				ErrorCode.API_PAY_BREAK.message);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		// toolbar
		AcPayToolbar toolbarView = new AcPayToolbar(this);
		body.addView(toolbarView);
		backButton = toolbarView.getBackBtn();
		// content
		ScrollView contentScrollView = new ScrollView(this);
		contentScrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		orderText = new AcPayOrderTv(this);
		contentLayout.addView(orderText);
		appMsgText = new AcPayAppMsgTv(this);
		contentLayout.addView(appMsgText);
		confirmButton = new AcPayConfirmBtn(this);
		contentLayout.addView(confirmButton);
		contentScrollView.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		body.addView(contentScrollView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
		// 强制竖屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Extras are read after the views exist; PayButtonListener and the prepay request read
		// these fields.
		orderId = getIntent().getStringExtra("orderId");
		consume = getIntent().getIntExtra("consume", 0);
		payType = getIntent().getStringExtra("payType");
		confirmButton.setOnClickListener(new PayButtonListener(this));
		backButton.setOnClickListener(new BreakButtonListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (aliPayTask != null) {
			aliPayTask.dismissDialog();
		}
		if (wxPayTask != null) {
			wxPayTask.dismissDialog();
		}
		if (prePayTask != null) {
			prePayTask.dismissDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// super is skipped for the back key, so default back handling does not run; the screen
		// closes only when the confirm button is clickable.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (confirmButton.isClickable()) {
				PubInfo.getPayListener().onError(
						ErrorCode.API_PAY_BREAK.code,
						ErrorCode.API_PAY_BREAK.message);
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A prepay query runs on every resume, including the return from the payment app, so one
		// request both fills the screen on first show and checks the outcome after paying.
		requestPrePay();
	}

}

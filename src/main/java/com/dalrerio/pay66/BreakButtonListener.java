/*
 * Handles the toolbar back button: only while the confirm button is clickable, which PayCallback
 * turns off while a prepay request runs, it reports a pay-break error and closes the activity.
 */
package com.dalrerio.pay66;

import android.view.View;

import com.dalrerio.pay66.a.ErrorCode;
import com.dalrerio.pay66.utils.PubInfo;

final class BreakButtonListener implements View.OnClickListener {

	private final PayActivity activity;

	BreakButtonListener(PayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.confirmButton.isClickable()) {
			PubInfo.getPayListener().onError(
					ErrorCode.API_PAY_BREAK.code,
					ErrorCode.API_PAY_BREAK.message);
			activity.finish();
		}
	}
}

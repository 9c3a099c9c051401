/*
 * Click handler for the 重新支付 button. It calls the fragment listener's onDialogDismiss and then
 * dismisses the dialog; the listener is read at click time and must be set.
 */
package com.dalrerio.pay66.ui;

import android.view.View;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui<br/>
 * <b>类名称</b>：RepayClickListener<br/>
 * <b>类描述</b>：重新支付fragment按钮的事件监听器<br/>
 */
final class RepayClickListener implements View.OnClickListener {

	final PayDialogFragment dialogFragment;

	RepayClickListener(final PayDialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	@Override
	public final void onClick(View view) {
		dialogFragment.listener.onDialogDismiss();
		dialogFragment.dismiss();
	}

}

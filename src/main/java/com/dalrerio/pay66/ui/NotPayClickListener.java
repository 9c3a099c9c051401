/*
 * Click handler for the 未支付 button. It calls the fragment listener's onDialogCancel before
 * dismissing the dialog, so that listener must be set by the time of the click.
 */
package com.dalrerio.pay66.ui;

import android.view.View;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui<br/>
 * <b>类名称</b>：NotPayClickListener<br/>
 * <b>类描述</b>：未支付fragment按钮的事件监听器<br/>
 */
final class NotPayClickListener implements View.OnClickListener {

	final PayDialogFragment dialogFragment;

	NotPayClickListener(final PayDialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	@Override
	public final void onClick(View view) {
		dialogFragment.listener.onDialogCancel();
		dialogFragment.dismiss();
	}

}

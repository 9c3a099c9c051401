package com.dalrerio.pay66.ui.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui.view<br/>
 * <b>类名称</b>：ButtonTouchListener<br/>
 * <b>类描述</b>：确认支付按钮的触摸监听器<br/>
 */
final class ButtonTouchListener implements View.OnTouchListener {

	final AcPayConfirmBtn btn;

	ButtonTouchListener(final AcPayConfirmBtn btn) {
		this.btn = btn;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Grey while pressed, orange again on release or when the gesture is cancelled.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundColor(Color.parseColor("#9e9e9e"));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setBackgroundColor(Color.parseColor("#ff9000"));
				break;
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}
}

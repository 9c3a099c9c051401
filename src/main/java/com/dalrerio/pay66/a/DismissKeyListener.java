/*
 * Back-key callback for a non-cancelable progress dialog that still lets the user close it through
 * the owning task.
 */
package com.dalrerio.pay66.a;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
	final RequestTask owner;
	DismissKeyListener(RequestTask task){
		owner = task;
	}
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			owner.dismissDialog();
		}
		// Returning false leaves the key event unconsumed, so other handling still runs.
		return false;
	}
}

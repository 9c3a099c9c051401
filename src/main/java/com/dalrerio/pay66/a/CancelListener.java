/*
 * Cancel callback that RequestTask attaches to its progress dialog only when the dialog is
 * cancelable.
 */
package com.dalrerio.pay66.a;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final RequestTask owner;
	CancelListener(RequestTask task){
		owner = task;
	}

	public final void onCancel(DialogInterface dialogInterface) {

	}
}

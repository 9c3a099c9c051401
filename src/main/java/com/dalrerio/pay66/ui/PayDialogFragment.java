/*
 * Asks the user what happened to an order whose payment result could not be found. It offers three
 * buttons: already paid (query again), pay again, or not paid. Each button's click class gets this
 * fragment, so it can reach listener and report back through its three callbacks.
 */
package com.dalrerio.pay66.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalrerio.pay66.ui.view.FrgDialogPayView;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui<br/>
 * <b>类名称</b>：PayDialogFragment<br/>
 * <b>类描述</b>：查询不到支付结果时询问订单是否完成：已支付(再次查询)、重新支付、未支付<br/>
 */
public class PayDialogFragment extends DialogFragment {

	/**
	 * Set by the caller before the dialog is shown; the click classes report the user's choice
	 * through it.
	 */
	public PayDialogListener listener;

	public interface PayDialogListener {
		void onRetry();

		void onDialogDismiss();

		void onDialogCancel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before the dialog's window receives content, which happens after onCreateView
		// returns; a later call throws.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrgDialogPayView view = new FrgDialogPayView(getActivity());
		view.getPayedBtn().setOnClickListener(new PayedClickListener(this));
		view.getRepayBtn().setOnClickListener(new RepayClickListener(this));
		view.getNotPayBtn().setOnClickListener(new NotPayClickListener(this));
		return view;
	}

}

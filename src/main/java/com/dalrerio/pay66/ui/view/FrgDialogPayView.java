/*
 * Builds in code the content of the payment-result dialog: a prompt asking whether the order
 * finished, above a row of three equal-width text buttons, 已支付, 重新支付 and 未支付. The view only lays
 * out the buttons and exposes them. Click handlers are attached by whoever holds it, through the
 * getters.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui.view<br/>
 * <b>类名称</b>：FrgDialogPayView<br/>
 * <b>类描述</b>：PayDialogFragment展示的View<br/>
 */
public class FrgDialogPayView extends LinearLayout {

	private Button payedBtn;
	private Button repayBtn;
	private Button notPayBtn;

	public FrgDialogPayView(final Context context) {
		this(context, null, 0);
	}

	public FrgDialogPayView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FrgDialogPayView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		));

		// 第一个提示标签
		TextView tipTv = new TextView(context);
		tipTv.setText("本次的支付订单是否完成？");
		tipTv.setTextColor(Color.parseColor("#333333"));
		tipTv.setTextSize(18f);
		tipTv.setGravity(Gravity.CENTER);
		tipTv.setPadding(0, 32, 0, 32);
		this.addView(tipTv);

		// 控制按钮部分
		LinearLayout controlLinear = new LinearLayout(context);
		controlLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		));
		controlLinear.setOrientation(LinearLayout.HORIZONTAL);
		controlLinear.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

		// Width 0 with weight 1 gives each child an equal share of the row, so each of the three
		// buttons takes one third of the width. The same params object is passed to all three
		// buttons, so changing lp or one button's params later changes all of them.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT
		);
		lp.weight = 1;

		// ”已支付“按钮
		payedBtn = new Button(context);
		// Clearing the background drops the default button frame, so each button appears as flat
		// text.
		payedBtn.setBackgroundDrawable(null);
		payedBtn.setGravity(Gravity.CENTER);
		payedBtn.setPadding(16, 16, 16, 16);
		payedBtn.setText("已支付");
		payedBtn.setTextSize(16f);
		payedBtn.setTextColor(Color.parseColor("#999999"));
		payedBtn.setLayoutParams(lp);
		controlLinear.addView(payedBtn);

		// ”重新支付“按钮
		repayBtn = new Button(context);
		repayBtn.setBackgroundDrawable(null);
		repayBtn.setGravity(Gravity.CENTER);
		repayBtn.setPadding(16, 16, 16, 16);
		repayBtn.setText("重新支付");
		repayBtn.setTextSize(16f);
		// The retry button alone is orange; the other two are grey.
		repayBtn.setTextColor(Color.parseColor("#ff9000"));
		repayBtn.setLayoutParams(lp);
		controlLinear.addView(repayBtn);

		// ”未支付“按钮
		notPayBtn = new Button(context);
		notPayBtn.setBackgroundDrawable(null);
		notPayBtn.setGravity(Gravity.CENTER);
		notPayBtn.setPadding(16, 16, 16, 16);
		notPayBtn.setText("未支付");
		notPayBtn.setTextSize(16f);
		notPayBtn.setTextColor(Color.parseColor("#999999"));
		notPayBtn.setLayoutParams(lp);
		controlLinear.addView(notPayBtn);

		this.addView(controlLinear);
	}

	/**
	 * Each getter returns a button created in the constructor, never null once the view exists.
	 */
	public Button getNotPayBtn() {
		return notPayBtn;
	}

	public Button getPayedBtn() {
		return payedBtn;
	}

	public Button getRepayBtn() {
		return repayBtn;
	}
}

/*
 * Builds a 48dp black title bar in code, with a transparent back button showing white 返回 text and
 * a centered white 确认支付 title. The bar attaches no click handler itself; the owner gets the button
 * through getBackBtn and wires it.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.pay66.utils.DpUtils;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui.view<br/>
 * <b>类名称</b>：AcPayToolbar<br/>
 * <b>类描述</b>：AcPay活动的标题栏部分<br/>
 */
public class AcPayToolbar extends RelativeLayout {

	private Button backBtn;

	public AcPayToolbar(final Context context) {
		this(context, null, 0);
	}

	public AcPayToolbar(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AcPayToolbar(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setBackgroundColor(Color.parseColor("#000000"));

		// Full width, with the height converted from 48dp to pixels by DpUtils.dp2px.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DpUtils.dp2px(context, 48)
		));

		// 返回按钮
		backBtn = new Button(context);
		// A transparent background removes the default button frame, leaving only the text.
		backBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		backBtn.setText("返回");
		backBtn.setTextSize(20f);
		backBtn.setTextColor(Color.parseColor("#ffffff"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		);
		lp.addRule(RelativeLayout.ALIGN_LEFT);//左对齐
		backBtn.setLayoutParams(lp);
		this.addView(backBtn);

		// 标题部分
		TextView title = new TextView(context);
		title.setText("确认支付");
		title.setTextSize(20f);
		title.setTextColor(Color.parseColor("#ffffff"));
		// lp is reassigned to a new object rather than changed, so the back button keeps its own
		// params.
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);//水平居中+垂直居中
		title.setLayoutParams(lp);
		this.addView(title);
	}

	/**
	 * Returns the button created in the constructor, which is non-null once the toolbar exists.
	 */
	public Button getBackBtn() {
		return backBtn;
	}
}

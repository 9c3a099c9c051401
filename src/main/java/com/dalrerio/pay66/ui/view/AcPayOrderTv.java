package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.pay66.utils.DpUtils;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui.view<br/>
 * <b>类名称</b>：AcPayOrderTv<br/>
 * <b>类描述</b>：展示订单信息的tv<br/>
 */
public class AcPayOrderTv extends TextView {

	/**
	 * Builds a full-width, wrap-height order-detail text in dark grey at 16sp, with margins for a
	 * vertical LinearLayout.
	 */
	public AcPayOrderTv(final Context context) {
		super(context);
		this.setTextSize(16f);
		this.setTextColor(Color.parseColor("#333333"));
		// This padding is in raw pixels, not dp, unlike the margins below; 16px equals 8dp at
		// density 2.0.
		this.setPadding(16, 16, 16, 16);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(
				DpUtils.dp2px(context, 8), DpUtils.dp2px(context, 8),
				DpUtils.dp2px(context, 8), DpUtils.dp2px(context, 8)
		);
		this.setLayoutParams(lp);
	}

}

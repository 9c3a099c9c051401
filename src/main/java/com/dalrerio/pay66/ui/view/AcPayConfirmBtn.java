package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrerio.pay66.utils.DpUtils;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui.view<br/>
 * <b>类名称</b>：AcPayConfirmBtn<br/>
 * <b>类描述</b>：确认支付按钮，按下变灰<br/>
 */
public class AcPayConfirmBtn extends Button {

	/**
	 * Builds a full-width orange "确认支付" button with white 18sp text, a grey pressed look, and a
	 * fixed height and margins for a vertical LinearLayout.
	 */
	public AcPayConfirmBtn(final Context context) {
		super(context);
		this.setText("确认支付");
		this.setTextSize(18f);
		this.setTextColor(Color.parseColor("#ffffff"));
		this.setBackgroundColor(Color.parseColor("#ff9000"));
		// ButtonTouchListener receives this button, so it can change the button's look while it is
		// pressed.
		this.setOnTouchListener(new ButtonTouchListener(this));

		// Sizes are in dp, converted by DpUtils. At density 2.0 the height of 48dp becomes 96px
		// and each 16dp margin becomes 32px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtils.dp2px(context, 48));
		lp.setMargins(
				DpUtils.dp2px(context, 16), DpUtils.dp2px(context, 16),
				DpUtils.dp2px(context, 16), DpUtils.dp2px(context, 16)
		);
		this.setLayoutParams(lp);
	}

}

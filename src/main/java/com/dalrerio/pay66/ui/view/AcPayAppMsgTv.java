/*
 * A TextView preset to show one piece of app information in grey 14sp text. It spans the full
 * width with an 8dp margin on each side, through LinearLayout params.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.pay66.utils.DpUtils;

/**
 * <b>包名称</b>：com.dalrerio.pay66.ui.view<br/>
 * <b>类名称</b>：AcPayAppMsgTv<br/>
 * <b>类描述</b>：自定义的展示app信息的ts<br/>
 */
public class AcPayAppMsgTv extends TextView {

	public AcPayAppMsgTv(final Context context) {
		this(context, null, 0);
	}

	public AcPayAppMsgTv(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AcPayAppMsgTv(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// setLetterSpacing exists only from API 21, so older devices keep the default spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.setLetterSpacing(0.001f);
		}
		this.setTextSize(14f);
		this.setTextColor(Color.parseColor("#999999"));
		// Padding is 16 raw pixels and is not converted like the margins below, so it takes up
		// relatively less space on denser screens.
		this.setPadding(16, 16, 16, 16);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(
				DpUtils.dp2px(context, 8), DpUtils.dp2px(context, 8),
				DpUtils.dp2px(context, 8), DpUtils.dp2px(context, 8)
		);
		this.setLayoutParams(lp);
	}

}

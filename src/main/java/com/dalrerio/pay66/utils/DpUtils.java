package com.dalrerio.pay66.utils;

import android.content.Context;

/**
 * <b>包名称</b>：com.dalrerio.pay66.utils<br/>
 * <b>类名称</b>：DpUtils<br/>
 * <b>类描述</b>：dp转px<br/>
 */
public final class DpUtils {

	public static int dp2px(final Context context, final float dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15dp at
		// density 1.5 is 22.5, plus 0.5 is 23.0, giving 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}

/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.dalrerio.pay66.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * <b>包名称</b>：com.dalrerio.pay66.utils<br/>
 * <b>类名称</b>：AppInstallChecker<br/>
 * <b>类描述</b>：检查支付所需的APP是否安装<br/>
 */
public final class AppInstallChecker {

	public static boolean isInstalled(final Context context, final String packageName) {
		try {
			// Flag 0 asks for no extra info; a missing package throws NameNotFoundException, which
			// becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}

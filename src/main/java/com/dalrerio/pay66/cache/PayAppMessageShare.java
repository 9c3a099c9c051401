/*
 * Stores the app profile returned by initialization in a private SharedPreferences file and reads
 * each field back on its own. saveAppMessage writes all six string fields through one editor, and
 * each static getter reopens the same file under SHARE_NAME. Getters return "" for a field never
 * written. getKeyApplicationId is the exception: it returns null until a save has happened, so
 * callers can tell "never saved" from "saved as empty".
 */
package com.dalrerio.pay66.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrerio.pay66.vo.AppMessage;

/**
 * <b>包名称</b>：com.dalrerio.pay66.cache<br/>
 * <b>类名称</b>：PayAppMessageShare<br/>
 * <b>类描述</b>：封装存储app信息的Share<br/>
 */
public class PayAppMessageShare {

	public static String getKeyAppName(final Context context) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		return share.getString(KEY_APP_NAME, "");
	}

	public static String getKeyApplicationId(final Context context) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		// contains() separates the two cases. After any save the key exists, because null ids are
		// stored as "", so null here means saveAppMessage has never run on this file.
		return share.contains(KEY_APPLICATION_ID) ? share.getString(KEY_APPLICATION_ID, "") : null;
	}

	public static String getKeyShowMail(final Context context) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		return share.getString(KEY_SHOW_MAIL, "");
	}

	public static String getKeyShowPhone(final Context context) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		return share.getString(KEY_SHOW_PHONE, "");
	}

	public static String getKeyShowQq(final Context context) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		return share.getString(KEY_SHOW_QQ, "");
	}

	public static String getKeyShowWx(final Context context) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		return share.getString(KEY_SHOW_WX, "");
	}

	public static final void saveAppMessage(final Context context, final AppMessage appMessage) {
		SharedPreferences share = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();

		// A null field is stored as "" so every key exists after a save. A later save overwrites
		// all six values, including any the new message leaves null.
		editor.putString(KEY_APP_NAME, appMessage.getAppName() == null ? "" : appMessage.getAppName());
		editor.putString(KEY_APPLICATION_ID,
				appMessage.getApplicationId() == null ? "" : appMessage.getApplicationId());
		editor.putString(KEY_SHOW_MAIL,
				appMessage.getShowMail() == null ? "" : appMessage.getShowMail());
		editor.putString(KEY_SHOW_PHONE,
				appMessage.getShowPhone() == null ? "" : appMessage.getShowPhone());
		editor.putString(KEY_SHOW_QQ, appMessage.getShowQq() == null ? "" : appMessage.getShowQq());
		editor.putString(KEY_SHOW_WX, appMessage.getShowWx() == null ? "" : appMessage.getShowWx());

		// apply() updates the in-memory values at once and writes to disk in the background.
		// Getters called right after see the new values.
		editor.apply();
	}

	private static final String SHARE_NAME = "66Pay";
	private static final String KEY_APP_NAME = "appName";
	private static final String KEY_APPLICATION_ID = "applicationId";
	private static final String KEY_SHOW_MAIL = "showMail";
	private static final String KEY_SHOW_PHONE = "showPhone";
	private static final String KEY_SHOW_QQ = "showQQ";
	private static final String KEY_SHOW_WX = "showWX";
	private static final String KEY_PACKAGE_NAME = "packageName";

}

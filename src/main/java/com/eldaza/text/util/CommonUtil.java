package com.eldaza.text.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.bmob.v3.BmobUser;

import com.tencent.cos.xml.CosXmlService;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

public class CommonUtil {

    /**
     * A copy of the drawable tinted with the color resource; the shared drawable keeps its own color.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static void tintMenuIcon(Context context, MenuItem item, int colorRes) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, ContextCompat.getColor(context, colorRes));
            item.setIcon(icon);
        }
    }

    /**
     * True when the device's region is mainland China.
     */
    public static boolean isChinaLocale() {
        return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Only the digits 0-9, at least one.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The text in the given color, to append to other text.
     */
    public static SpannableString getColoredText(int color, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The byte size an uploaded image carries after the last "_" of its base name ("uuid_size").
     */
    public static long parseSuffixId(String name) {
        return parseSuffixNumber(name);
    }

    /**
     * The number after the last "_" of a base name ("label_x_size" for an attachment); 0 when
     * there is none.
     */
    public static long parseSuffixNumber(String name) {
        String suffix = StringUtils.substringAfterLast(name, "_");
        return isNumeric(suffix) ? Long.parseLong(suffix) : 0;
    }

    /**
     * True while a Bmob user is logged in.
     */
    public static boolean isLoggedIn() {
        return BmobUser.getCurrentUser() != null;
    }

    /**
     * The cloud storage service, signed with the key pair the "ASDYTRUHJ2" endpoint hands out.
     */
    public static CosXmlService createCosService(Context context, String secretId, String secretKey) {
        return new CosXmlService(context, secretId, secretKey);
    }
}

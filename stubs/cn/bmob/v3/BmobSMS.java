package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's BmobSMS: each request makes a random six-digit code for the phone and
 * writes the text message to the log (tag BmobSMS) instead of sending it. A code is good once, for
 * verifySmsCode or BmobUser.resetPasswordBySMSCode; a new request replaces it.
 */
public class BmobSMS {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static int lastSmsId;

    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        final int smsId;
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
            smsId = ++lastSmsId;
        }
        Log.i("BmobSMS", "SMS " + smsId + " to " + phone + " (template " + template + "): your verification code is " + code);
        Bmob.post(() -> listener.done(smsId, null));
    }

    public static void verifySmsCode(String phone, String code, final UpdateListener listener) {
        boolean valid;
        synchronized (codes) {
            valid = code != null && code.equals(codes.get(phone));
            if (valid) {
                codes.remove(phone);
            }
        }
        final BmobException e = valid ? null : new BmobException(207, "sms code invalid");
        Bmob.post(() -> listener.done(e));
    }

    /** The phone the code was sent to, which uses the code up; null for an unknown code. */
    static String takePhoneOfCode(String code) {
        synchronized (codes) {
            for (Map.Entry<String, String> sent : codes.entrySet()) {
                if (sent.getValue().equals(code)) {
                    codes.remove(sent.getKey());
                    return sent.getKey();
                }
            }
            return null;
        }
    }
}

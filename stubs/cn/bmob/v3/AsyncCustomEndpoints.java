package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import org.json.JSONObject;

/**
 * Stand-in for the Bmob SDK's AsyncCustomEndpoints (cloud functions): a cloud function of the local
 * backend answers the text set for its name in the app's SharedPreferences file "bmob_cloud"; for
 * the storage function "ASDYTRUHJ2" that is the storage key pair "secretId|secretKey". A name with
 * nothing set fails with code 404.
 */
public class AsyncCustomEndpoints {

    public static final String SETTINGS = "bmob_cloud";

    public void callEndpoint(String name, JSONObject params, final CloudCodeListener listener) {
        final String answer = Bmob.getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(name, null);
        final BmobException e = answer == null
                ? new BmobException(404, "cloud function " + name + " is not set up in " + SETTINGS) : null;
        Bmob.post(() -> listener.done(answer, e));
    }
}

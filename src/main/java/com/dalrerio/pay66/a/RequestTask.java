/*
 * Runs one request off the main thread and reports the outcome to a CommonListener. onPreExecute
 * shows a progress dialog only when a Context was given, then calls onStartLis. doInBackground
 * turns the first RequestParams' PayRequest into JSON and sends it through HttpMethodNDK.
 * onPostExecute closes the dialog, parses the reply, calls one of onErrorLis, onError or
 * onSuccessLis, then onCompletedLis. errorName carries a failure reason from the background step
 * to onPostExecute.
 */
package com.dalrerio.pay66.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalrerio.pay66.HttpMethodNDK;
import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.utils.DateUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求task
 * 
 */
public final class RequestTask extends AsyncTask<RequestParams, Void, Object> {
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Never set to true here, so the dialog always gets the Back-key listener rather than the
	 * cancel listener.
	 */
	private boolean cancelable = false;
	private String errorName;
	private CommonListener listener;

	protected final void onPreExecute() {
		super.onPreExecute();
		// Without a Context no dialog appears, but onStartLis still runs.
		if (context != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(cancelable);
				if (!cancelable) {
					progressDialog.setOnKeyListener(new DismissKeyListener(this));
				}
				if (cancelable) {
					progressDialog.setOnCancelListener(new CancelListener(this));
				}
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
		listener.onStartLis();
	}

	protected final Object doInBackground(RequestParams... params) {
		return sendRequest(params);
	}

	public RequestTask(CommonListener listener) {
		this.listener = listener;
	}

	public RequestTask(CommonListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Description: 请求用method
	 * 
	 * @param params
	 * @return String 返回类型
	 */
	private String sendRequest(RequestParams... params) {
		// Returns the raw reply text or null. errorName is set to APP_NEED_INIT when no params are
		// given or there is no applicationId, and to REQUEST_JSON or REQUEST_ILLACCESS when
		// building the body fails.
		String res = null;
		if (params != null && params.length > 0) {
			// Only the first RequestParams is used, and any others are ignored.
			RequestParams r = params[0];
			if (r.data.applicationId == null) {
				errorName = ErrorCode.APP_NEED_INIT.name();
			} else {
				try {
					PayRequest request = r.data;
					String bodyData;
					if (request == null) {
						bodyData = "";
					} else {
						JSONObject json = new JSONObject();
						json.put("accessTime", DateUtils.getNowDateTime());
						json.put("applicationId", request.applicationId);
						if (request.packageName != null) {
							json.put("packageName", request.packageName);
						}
						json.put("method", request.method);
						json.put("sdkVersion", request.sdkVersion);
						json.put("imei", request.imei);
						json.put("channel", request.channel);
						json.put("latitude", request.latitude);
						json.put("longitude", request.longitude);
						Object param = request.param;
						// A non-empty, non-String param is flattened into a nested object keyed by
						// the fields declared on its own class, not inherited ones. For example,
						// fields orderId and consume give {"orderId":…,"consume":…}. A String or
						// null param is put as it is.
						if (param != null && !"".equals(param) && !(param instanceof String)) {
							// 通过反射把参数对象的字段逐个放入JSON
							Field[] fields = param.getClass().getDeclaredFields();
							JSONObject paramJson = new JSONObject();
							for (Field field : fields) {
								field.setAccessible(true);
								paramJson.put(field.getName(), field.get(param));
							}
							json.put("param", paramJson);
						} else {
							json.put("param", param);
						}
						new StringBuilder("buildRequestParam-json=").append(json.toString());
						bodyData = json.toString();
					}
					// Whatever connectHttp returns becomes the result passed to onPostExecute.
					res = new HttpMethodNDK().connectHttp(bodyData);
				} catch (JSONException e) {
					e.printStackTrace();
					errorName = ErrorCode.REQUEST_JSON.name();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					errorName = ErrorCode.REQUEST_ILLACCESS.name();
				} catch (Throwable e) {
					throw e;
				}
			}
		} else {
			errorName = ErrorCode.APP_NEED_INIT.name();
		}
		return res;
	}

	/**
	 * Used by the Back-key listener, onPostExecute and onCancelled. Clearing the reference makes
	 * any later call do nothing.
	 */
	public final void dismissDialog() {
		if (context != null && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected final void onPostExecute(Object result) {
		// The background step returns only a String or null, so the cast holds.
		String resultJSON = (String) result;
		super.onPostExecute(resultJSON);
		dismissDialog();
		// A null reply covers both local failures and a null send result; in the latter case
		// errorName may still be null.
		if (resultJSON == null) {
			listener.onErrorLis(errorName);
		} else {
			try {
				ApiResponse response;
				if (resultJSON == null) {
					response = null;
				} else {
					JSONObject json = new JSONObject(resultJSON);
					response = new ApiResponse();
					// Missing or null fields keep their defaults (status false, code 0, msg null).
					// So {"code":4102,"msg":"x"} ends in onError(4102, "x").
					if (!json.isNull("status")) {
						response.status = json.getBoolean("status");
					}
					if (!json.isNull("msg")) {
						response.msg = json.getString("msg");
					}
					if (!json.isNull("code")) {
						response.code = json.getInt("code");
					}
				}
				// Server failures pass the server's own code and message, not an ErrorCode name.
				if (response != null && !response.status) {
					listener.onError(response.code, response.msg);
				} else if (response != null && response.status) {
					listener.onSuccessLis(resultJSON);
				} else {
					listener.onErrorLis(ErrorCode.API_NET_ERROR.name());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorName = ErrorCode.RESPONSE_JSON.name();
				listener.onErrorLis(errorName);
			}
		}
		listener.onCompletedLis();
	}

	/**
	 * After cancellation AsyncTask skips onPostExecute, so no listener callback runs and only the
	 * dialog is closed.
	 */
	protected final void onCancelled() {
		super.onCancelled();
		dismissDialog();
	}
}

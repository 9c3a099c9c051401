package com.dalrerio.pay66.utils;

import android.os.AsyncTask;

/**
 * <b>包名称</b>：com.dalrerio.pay66.utils<br/>
 * <b>类名称</b>：BaseAsyncTask<br/>
 * <b>类描述</b>：异步任务工具类<br/>
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}

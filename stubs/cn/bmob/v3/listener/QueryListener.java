package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Stand-in for the Bmob SDK's QueryListener: answer of BmobSMS.requestSMSCode, on the main thread. */
public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}

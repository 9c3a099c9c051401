package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Stand-in for the Bmob SDK's UpdateListener: answer of update, SMS checks and password resets, on the main thread. */
public abstract class UpdateListener {
    public abstract void done(BmobException e);
}

package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Stand-in for the Bmob SDK's FindListener: answer of BmobQuery.findObjects, on the main thread.
 * The query learns which table to read from this class's type argument, so it is subclassed with a
 * concrete type (new FindListener&lt;TextNotice&gt;() {...}).
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> result, BmobException e);
}

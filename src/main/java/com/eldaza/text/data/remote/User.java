package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import cn.bmob.v3.BmobUser;

/**
 * The app's account, stored through Bmob like the other remote classes, so field names are the
 * stored keys. Nick name and description are read after login; nothing here sets them.
 */
@Keep
public class User extends BmobUser {

    private String nickName;
    private String desc;

    public String getNickName() {
        return nickName;
    }

    public String getDesc() {
        return desc;
    }
}

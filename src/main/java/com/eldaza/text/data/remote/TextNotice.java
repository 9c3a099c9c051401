/*
 * A Bmob data object for one notice: title, url, desc, a visibility flag, a version code and name,
 * a public flag and an int type. Three public int constants, 0 to 2, name audiences in their
 * comments, but nothing in the class makes type hold one of them. toString prints the eight fields
 * declared here under the label Notice, and none inherited from BmobObject.
 */
package com.eldaza.text.data.remote;

import android.support.annotation.Keep;

import cn.bmob.v3.BmobObject;

/**
 * @description Notice
 */
@Keep
public class TextNotice extends BmobObject {

    /**
     * TYPE_ALL is 0, which is also the value type holds on a new object.
     */
    public final static int TYPE_ALL = 0; // 所有用户
    public final static int TYPE_GUEST = 1; // 游客用户
    public final static int TYPE_UNPAYED = 2; // 没有支付的用户

    private String title;
    private String url;
    private String desc;
    private boolean visible;
    private int versionCode;
    /**
     * The field is named isPublic, the same as its getter, while the setter is named setPublic.
     */
    private boolean isPublic;
    private int type;
    private String version;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Null strings print as the text null inside the quotes, so a missing title appears as
        // title='null'.
        return "Notice{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                ", visible=" + visible +
                ", versionCode=" + versionCode +
                ", isPublic=" + isPublic +
                ", type=" + type +
                ", version='" + version + '\'' +
                '}';
    }
}

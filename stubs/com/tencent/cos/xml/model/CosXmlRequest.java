package com.tencent.cos.xml.model;

import java.util.Set;

/** Stand-in for the Tencent COS XML SDK's CosXmlRequest: the bucket and the object's path in it. */
public abstract class CosXmlRequest {

    private String bucket;
    private String cosPath;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    /** The local store takes no signed requests, so the signature's lifetime and keys go unused. */
    public void setSign(long signDurationSeconds, Set<String> headerKeys, Set<String> parameterKeys) {
    }
}

package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Stand-in for the Tencent COS XML SDK's PutObjectRequest: uploads a local file (srcPath) or bytes (data). */
public class PutObjectRequest extends CosXmlRequest {

    private String srcPath;
    private byte[] data;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

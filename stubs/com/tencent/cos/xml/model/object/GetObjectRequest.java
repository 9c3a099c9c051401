package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Stand-in for the Tencent COS XML SDK's GetObjectRequest: the object is saved in savePath under its file name. */
public class GetObjectRequest extends CosXmlRequest {

    private final String savePath;

    public GetObjectRequest(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}

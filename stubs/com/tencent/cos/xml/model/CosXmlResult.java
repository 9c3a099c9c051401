package com.tencent.cos.xml.model;

import com.tencent.cos.xml.model.tag.CosError;

/** Stand-in for the Tencent COS XML SDK's CosXmlResult: the HTTP-like status of a request and its error. */
public abstract class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    /** Null when the request succeeded. */
    public CosError error;

    public int getHttpCode() {
        return httpCode;
    }

    public String printError() {
        return error != null ? error.toString() : httpCode + " " + httpMessage;
    }
}

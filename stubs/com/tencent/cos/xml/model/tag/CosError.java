package com.tencent.cos.xml.model.tag;

/** Stand-in for the Tencent COS XML SDK's CosError: the error a failed request's result carries. */
public class CosError {

    public String code;
    public String message;
    public String resource;

    public CosError(String code, String message, String resource) {
        this.code = code;
        this.message = message;
        this.resource = resource;
    }

    @Override
    public String toString() {
        return "CosError{code=" + code + ", message=" + message + ", resource=" + resource + "}";
    }
}

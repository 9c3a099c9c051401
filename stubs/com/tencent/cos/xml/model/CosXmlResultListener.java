package com.tencent.cos.xml.model;

/**
 * Stand-in for the Tencent COS XML SDK's CosXmlResultListener: answer of an async request, called
 * on the service's worker thread. onFail gets the result with its code and error.
 */
public interface CosXmlResultListener {

    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlResult result);
}

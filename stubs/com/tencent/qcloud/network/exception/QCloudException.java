package com.tencent.qcloud.network.exception;

/** Stand-in for the Tencent QCloud SDK's QCloudException, thrown by the local CosXmlService's sync calls. */
public class QCloudException extends Exception {

    private final QCloudExceptionType exceptionType;
    private final String detailMessage;

    public QCloudException(QCloudExceptionType exceptionType, String detailMessage) {
        super(exceptionType + ": " + detailMessage);
        this.exceptionType = exceptionType;
        this.detailMessage = detailMessage;
    }

    public QCloudExceptionType getExceptionType() {
        return exceptionType;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}

package com.tencent.qcloud.network.exception;

/** Stand-in for the Tencent QCloud SDK's exception types, as thrown by the local CosXmlService. */
public enum QCloudExceptionType {
    /** The request lacks what it needs, such as its bucket, path or the file to upload. */
    INVALID_REQUEST,
    /** The request could not be carried out (here: reading or writing the local store failed). */
    REQUEST_EXECUTE_FAILED
}

package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.CosXmlResultListener;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.GetObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.tag.CosError;
import com.tencent.qcloud.network.exception.QCloudException;
import com.tencent.qcloud.network.exception.QCloudExceptionType;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for the Tencent COS XML SDK's CosXmlService (cloud object storage that can't be reached
 * from here): each bucket is a folder under a root directory on this machine, and an object is the
 * file at its path in that folder. The root is the path set under "root" in the app's
 * SharedPreferences file "cos_local", by default files/cos of the app. Results carry the HTTP-like
 * code of the service: 200, or 404 for an object that isn't there. Async calls run on a worker
 * thread and answer the listener there.
 */
public class CosXmlService {

    public static final String SETTINGS = "cos_local";

    private final File root;

    /** The local store takes no signed requests, so the key pair isn't needed here. */
    public CosXmlService(Context context, String secretId, String secretKey) {
        root = new File(context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString("root", new File(context.getFilesDir(), "cos").getPath()));
    }

    /** Copies the object into the request's savePath under the object's file name. */
    public GetObjectResult getObject(GetObjectRequest request) throws QCloudException {
        File object = objectFile(request);
        if (!object.isFile()) {
            return status(new GetObjectResult(), 404, "Not Found",
                    new CosError("NoSuchKey", "The specified key does not exist.", request.getCosPath()));
        }
        try {
            FileUtils.copyFile(object, new File(request.getSavePath(), object.getName()));
        } catch (IOException e) {
            throw new QCloudException(QCloudExceptionType.REQUEST_EXECUTE_FAILED, e.getMessage());
        }
        return status(new GetObjectResult(), 200, "OK", null);
    }

    /** Stores the request's data, or else the file at its srcPath, as the object. */
    public PutObjectResult putObject(PutObjectRequest request) throws QCloudException {
        File object = objectFile(request);
        try {
            if (request.getData() != null) {
                FileUtils.writeByteArrayToFile(object, request.getData());
            } else if (request.getSrcPath() != null && new File(request.getSrcPath()).isFile()) {
                FileUtils.copyFile(new File(request.getSrcPath()), object);
            } else {
                throw new QCloudException(QCloudExceptionType.INVALID_REQUEST,
                        "nothing to upload: no data and no file at " + request.getSrcPath());
            }
        } catch (IOException e) {
            throw new QCloudException(QCloudExceptionType.REQUEST_EXECUTE_FAILED, e.getMessage());
        }
        return status(new PutObjectResult(), 200, "OK", null);
    }

    public void getObjectAsync(final GetObjectRequest request, final CosXmlResultListener listener) {
        async(request, listener, new GetObjectResult(), () -> getObject(request));
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        async(request, listener, new PutObjectResult(), () -> putObject(request));
    }

    private interface Call {
        CosXmlResult run() throws QCloudException;
    }

    private void async(final CosXmlRequest request, final CosXmlResultListener listener,
                       final CosXmlResult failed, final Call call) {
        new Thread(() -> {
            CosXmlResult result;
            try {
                result = call.run();
            } catch (QCloudException e) {
                String type = e.getExceptionType().name();
                result = status(failed, 0, type, new CosError(type, e.getDetailMessage(), request.getCosPath()));
            }
            if (result.httpCode >= 200 && result.httpCode < 300) {
                listener.onSuccess(request, result);
            } else {
                listener.onFail(request, result);
            }
        }, "CosXmlService").start();
    }

    private File objectFile(CosXmlRequest request) throws QCloudException {
        if (request.getBucket() == null || request.getCosPath() == null) {
            throw new QCloudException(QCloudExceptionType.INVALID_REQUEST, "bucket and cosPath are needed");
        }
        return new File(new File(root, request.getBucket()), request.getCosPath());
    }

    private static <R extends CosXmlResult> R status(R result, int httpCode, String httpMessage, CosError error) {
        result.httpCode = httpCode;
        result.httpMessage = httpMessage;
        result.error = error;
        return result;
    }
}

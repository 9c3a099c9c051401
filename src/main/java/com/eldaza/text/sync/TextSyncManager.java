/*
 * Runs a two-way sync of the signed-in user's texts, tags, images and attachments between the
 * local DataRepository and cloud object storage, and keeps a Bmob record of each sync. startSync
 * checks the user and the running flag, loads the newest TextSyncInfo for that user and applies
 * its disable, type, device and sync-time rules. When a sync is due, prepareSync estimates storage
 * use and fetches storage credentials from a cloud endpoint. syncWithCloud then works on a worker
 * thread: it downloads the user's JSON source, uploads pending local files, merges remote texts
 * and tags by update time, uploads the merged JSON and writes the sync record. The steps share the
 * credentials, syncInfo, localTexts and counters held on the single instance, finishSync clears
 * them and releases the running flag, and results reach the UI as EventBus posts and toasts.
 */
package com.eldaza.text.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.eldaza.text.App;
import com.eldaza.text.base.ErrorMessages;
import com.eldaza.text.event.DefaultStringWrapper;
import com.eldaza.text.event.DefaultBooleanWrapper;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.RemoteSource;
import com.eldaza.text.data.remote.TextSyncInfo;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.util.CommonUtil;
import com.eldaza.text.util.DeviceUtil;
import com.eldaza.text.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.GetObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.network.exception.QCloudException;
import com.tencent.qcloud.network.exception.QCloudExceptionType;

import id.zelory.compressor.Compressor;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Single-instance sync mode; the sync is a chain of asynchronous callbacks, so its state lives in
 * fields rather than being passed between the steps.
 */
public class TextSyncManager extends SyncMode {

    /**
     * Guard against overlapping syncs. startSync sets it before the first network call, and only
     * finishSync clears it. isEnabled reports it, so it reads true for the whole time a sync is in
     * progress.
     */
    private static boolean running = false;

    private static TextSyncManager instance = new TextSyncManager();

    /**
     * Storage credentials that prepareSync fills from the cloud endpoint reply. syncWithCloud uses
     * them to build the CosXmlService, and finishSync resets both to empty.
     */
    private String secretId = "";
    private String secretKey = "";
    /**
     * Newest sync record for the user, set in startSync. It stays null when the user has none, and
     * syncWithCloud then saves a new record instead of updating this one.
     */
    private TextSyncInfo syncInfo;

    /**
     * Index of local texts by uuid. syncWithCloud rebuilds it on each run to match downloaded
     * texts against local ones.
     */
    private Map<String, Text> localTexts = new HashMap<>();

    /**
     * Number of texts in the merged list and the character length of its JSON. Both are written
     * into the sync record, and each successful download or first upload sets them again.
     */
    private long dataCount;
    private long dataSize;
    /**
     * Running total from prepareSync. Only finishSync sets it back to zero, so a sync that skipped
     * finishSync would add onto the old total.
     */
    private long storageBytes;

    /**
     * Adds up a storage estimate over all texts that are not deleted, then, back on the main
     * thread, checks it against the 500 MiB cap. Under the cap, it asks the cloud endpoint for
     * credentials and starts syncWithCloud. Over the cap, or when the endpoint fails, it posts a
     * message and ends the sync.
     */
    private void prepareSync(DataRepository repository) {
        repository.getAllTexts()
                .flatMap(new Func1<List<Text>, Observable<Text>>() {
                    @Override
                    public Observable<Text> call(List<Text> texts) {
                        return Observable.from(texts);
                    }
                })
                .filter(new Func1<Text, Boolean>() {
                    @Override
                    public Boolean call(Text text) {
                        // Deleted texts are left out of the estimate.
                        return !text.getDeleted();
                    }
                })
                .doOnNext(new Action1<Text>() {
                    @Override
                    public void call(Text text) {
                        // rough estimate of the cloud storage used by this text and its attachments
                        storageBytes += StringUtils.length(text.getContent()) * 4 + 200;

                        // defaultString turns a null list into "", which splits to an empty array,
                        // so the loop is skipped. StringUtils.split also drops empty tokens
                        // between repeated '|'.
                        String[] images = StringUtils.split(StringUtils.defaultString(text.getImages()), "|");
                        for (String i : images) {
                            // Each entry is a stored image URL. Images uploaded by syncWithCloud
                            // carry their byte length after '_' in the name, for example base name
                            // "x_2048" for "x_2048.jpg", and the number CommonUtil parses from
                            // this base name is added to the total.
                            String fileName = FilenameUtils.getBaseName(i);
                            storageBytes += CommonUtil.parseSuffixId(fileName);
                        }

                        String[] files = StringUtils.split(StringUtils.defaultString(text.getAttachment()), "|");
                        for (String f : files) {
                            // Attachments keep their local file name when uploaded, and the number
                            // CommonUtil parses from that base name is added.
                            String fileName = FilenameUtils.getBaseName(f);
                            storageBytes += CommonUtil.parseSuffixNumber(fileName);
                        }
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Text>>() {
                    @Override
                    public void call(List<Text> texts) {
                        Log.d("TextSyncBL", "storage: " + storageBytes);

                        // 500 * 1024 * 1024 = 524288000, which still fits in an int before the
                        // comparison with the long total.
                        if (storageBytes > 500 * 1024 * 1024) {
                            EventBus.getDefault().post(new DefaultStringWrapper("已超出云端最大容量，请升级套餐"));
                            finishSync();
                        } else {
                            AsyncCustomEndpoints endpoints = new AsyncCustomEndpoints();
                            // Calls a named cloud function with no parameters. Its reply is split
                            // on '|', and the first two tokens become the credentials.
                            endpoints.callEndpoint("ASDYTRUHJ2", null, new CloudCodeListener() {
                                @Override
                                public void done(Object o, BmobException e) {
                                    if (e == null) {
                                        String[] ids = StringUtils.split(o.toString(), "|");
                                        secretId = ids[0];
                                        secretKey = ids[1];

                                        // Runs only after both credentials are set, because
                                        // syncWithCloud builds its storage client from them.
                                        syncWithCloud();
                                    } else {
                                        Log.e("TextSyncBL", "get asd fail: " + e.getMessage());
                                        // The Bmob error code and message are turned into a
                                        // user-facing text and posted. finishSync then releases
                                        // the running flag.
                                        EventBus.getDefault().post(new DefaultStringWrapper(ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage())));
                                        finishSync();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns the one shared instance typed as SyncMode, so every caller works on the same running
     * flag and state.
     */
    public static SyncMode getInstance() {
        return instance;
    }

    /**
     * Public address of an object in a storage bucket: the base set under "url" in the storage
     * settings (CosXmlService.SETTINGS), by default the storage's folder on this machine, then the
     * bucket and the object's path.
     */
    public static String publicUrl(Context context, String bucket, String path) {
        SharedPreferences settings = context.getSharedPreferences(CosXmlService.SETTINGS, Context.MODE_PRIVATE);
        File root = new File(settings.getString("root", new File(context.getFilesDir(), "cos").getPath()));
        // cosPath values begin with "/", so a bucket of "image" and a path of "/u1/a_10.jpg" give
        // the base followed by "/image/u1/a_10.jpg".
        return settings.getString("url", Uri.fromFile(root).toString()) + "/" + bucket + path;
    }

    /**
     * Does the whole transfer inside Observable.create on a new thread, using blocking storage
     * calls. onNext means the merged source was uploaded, and onError carries a user-facing
     * message. Both onCompleted and onError lead to finishSync on the main thread.
     */
    private void syncWithCloud() {
        Observable.create(new Action1<Emitter<Void>>() {
            @Override
            public void call(Emitter<Void> subscriber) {

                Context context = App.getInstance();
                Gson gson = App.getInstance().getGson();
                DataRepository repository = App.getInstance().getDataRepository();

                // startSync returned early when no user was signed in, so this user is expected to
                // be present.
                User user = BmobUser.getCurrentUser(User.class);

                // One source file per user in the "text" bucket; for example, user id "u1" gives
                // "/u1-source.json".
                String cosPath = "/" + user.getObjectId() + "-source.json";
                String savePath = context.getFilesDir().getPath();
                LogUtil.logInfo("TextSyncBL", "cosPath: " + cosPath);

                // The download is written to the app files directory at savePath + cosPath, which
                // is the same path as target below.
                GetObjectRequest getObjectRequest = new GetObjectRequest(savePath);
                getObjectRequest.setBucket("text");
                getObjectRequest.setCosPath(cosPath);
                // Signs the request for 10 * 60 = 600 seconds. The same window is used for every
                // request in this method.
                getObjectRequest.setSign(10 * 60L, null, null);

                File target = new File(savePath + cosPath);
                // Removes any leftover copy first, so the file read after a 2xx reply comes only
                // from this download.
                FileUtils.deleteQuietly(target);

                CosXmlService cosXmlService = CommonUtil.createCosService(context, secretId, secretKey);

                try {
                    LogUtil.logInfo("TextSyncBL", "get json: " + savePath);
                    GetObjectResult getObjectResult = cosXmlService.getObject(getObjectRequest);

                    LogUtil.logInfo("TextSyncBL", "result: " + getObjectResult.getHttpCode());

                    RemoteSource remoteSource = null;
                    // 2xx: a source already exists, so local files are uploaded and both sides are
                    // merged. 404: no source yet, so one is built from local data. Any other reply
                    // leaves remoteSource null, and nothing is uploaded.
                    if (getObjectResult.getHttpCode() >= 200 && getObjectResult.getHttpCode() < 300) {
                        Log.i("TextSyncBL", "download json success：" + target.length());

                        // RemoteSource keeps the text list and the tag list as JSON strings inside
                        // its own JSON, so each is parsed a second time below.
                        remoteSource = gson.fromJson(FileUtils.readFileToString(target, "UTF-8"),
                                RemoteSource.class);

                        Type textListType = new TypeToken<List<Text>>() {
                        }.getType();
                        List<Text> remoteTextList = gson.fromJson(remoteSource.getJson(), textListType);
                        List<Text> localTextList = repository.listTexts();

                        // Rebuilt from the repository on each run, so texts from an earlier sync
                        // are not matched.
                        localTexts.clear();
                        for (Text t : localTextList) {
                            localTexts.put(t.getUuid(), t);

                            // The local image list holds paths of images not yet uploaded, joined
                            // by '|'. Each path is removed from it once its upload succeeds.
                            String[] images = StringUtils.split(StringUtils.defaultString(t.getLocalImages()), "|");
                            for (String path : images) {
                                File image = new File(path);
                                // A missing file is skipped but stays in the local list, so later
                                // syncs will try it again.
                                if (!image.exists()) {
                                    LogUtil.logInfo("TextSyncBL", "image no exist: " + image.getName());
                                    continue;
                                }

                                LogUtil.logInfo("TextSyncBL", "image: " + image.getName() + ", file size: " + image.length());

                                String extension = FilenameUtils.getExtension(image.getName());

                                // Only images over 1 MiB are compressed, and only JPEG/JPG or PNG
                                // ones. Other types are uploaded as they are.
                                if (image.length() > 1024 * 1024) {
                                    if (StringUtils.equalsIgnoreCase(extension, "jpeg")
                                            || StringUtils.equalsIgnoreCase(extension, "jpg")) {
                                        try {
                                            long lastSize = image.length();
                                            // Writes a scaled copy, at most 1620x2880 and quality
                                            // 75, into a temp folder. The original stays until the
                                            // size check below.
                                            File file = new Compressor(context)
                                                    .setMaxWidth(1620)
                                                    .setMaxHeight(2880)
                                                    .setQuality(75)
                                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                    .setDestinationDirectoryPath(Bmob.getFilesDir().getAbsolutePath() + File.separator + "imageTemp")
                                                    .compressToFile(image);
                                            // The copy replaces the original at the same path only
                                            // when it is smaller, so the path stored in the text
                                            // stays valid.
                                            if (lastSize > file.length()) {
                                                FileUtils.forceDelete(image);
                                                FileUtils.moveFile(file, image);
                                            }
                                            LogUtil.logInfo("TextSyncBL", "jpg compress : " + Formatter.formatFileSize(context, lastSize) + "->" + Formatter.formatFileSize(context, image.length()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (StringUtils.equalsIgnoreCase(extension, "png")) {
                                        try {
                                            long lastSize = image.length();
                                            File file = new Compressor(context)
                                                    .setMaxWidth(1620)
                                                    .setMaxHeight(2880)
                                                    .setQuality(75)
                                                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                                                    .setDestinationDirectoryPath(Bmob.getFilesDir().getAbsolutePath() + File.separator + "imageTemp")
                                                    .compressToFile(image);
                                            if (lastSize > file.length()) {
                                                FileUtils.forceDelete(image);
                                                FileUtils.moveFile(file, image);
                                            }
                                            LogUtil.logInfo("TextSyncBL", "png compress : " + Formatter.formatFileSize(context, lastSize) + "->" + Formatter.formatFileSize(context, image.length()));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Checked after compression. An image over 30 MiB ends the whole
                                // sync with a message, and uploads already made for earlier files
                                // stay recorded on their texts.
                                if (image.length() > 30 * 1024 * 1024) {
                                    subscriber.onError(new Exception("单张图片不能超过30M"));
                                    subscriber.onCompleted();
                                    return;
                                }

                                // Random name with the byte length after '_'. For example, a
                                // 2048-byte jpg gives "/u1/<uuid>_2048.jpg", and this number is
                                // what prepareSync later finds in the name.
                                String imagePath = "/" + user.getObjectId() + "/" + UUID.randomUUID().toString() + "_" + image.length() + "." + extension;
                                PutObjectRequest putObjectRequest = new PutObjectRequest();
                                putObjectRequest.setBucket("image");
                                putObjectRequest.setCosPath(imagePath);
                                putObjectRequest.setSrcPath(path);
                                putObjectRequest.setSign(10 * 60L, null, null);
                                // Blocking upload on this worker thread.
                                PutObjectResult putObjectResult = cosXmlService.putObject(putObjectRequest);
                                // A non-2xx reply ends the sync. The return still runs the finally
                                // block, which deletes the download and completes the stream.
                                if (putObjectResult.getHttpCode() < 200 || putObjectResult.getHttpCode() >= 300) {
                                    subscriber.onError(new Exception("upload fail: " + putObjectResult.getHttpCode()));
                                    return;
                                }

                                String remote = publicUrl(context, "image", imagePath);
                                LogUtil.logInfo("TextSyncBL", "remote: " + imagePath);

                                // Read again from t, because earlier loop passes have already
                                // moved other paths between the two lists.
                                String[] localImages = StringUtils.split(StringUtils.defaultString(t.getLocalImages()), "|");
                                String[] remoteImages = StringUtils.split(StringUtils.defaultString(t.getImages()), "|");

                                LogUtil.logInfo("TextSyncBL", "local: " + localImages.length + ", remote: " + remoteImages.length);
                                // Moves one entry. For example, local "a|b" with remote "" becomes
                                // local "b" and remote "URL_a" after a is uploaded. removeElement
                                // removes only the first matching path.
                                String[] newLocal = ArrayUtils.removeElement(localImages, path);
                                String[] newRemote = ArrayUtils.add(remoteImages, remote);
                                t.setLocalImages(StringUtils.join(newLocal, "|"));
                                t.setImages(StringUtils.join(newRemote, "|"));
                                LogUtil.logInfo("TextSyncBL", "upload local: " + newLocal.length + ", remote: " + newRemote.length);

                                // Marks the text changed and saves it after each upload, so a
                                // failure on a later file leaves this upload's URL stored in the
                                // database.
                                t.setIsSynced(false);
                                repository.replaceText(t);
                            }

                            // Attachments follow the same move from local list to remote list as
                            // images, but with a 50 MiB limit, no compression and the "file"
                            // bucket.
                            String[] files = StringUtils.split(StringUtils.defaultString(t.getLocalAttachment()), "|");
                            for (String path : files) {
                                File file = new File(path);
                                if (!file.exists()) {
                                    LogUtil.logInfo("TextSyncBL", "file no exist: " + file.getName());
                                    continue;
                                }

                                LogUtil.logInfo("TextSyncBL", "file: " + file.getName() + ", file size: " + file.length());

                                if (file.length() > 50 * 1024 * 1024) {
                                    subscriber.onError(new Exception("文件不能超过50M"));
                                    subscriber.onCompleted();
                                    return;
                                }

                                // The remote name is the local file name unchanged, under the
                                // user's folder.
                                String filePath = "/" + user.getObjectId() + "/" + file.getName();
                                PutObjectRequest putObjectRequest = new PutObjectRequest();
                                putObjectRequest.setBucket("file");
                                putObjectRequest.setCosPath(filePath);
                                putObjectRequest.setSrcPath(path);
                                putObjectRequest.setSign(10 * 60L, null, null);
                                PutObjectResult putObjectResult = cosXmlService.putObject(putObjectRequest);
                                if (putObjectResult.getHttpCode() < 200 || putObjectResult.getHttpCode() >= 300) {
                                    subscriber.onError(new Exception("upload fail: " + putObjectResult.getHttpCode()));
                                    return;
                                }

                                String remote = publicUrl(context, "file", filePath);
                                LogUtil.logInfo("TextSyncBL", "remote: " + filePath);

                                String[] localFiles = StringUtils.split(StringUtils.defaultString(t.getLocalAttachment()), "|");
                                String[] remoteFiles = StringUtils.split(StringUtils.defaultString(t.getAttachment()), "|");

                                LogUtil.logInfo("TextSyncBL", "local: " + localFiles.length + ", remote: " + remoteFiles.length);
                                String[] newLocal = ArrayUtils.removeElement(localFiles, path);
                                String[] newRemote = ArrayUtils.add(remoteFiles, remote);
                                t.setLocalAttachment(StringUtils.join(newLocal, "|"));
                                t.setAttachment(StringUtils.join(newRemote, "|"));
                                LogUtil.logInfo("TextSyncBL", "upload local: " + newLocal.length + ", remote: " + newRemote.length);

                                t.setIsSynced(false);
                                repository.replaceText(t);
                            }
                        }

                        // Matches by uuid. A remote text with a strictly newer updateTime replaces
                        // the local one, while an equal or older one leaves the local text as it
                        // is. Unknown uuids are inserted as new texts.
                        if (!CollectionUtils.isEmpty(remoteTextList)) {
                            for (Text remote : remoteTextList) {
                                if (localTexts.containsKey(remote.getUuid())) {
                                    Text local = localTexts.get(remote.getUuid());

                                    if (remote.getUpdateTime() > local.getUpdateTime()) {
                                        LogUtil.logInfo("TextSyncBL", "update: " + local.getUuid());
                                        // Takes the local row id, so replaceText overwrites that
                                        // row instead of adding a second one.
                                        remote.setId(local.getId());
                                        // Marked unsynced, so the marking pass after upload flags
                                        // it as synced together with the rest.
                                        remote.setIsSynced(false);
                                        repository.replaceText(remote);
                                    }
                                } else {
                                    LogUtil.logInfo("TextSyncBL", "create: " + remote.getUuid());
                                    repository.insertText(remote);
                                }
                            }
                        }

                        remoteSource.setJson(gson.toJson(repository.listTexts()));

                        Type tagListType = new TypeToken<List<Tag>>() {
                        }.getType();
                        // Tags are matched by name, not by uuid. A newer remote tag updates the
                        // local one, and an unknown name is inserted.
                        List<Tag> remoteTagList = gson.fromJson(remoteSource.getTags(), tagListType);
                        if (!CollectionUtils.isEmpty(remoteTagList)) {
                            for (Tag remote : remoteTagList) {
                                Tag local = repository.findTag(remote.getName());
                                if (local != null) {
                                    if (remote.getUpdateTime() > local.getUpdateTime()) {
                                        LogUtil.logInfo("TextSyncBL", "update tag: " + local.getName());
                                        remote.setId(local.getId());
                                        remote.setIsSynced(false);
                                        repository.updateTag(remote);
                                    }
                                } else {
                                    LogUtil.logInfo("TextSyncBL", "create tag: " + remote.getUuid());
                                    repository.insertTag(remote);
                                }
                            }
                        }

                        // Reads the repository again after both merges, so the uploaded JSON holds
                        // the merged texts and tags.
                        List<Text> all = repository.listTexts();
                        remoteSource.setJson(gson.toJson(all));
                        remoteSource.setTags(gson.toJson(repository.listTags()));

                        // dataCount counts the texts that listTexts returns. dataSize is the JSON
                        // string's length in characters, not in bytes.
                        dataCount = all.size();
                        dataSize = remoteSource.getJson().length();

                    } else if (getObjectResult.getHttpCode() == 404) {
                        // First sync for this user: the source is built from the local texts and
                        // tags only. No local files are uploaded in this branch.
                        List<Text> textList = repository.listTexts();
                        List<Tag> tagList = repository.listTags();

                        remoteSource = new RemoteSource();
                        remoteSource.setUserId(user.getObjectId());
                        remoteSource.setJson(gson.toJson(textList));
                        remoteSource.setTags(gson.toJson(tagList));

                        dataCount = textList.size();
                        dataSize = remoteSource.getJson().length();
                    } else if (getObjectResult.getHttpCode() < 300 && getObjectResult.getHttpCode() >= 200) {
                        subscriber.onError(new Exception("get error: " + getObjectResult.getHttpCode()));
                    } else if (getObjectResult.error != null) {
                        // A non-2xx reply with an error body ends the sync with the storage
                        // service's message.
                        Log.e("TextSyncBL", "error: " + getObjectResult.error.toString());
                        subscriber.onError(new Exception(getObjectResult.error.message));
                    } else {
                        subscriber.onError(new Exception("get error: " + getObjectResult.getHttpCode()));
                    }

                    // Set only after a 2xx download or a 404, so the merged source is uploaded
                    // only in those cases.
                    if (remoteSource != null) {
                        Log.d("TextSyncBL", "put source");

                        PutObjectRequest request = new PutObjectRequest();
                        request.setBucket("text");
                        request.setCosPath(cosPath);
                        // The whole source is sent from memory as bytes, to the same path it was
                        // downloaded from.
                        request.setData(gson.toJson(remoteSource).getBytes());
                        request.setSign(10 * 60L, null, null);

                        PutObjectResult result = cosXmlService.putObject(request);
                        if (result.getHttpCode() >= 200 && result.getHttpCode() < 300) {
                            Log.i("TextSyncBL", "put result: " + result.httpMessage);

                            // Only after the source upload succeeds are all texts and tags still
                            // flagged unsynced marked synced and saved.
                            List<Text> texts = repository.listTexts();
                            for (Text text : texts) {
                                if (!text.getIsSynced()) {
                                    text.setIsSynced(true);
                                    repository.replaceText(text);
                                }
                            }

                            List<Tag> tags = repository.listTags();
                            for (Tag tag : tags) {
                                if (!tag.getIsSynced()) {
                                    tag.setIsSynced(true);
                                    repository.updateTag(tag);
                                }
                            }

                            // One timestamp goes both to the remote record and to the local
                            // "sync_time". startSync compares the two for equality to decide
                            // whether a full sync is needed.
                            long l = System.currentTimeMillis();
                            // Updates the record loaded by startSync, or saves a new one when the
                            // user had none.
                            if (syncInfo != null) {
                                syncInfo.setSyncTime(l);
                                syncInfo.setUserId(user.getObjectId());
                                syncInfo.setDataCount(dataCount);
                                syncInfo.setDataSize(dataSize);
                                syncInfo.setDevice(DeviceUtil.getDeviceId(context));
                                // Type 1 is written here. startSync refuses to sync when the
                                // newest record has a type greater than 1.
                                syncInfo.setType(1);
                                syncInfo.setOsVersion(Build.VERSION.SDK_INT);
                                syncInfo.setVersion("1.6.0");
                                syncInfo.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e == null) {
                                            // The local time is stored only when the record write
                                            // succeeds. If it fails, the local and remote times
                                            // differ, and the next startSync runs a full sync.
                                            PreferenceManager.getDefaultSharedPreferences(App.getInstance())
                                                    .edit()
                                                    .putLong("sync_time", l)
                                                    .apply();

                                            LogUtil.logInfo("TextSyncBL", "update sync time: " + l);
                                        }
                                    }
                                });
                            } else {
                                syncInfo = new TextSyncInfo();
                                syncInfo.setSyncTime(l);
                                syncInfo.setUserId(user.getObjectId());
                                syncInfo.setDataCount(dataCount);
                                syncInfo.setDataSize(dataSize);
                                syncInfo.setDevice(DeviceUtil.getDeviceId(context));
                                syncInfo.setType(1);
                                syncInfo.setOsVersion(Build.VERSION.SDK_INT);
                                syncInfo.setVersion("1.6.0");
                                syncInfo.save(new SaveListener<String>() {
                                    @Override
                                    public void done(String s, BmobException e) {
                                        if (e == null) {
                                            PreferenceManager.getDefaultSharedPreferences(App.getInstance())
                                                    .edit()
                                                    .putLong("sync_time", l)
                                                    .apply();

                                            LogUtil.logInfo("TextSyncBL", "new sync time: " + l);
                                        }
                                    }
                                });
                            }

                            // Emitted while the record write is still pending, so the success
                            // event does not wait for it.
                            subscriber.onNext(null);
                        } else {
                            subscriber.onError(new Exception("put error: " + result.getHttpCode()));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Storage client failures are turned into user-facing messages: a request that
                    // could not run becomes a timeout message, and other client errors pass on
                    // their detail message.
                    if (e instanceof QCloudException) {
                        if (((QCloudException) e).getExceptionType() == QCloudExceptionType.REQUEST_EXECUTE_FAILED) {
                            subscriber.onError(new Exception("网络连接超时"));
                        } else {
                            subscriber.onError(new Exception(((QCloudException) e).getDetailMessage()));
                        }
                    } else if (e instanceof SocketTimeoutException) {
                        subscriber.onError(new Exception("连接超时，请重试"));
                    } else {
                        subscriber.onError(e);
                    }
                    LogUtil.logError("TextSyncBL", "download json error", e);
                } finally {
                    // Runs on every exit from the try, including the early returns, so the
                    // downloaded source file is removed and the stream is completed.
                    FileUtils.deleteQuietly(target);
                    subscriber.onCompleted();
                }
            }
        }, Emitter.BackpressureMode.DROP)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {

                    @Override
                    public void onNext(Void aVoid) {
                        LogUtil.logInfo("TextSyncBL", "sync success");
                        // Posts the success event with its default value.
                        EventBus.getDefault().post(new DefaultBooleanWrapper());
                    }

                    @Override
                    public void onCompleted() {
                        finishSync();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TextSyncBL", "onError: " + e.getMessage());
                        // The message comes from the exceptions built above. finishSync then
                        // releases the running flag.
                        EventBus.getDefault().post(new DefaultStringWrapper(e.getMessage()));
                        finishSync();
                    }
                });
    }

    /**
     * Resets shared state so the next startSync begins clean. dataCount and dataSize are left as
     * they are, because each successful download or first upload sets them again.
     */
    private void finishSync() {
        LogUtil.logInfo("TextSyncBL", "sync complete");
        running = false;
        secretId = "";
        secretKey = "";
        localTexts.clear();
        syncInfo = null;

        storageBytes = 0;
    }

    @Override
    public boolean isEnabled() {
        return running;
    }

    /**
     * Signed-out users are ignored, and a second call during a sync only shows a toast. Otherwise
     * it loads the newest sync record and decides between stopping, running prepareSync, or
     * checking for local unsynced changes.
     */
    @Override
    public void startSync() {
        final Context context = App.getInstance();
        final DataRepository repository = App.getInstance().getDataRepository();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        final User user = BmobUser.getCurrentUser(User.class);
        if (user == null) {
            LogUtil.logInfo("TextSyncBL", "no user");
        } else if (running) {
            Toast.makeText(context, "正在同步中...", Toast.LENGTH_SHORT).show();
        } else {
            // Set before the asynchronous query, so calls made while it is pending are turned
            // away.
            running = true;
            LogUtil.logInfo("TextSyncBL", "user: " + user.getUsername());

            BmobQuery<TextSyncInfo> query = new BmobQuery<>();
            // Newest record for this user: filtered by userId, sorted by createdAt descending,
            // limited to one.
            query.addWhereEqualTo("userId", user.getObjectId());
            query.setLimit(1);
            query.order("-createdAt");
            query.findObjects(new FindListener<TextSyncInfo>() {
                @Override
                public void done(List<TextSyncInfo> list, BmobException e) {
                    if (e == null) {
                        // No record yet, so a sync runs with syncInfo left null, and syncWithCloud
                        // creates the first record.
                        if (list.size() <= 0) {
                            LogUtil.logInfo("TextSyncBL", "sync info list is null");
                            prepareSync(repository);
                        } else {
                            Log.d("TextSyncBL", "sync info size: " + list.size());
                            syncInfo = list.get(0);

                            if (syncInfo.isDisable()) {
                                Toast.makeText(context, "同步功能已被禁止", Toast.LENGTH_SHORT).show();
                                // Each stop in this method posts an empty string event before
                                // calling finishSync.
                                EventBus.getDefault().post(new DefaultStringWrapper());
                                finishSync();
                            } else {
                                LogUtil.logInfo("TextSyncBL", "sync info type: " + syncInfo.getType() + ", local: 1");
                                // A record whose type is above 1 stops the sync.
                                if (syncInfo.getType() > 1) {
                                    Toast.makeText(context, "当前版本过旧，请升级最新版本", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new DefaultStringWrapper());
                                    finishSync();
                                } else if (!sharedPreferences.getBoolean("isPayed", false) &&
                                        ((System.currentTimeMillis() - syncInfo.getSyncTime() < 10 * 60 * 1000) && !StringUtils.isEmpty(syncInfo.getDevice()) && !StringUtils.equals(syncInfo.getDevice(), DeviceUtil.getDeviceId(context)))) {
                                    LogUtil.logInfo("TextSyncBL", "sync error unPayed: " + syncInfo.toString());
                                    Toast.makeText(context, "当前已在其他设备登陆过，请10分钟后再试，或解锁高级版享有多设备同步", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new DefaultStringWrapper());
                                    finishSync();
                                } else {

                                    long localSync = sharedPreferences.getLong("sync_time", 0);
                                    LogUtil.logInfo("TextSyncBL", "sync remote time:" + syncInfo.getSyncTime());
                                    LogUtil.logInfo("TextSyncBL", "sync local time:" + localSync);

                                    // 0 means this device has no stored time. A different time
                                    // means the remote record was written by another sync, or the
                                    // last record write failed, so a full sync runs.
                                    if (localSync == 0 || syncInfo.getSyncTime() != localSync) {
                                        prepareSync(repository);
                                    } else {
                                        // Times match, so only local changes can need a sync.
                                        // hasUnSynced is checked on an io thread, and prepareSync
                                        // runs only when it returns true.
                                        Observable.create(new Action1<Emitter<Boolean>>() {
                                            @Override
                                            public void call(Emitter<Boolean> subscriber) {
                                                if (repository.hasUnSynced()) {
                                                    LogUtil.logInfo("TextSyncBL", "hasUnSynced: true");
                                                    subscriber.onNext(true);
                                                } else {
                                                    LogUtil.logInfo("TextSyncBL", "hasUnSynced: false");
                                                    try {
                                                        // Waits one second, then posts false and ends the
                                                        // sync without any network transfer.
                                                        Thread.sleep(1000);

                                                        EventBus.getDefault().post(new DefaultBooleanWrapper(false));
                                                        finishSync();
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                        subscriber.onError(e);
                                                    }
                                                }

                                                subscriber.onCompleted();
                                            }
                                        }, Emitter.BackpressureMode.DROP)
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(new Observer<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        LogUtil.logInfo("TextSyncBL", "hasUnSynced onCompleted");
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        LogUtil.logError("TextSyncBL", "hasUnSynced error", e);
                                                    }

                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        // Called from the io thread. prepareSync moves its
                                                        // result handling to the main thread itself.
                                                        prepareSync(repository);
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    } else {
                        e.printStackTrace();
                        LogUtil.logError("TextSyncBL", "get sync info fail: ", e);
                        // Query failures are posted as a user-facing message, and finishSync then
                        // releases the running flag.
                        EventBus.getDefault().post(new DefaultStringWrapper(ErrorMessages.getErrorMessage(e.getErrorCode(), e.getMessage())));
                        finishSync();
                    }
                }
            });
        }
    }
}

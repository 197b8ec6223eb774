/*
 * Queues message attachment uploads and runs them one at a time through the shared UploadManager,
 * turning each finished upload into an updated message model. startUpload stores the model in
 * pendingModels under its client sequence and builds one or two UploadTasks based on message type.
 * submitTask writes a temp-table row and hands each task to the producer thread built over
 * taskQueue. A worker loop takes tasks from taskQueue, decrypts encrypted files, starts the upload
 * and blocks on a one-count latch until onSuccess or onFailure releases it. Success writes the
 * remote URL into the content model and passes a converted MsgBean to the stored
 * PreprocessingCallback; failure marks the message failed and reports it.
 */
package com.alneno.base.message;

import android.text.TextUtils;
import android.util.ArrayMap;

import apkmanager.stringen.v1.H9036c7ab;

import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.drasano.code.ErrorCodeBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.listener.PreprocessingCallback;
import com.alneno.base.oss.UploadException;
import com.alneno.base.oss.UploadListener;
import com.alneno.base.oss.UploadManager;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.MessageTempEntity;
import com.alneno.jimsdk.jetim.callback.interfaces.OnMessageUploadListener;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgFileContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgImageContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVideoContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVoiceContent;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.alneno.jimsdk.utils.XORCipherUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 不直接调用OSS，而是通过队列来管理附件上传，逐个执行
 */
public class AttachUploadManager implements UploadListener {
    /**
     * Tasks waiting for upload; the worker loop takes from it and the producer thread is
     * constructed over the same queue.
     */
    public BlockingQueue<UploadTask> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Two threads: one runs processQueue for good and the other runs productThread, so any further
     * submitted job would wait.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);
    /* 存储当前正在上传的消息 */
    public Map<String, MessageModel> pendingModels = new ConcurrentHashMap<>();
    /**
     * Upload listeners keyed by chat id; a later registerListener for the same chat replaces the
     * earlier one.
     */
    public ArrayMap<String, OnMessageUploadListener> listeners = new ArrayMap<>();
    /**
     * Time of the last progress notification, used to limit listener calls to one per 500 ms;
     * reset to 0 before each upload.
     */
    public long lastProgressTime;
    public UploadProductThread productThread;
    /**
     * Only one callback is kept: each startUpload call replaces it, so every later completed
     * upload goes to the most recent callback.
     */
    public PreprocessingCallback callback;
    /**
     * Latch of the upload in flight; replaced for each task in uploadAndWait and counted down by
     * the result callbacks.
     */
    public CountDownLatch latch;

    /**
     * Starts the queue worker, then the producer thread over the same taskQueue, and last
     * registers this instance for UploadManager callbacks.
     */
    private AttachUploadManager() {
        startQueueProcessor();
        productThread = new UploadProductThread(taskQueue);
        executor.execute(productThread);
        UploadManager.getInstance().addListener(this);
    }


    /**
     * The holder class is initialised on first call, so the threads and listener registration
     * start then; class initialisation yields a single instance even under concurrent first calls.
     */
    public static AttachUploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Removing the model means any later task for it is skipped, because uploadAndWait ignores
     * keys with no pending model; the waiting worker is released before the message is marked
     * failed.
     */
    @Override
    public void onFailure(String key, Exception e) {
        Logger.logWarn(H9036c7ab._se_v1("").intern() + e.getMessage());
        // The pending-model key is the first segment of the upload key after splitting on a fixed
        // pattern; every callback and uploadAndWait use this same split.
        String modelKey = key.split(H9036c7ab._se_v1("").intern())[0];
        MessageModel model = pendingModels.remove(modelKey);
        releaseLatch();
        if (model != null) {
            handleUploadError(model, e);
        }
    }

    /**
     * Updates the model's percentage on every event but notifies the chat's listener at most once
     * per 500 ms.
     */
    @Override
    public void onProgress(String key, long totalSize, long progress) {
        Logger.logWarn(H9036c7ab._se_v1("").intern() + totalSize + H9036c7ab._se_v1("").intern() + progress);
        String modelKey = key.split(H9036c7ab._se_v1("").intern())[0];
        MessageModel model = pendingModels.get(modelKey);
        if (model == null) return;
        /*正在上传 回调进度*/
        int percent = (int) (progress * 1.0f / totalSize * 100);
        model.setProgress(percent);

        long now = System.currentTimeMillis();
        // Because uploadAndWait resets lastProgressTime to 0, the first event of each upload
        // always passes this check.
        if (now - lastProgressTime >= 500) {
            lastProgressTime = now;
            OnMessageUploadListener listener = getUploadListener(model.getChatId());
            if (listener != null) {
                listener.onUploadProgress(model);
            }
        }
    }

    /**
     * Thumbnail uploads only write a URL into the content model and leave the model pending so the
     * main file can follow; the main upload removes the model, applies its result and forwards it.
     */
    @Override
    public void onSuccess(String key, UploadResult result) {
        String modelKey = key.split(H9036c7ab._se_v1("").intern())[0];
        MessageModel model = pendingModels.get(modelKey);
        // Even with the model gone, the latch is released so the worker does not stay blocked.
        if (model == null){
            releaseLatch();
            return;
        }

        // Image thumbnail: the model stays in pendingModels because its main upload still has to
        // report.
        if (key.endsWith(H9036c7ab._se_v1("").intern())){/*上传后将本地的缩略图替换为上传返回的URL*/
            releaseLatch();
            SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + key);
            MsgImageContent bizModelResult = (MsgImageContent) model.getMessageTypeBaseModel();
            bizModelResult.setThumbPath(result.getUrl());
            return;
        } else if (key.endsWith(H9036c7ab._se_v1("").intern())){/*视频缩略图上传成功*/
            releaseLatch();
            SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(),
                    H9036c7ab._se_v1("").intern() + key + H9036c7ab._se_v1("").intern() + result.getUrl());
            MsgVideoContent bizModelResult = (MsgVideoContent) model.getMessageTypeBaseModel();/*直接使用原本的bizModel*/
            bizModelResult.setThumbOriginPath(result.getUrl());
            return;
        }
        // Removal decides which callback completes the model; a second success for the same key
        // finds nothing and only releases the latch.
        MessageModel messageModel = pendingModels.remove(modelKey);
        releaseLatch();
        if (messageModel == null) {
            return;
        }
        applyUploadResult(messageModel, result);/*上传成功的结果构建*/
        MsgBean msgBean = OIMMsgBeanConverterUtils.toMsgBean(messageModel);
        if (callback != null) {
            callback.onPreprocessed(msgBean);
        }
    }

    @Override
    public void onStart(String key) {
        /*上传开始只记录日志，结果由 onSuccess / onFailure 处理*/
        Logger.logWarn(H9036c7ab._se_v1("").intern());
    }

    /**
     * 生成任务并提交到队列
     */
    public final void submitTask(UploadTask task) {
        // Null tasks or tasks without a model are dropped before any database row is written.
        if (task == null) return;
        MessageModel model = task.getMessageModel();
        if (model == null) {
            return;
        }
        MessageTempEntity tempEntity = new MessageTempEntity(model.getChatId(), model.getClientSeq());
        // The temp row keyed by chat id and client sequence is written before the task is queued;
        // handleUploadError deletes the same row on failure.
        DbManager.getInstance().getMessageTempManager().insert(tempEntity);/*将消息添加到消息临时表*/
        productThread.addTask(task);
    }


    /**
     * 判断上传成功或失败时释放锁，让下一个能继续执行
     */
    public final void releaseLatch() {
        // Null until the first uploadAndWait, so callbacks arriving before any upload do nothing
        // here.
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Blocks the worker until the upload's success or failure callback counts the latch down,
     * which serialises uploads. Tasks whose model is no longer pending, such as a video file after
     * its thumbnail failed, are skipped without uploading.
     */
    public final void uploadAndWait(UploadTask task) {
        lastProgressTime = 0;
        String modelKey = task.getKey().split(H9036c7ab._se_v1("").intern())[0];
        MessageModel model = pendingModels.get(modelKey);
        if (model == null) return;

        // Created before upload() so a callback fired during that call counts down this latch
        // rather than an older one.
        latch = new CountDownLatch(1);
        UploadManager.getInstance().upload(task.getFilePath(), task.getBusinessType(), task.getKey());/*启动上传任务*/
        try {
            if (latch != null) {
                latch.await();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the next take() in processQueue then throws and ends
            // the loop.
            Thread.currentThread().interrupt();
        }
    }

    public OnMessageUploadListener getUploadListener(String chatId) {
        return listeners.get(chatId);
    }

    public final void startQueueProcessor() {
        executor.execute(() -> processQueue());
    }

    /**
     * 循环取出队列中的任务并逐个上传
     */
    public final void processQueue() {
        // Runs for the life of the executor thread; only an interrupt ends it.
        while (true) {
            try {
                UploadTask task = taskQueue.take();/*取出任务*/

                // Encrypted local files are decrypted first and the task is pointed at the
                // decrypted path.
                if (XORCipherUtil.isEncryptedFile(task.getFilePath())) {
                    try {
                        String decryptedFileUrl = XORCipherUtil.decryptFile(task.getFilePath());
                        task.setFilePath(decryptedFileUrl);
                    } catch (IOException e) {
                        // A decryption error fails the message and moves on without waiting, since
                        // no upload or latch was started; the model may already be gone, so null
                        // can be passed.
                        handleUploadError(pendingModels.remove(task.getKey().split(H9036c7ab._se_v1("").intern())[0]), e);
                        continue;
                    }
                }
                uploadAndWait(task);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }


    /**
     * Builds an error code from the message type and, for UploadException, its media error type,
     * then reports it. When a model is given, it is marked failed, its temp row removed and it is
     * passed to the message manager's send-failure handling; a null model is still reported, with
     * a null chat id.
     */
    public final void handleUploadError(MessageModel model, Exception error) {
        ErrorCodeBuilder errorCodeBuilder = ErrorCodeBuilder.create();
        errorCodeBuilder.withModule(H9036c7ab._se_v1("").intern());
        if (model != null) {
            // Types 1, 2, 5 and 4 each get their own sub-module; any other type, including 3, gets
            // an empty one.
            if (model.getMessageType() == 1) {
                errorCodeBuilder.withMediaSubModule(H9036c7ab._se_v1("").intern());
            } else if (model.getMessageType() == 2) {
                errorCodeBuilder.withMediaSubModule(H9036c7ab._se_v1("").intern());
            } else if (model.getMessageType() == 5) {
                errorCodeBuilder.withMediaSubModule(H9036c7ab._se_v1("").intern());
            } else if (model.getMessageType() == 4) {
                errorCodeBuilder.withMediaSubModule(H9036c7ab._se_v1("").intern());
            } else {
                errorCodeBuilder.withMediaSubModule("");
            }
        }

        if (error instanceof UploadException) {
            errorCodeBuilder.withMediaErrorType(((UploadException) error).getMediaErrorType());
        } else {
            errorCodeBuilder.withMediaErrorType("");
        }
        RecordHelper.getInstance().reportTcpResult(model == null ? null : model.getChatId(), model,
                H9036c7ab._se_v1("").intern(), errorCodeBuilder.build(), error);
        if (model != null) {
            if (error instanceof UploadException){
                // Failure reason 6 is set only for UploadException; other errors keep the model's
                // existing reason.
                model.setSendFailureReason(6);
            }
            Logger.logWarn(String.format(H9036c7ab._se_v1("").intern(), model));
            // Upload status -1 is the failure counterpart of the 1 set in applyUploadResult;
            // message status becomes 3.
            model.setUploadFileStatus(-1);
            model.setMsgStatus(3);
            MessageTempEntity tempEntity = new MessageTempEntity(model.getChatId(), model.getClientSeq());
            DbManager.getInstance().getMessageTempManager().delete(tempEntity);
            MsgBean messageModel = OIMMsgBeanConverterUtils.toMsgBean(model);
            OIM.getInstance().getMessageManager().handleSendFailure(messageModel, error);
        }
    }


    public void registerListener(String chatId, OnMessageUploadListener listener) {
        listeners.put(chatId, listener);
    }

    /**
     * Only types 1 to 5 carry files. The model is stored under its client sequence before tasks
     * are queued so callbacks and uploadAndWait can find it.
     */
    public void startUpload(MessageModel messageModel, PreprocessingCallback callback) {
        if (messageModel == null) return;
        int type = messageModel.getMessageType();
        if (type != 5 && type != 3 && type != 1 && type != 2 && type != 4) {/*不需要上传文件的*/
            return;
        }
        this.callback = callback;
        String filePath = messageModel.getMessageTypeBaseModel().getLocalFilePath();
        String modelKey = messageModel.getClientSeq() + "";
        pendingModels.put(modelKey, messageModel);
        // Business types passed to UploadManager: 4 for images and video thumbnails, 5 for video,
        // 6 for voice and 7 for files.
        switch (type) {
            case 2: {
                /*执行视频缩略图的上传*/
                String thumbPath = ((MsgVideoContent) messageModel.getMessageTypeBaseModel()).getThumbLocalPath();
                // The thumbnail key adds a fixed suffix to the model key; onSuccess recognises
                // that suffix and keeps the model pending.
                String key = modelKey + H9036c7ab._se_v1("").intern();
                submitTask(new UploadTask(thumbPath, 4, key, messageModel));

                /*执行视频文件的上传*/
                submitTask(new UploadTask(filePath, 5, modelKey, messageModel));
                break;
            }
            case 1:
            // Type 3 uploads like an image, but applyUploadResult has no branch for it, so only
            // status and progress change.
            case 3: {
                /*执行图片文件的上传*/
                submitTask(new UploadTask(filePath, 4, modelKey, messageModel));
                break;
            }
            case 4: {
                /*执行语音文件的上传*/
                submitTask(new UploadTask(filePath, 6, modelKey, messageModel));
                break;
            }
            case 5:
                /*执行文件文件的上传*/
                submitTask(new UploadTask(filePath, 7, modelKey, messageModel));
                break;
            default:break;
        }
    }


    /**
     * Sets upload status 1 and progress 100, then writes the URL into the content model for types
     * 1, 2, 4 and 5.
     */
    public final void applyUploadResult(MessageModel model, UploadResult result) {
        String generateUrl = result.getUrl();
        model.setUploadFileStatus(1);
        model.setProgress(100);
        /* 更新业务模型 完整消息体 */
        if (model.getMessageType() == 1) {
            MsgImageContent bizModel = (MsgImageContent) model.getMessageTypeBaseModel();
            // A GIF uses its uploaded file as its own thumbnail, replacing any thumbnail URL;
            // otherwise an existing thumbnail is kept and the original URL is used only when none
            // is set.
            if (PictureMimeType.isUrlHasGif(generateUrl)) {
                bizModel.setThumbPath(generateUrl);
            }
            if (TextUtils.isEmpty(bizModel.getThumbPath())) {/*没有缩略图时使用原图地址*/
                bizModel.setThumbPath(generateUrl);
            }
            bizModel.setOriginPath(generateUrl);
        }
        if (model.getMessageType() == 2) {
            MsgVideoContent bizModel = (MsgVideoContent) model.getMessageTypeBaseModel();
            String sourcePath = H9036c7ab._se_v1("").intern() + generateUrl;
            SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), sourcePath);
            // Only the video URL is set here; the thumbnail URL came from its own earlier upload
            // in onSuccess.
            bizModel.setVideoOriginPath(generateUrl);
        }
        if (model.getMessageType() == 4) {
            MsgVoiceContent bizModel = (MsgVoiceContent) model.getMessageTypeBaseModel();
            bizModel.setOriginPath(generateUrl);
        }
        if (model.getMessageType() == 5) {
            MsgFileContent bizModel = (MsgFileContent) model.getMessageTypeBaseModel();
            bizModel.setOriginPath(generateUrl);
        }
    }

    public void unregisterListener(String chatId) {
        listeners.remove(chatId);
    }


    public static class InstanceHolder {
        public static final AttachUploadManager instance = new AttachUploadManager();
    }
}

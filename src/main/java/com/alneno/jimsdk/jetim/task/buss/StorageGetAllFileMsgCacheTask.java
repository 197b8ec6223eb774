/*
 * Builds descriptions of the cached file-type messages in one folder and hands them to a listener
 * on the main thread. run asks MessageCacheUtil for the cached files and turns each into a
 * FileEntity through buildFileEntity, dropping any that come back null. It then passes the list to
 * postResult, which posts notifyListener to the main thread only when a listener is set. The task
 * is meant to run off the main thread as a Runnable.
 */
package com.alneno.jimsdk.jetim.task.buss;

import com.owen.im.internal.cache.FileEntity;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.cache.file.FileUtil;
import com.owen.im.internal.cache.storage.StorageType;
import com.alneno.jimsdk.jetim.callback.interfaces.StorageGetCacheListListener;
import com.alneno.jimsdk.jetim.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class StorageGetAllFileMsgCacheTask implements Runnable {
    public String folderPath;
    public StorageGetCacheListListener listener;

    public StorageGetAllFileMsgCacheTask(final String folderPath, final StorageGetCacheListListener listener) {
        this.folderPath = folderPath;
        this.listener = listener;
    }

    /**
     * Runs on the main thread from postResult and assumes listener is non-null, which postResult
     * checks before posting.
     */
    public final void notifyListener(final ArrayList<FileEntity> arrayList) {
        this.listener.onGetCacheList(arrayList);
    }

    /**
     * Returns null for a null or missing file, or when reading its attributes throws, so one bad
     * file is skipped instead of aborting the whole list.
     */
    public final FileEntity buildFileEntity(final File file) {
        try {
            if (file != null && file.exists()) {
                final String absolutePath = file.getAbsolutePath();
                final String fileName = FileUtil.getFileName(file.getAbsolutePath());
                final FileEntity entity = new FileEntity();
                entity.setFileName(fileName);
                entity.setFilePath(absolutePath);
                entity.setFileExtension(FileUtil.getFileExtension(absolutePath));
                entity.setMimeType(FileUtil.getMimeType(absolutePath));
                entity.setModifyTime(FileUtil.getModifyTime(file));
                entity.setFileSize(file.length());
                return entity;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With no listener the list is built and then discarded, and nothing is posted.
     */
    public final void postResult(final ArrayList<FileEntity> list) {
        if (this.listener != null) {
            Utils.runOnMainThread(() -> notifyListener(list));
        }
    }

    @Override
    public void run() {
        try {
            final ArrayList<FileEntity> postResult = new ArrayList<FileEntity>();
            final Iterator<File> iterator = MessageCacheUtil.listCacheFiles(this.folderPath, StorageType.TYPE_FILE).iterator();
            while (iterator.hasNext()) {
                final FileEntity fileEntity = this.buildFileEntity(iterator.next());
                if (fileEntity != null) {
                    postResult.add(fileEntity);
                }
            }
            // If no files are listed, an empty list is still posted to the listener.
            this.postResult(postResult);
        } catch (Exception e) {
            // If listing or posting throws, the error is only printed and the listener gets no
            // callback at all.
            e.printStackTrace();
        }
    }
}

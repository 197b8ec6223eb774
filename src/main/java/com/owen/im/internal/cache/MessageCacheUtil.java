/*
 * Manages on-disk copies of chat attachments, kept per user under a path made of the storage
 * type's root, the user id, a separator constant and an optional cache-type segment. The save
 * methods copy a message's file or thumbnail into that tree under a freshly generated name, point
 * the MsgBean at the copy and write the bean back through the message table. clearMessageFiles and
 * the delete methods remove those copies. Generated names prefix the original name with uid, a
 * millisecond timestamp and a marker, which getFileName and createPathPair strip again. Listing
 * returns regular files, newest first, and every path helper goes through StorageUtil, which
 * initStorage sets up with a context and uid.
 */
package com.owen.im.internal.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.cache.file.AttachmentStore;
import com.owen.im.internal.cache.file.FileUtil;
import com.owen.im.internal.cache.storage.StorageType;
import com.owen.im.internal.cache.storage.StorageUtil;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.proto.message.FileMessage;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageCacheUtil {

    /**
     * Copies the attachment to a generated send-cache path. A result of -1 is treated as a failed
     * copy and leaves the bean and database unchanged. All exceptions are logged and swallowed, so
     * callers see no failure.
     */
    public static void saveFileMessage(String tUserId, String uid, MsgBean msgBean, IMCore core) {
        try {
            Pair result = createPathPair(tUserId, uid, msgBean.getLocalFilePath(), StorageType.TYPE_FILE, MessageCacheType.TYPE_SEND);
            long len = AttachmentStore.copy(msgBean.getLocalFilePath(), (String) result.second);
            if (len != -1) {
                msgBean.setFileName((String) result.first);
                msgBean.setLocalFilePath((String) result.second);

                try {
                    // The stored FileMessage is rebuilt with the new name, keeping its path, type
                    // and size. If the bytes do not parse, the content is left as is, but the row
                    // is still updated with the new local path.
                    FileMessage fileMessage = FileMessage.parseFrom(msgBean.getContentByte());
                    fileMessage = FileMessage.newBuilder()
                            .setName((String) result.first)
                            .setPath(fileMessage.getPath())
                            .setType(fileMessage.getType())
                            .setSize(fileMessage.getSize())
                            .build();
                    msgBean.setContent(fileMessage.toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                core.getDbManager().getMessageSql().updateMessage(tUserId, msgBean.getClientSeq(), msgBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the file case, the database row is updated even when one or both copies fail, with
     * whichever paths were replaced. The original main file is not deleted here.
     */
    public static void saveImageMessage(String tUserId, String uid, MsgBean msgBean, IMCore core) {
        try {

            Pair result = createPathPair(tUserId, uid, msgBean.getLocalFilePath(), StorageType.TYPE_IMAGE, MessageCacheType.TYPE_SEND);
            long len = AttachmentStore.copy(msgBean.getLocalFilePath(), (String) result.second);
            if (len != -1)
                msgBean.setLocalFilePath((String) result.second);

            // The original thumbnail is deleted after copying unless it already lay inside this
            // user's image cache, so a thumbnail from outside the cache is moved rather than
            // duplicated.
            result = createPathPair(tUserId, uid, msgBean.getLocalFileThumbPath(), StorageType.TYPE_IMAGE, MessageCacheType.TYPE_THUMB);
            len = AttachmentStore.copy(msgBean.getLocalFileThumbPath(), (String) result.second);
            if (len != -1) {
                boolean isCacheDirPath = isInCacheDir(tUserId, msgBean.getLocalFileThumbPath(), StorageType.TYPE_IMAGE);
                if (!isCacheDirPath) {
                    deleteFile(msgBean.getLocalFileThumbPath());
                }
                msgBean.setLocalFileThumbPath((String) result.second);
            }

            core.getDbManager().getMessageSql().updateMessage(tUserId, msgBean.getClientSeq(), msgBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as saveImageMessage, but under the video storage type; the main copy is accepted
     * for any length above -1.
     */
    public static void saveVideoMessage(String tUserId, String uid, MsgBean msgBean, IMCore core) {
        try {

            Pair result = createPathPair(tUserId, uid, msgBean.getLocalFilePath(), StorageType.TYPE_VIDEO, MessageCacheType.TYPE_SEND);
            long len = AttachmentStore.copy(msgBean.getLocalFilePath(), (String) result.second);
            if (len > -1)
                msgBean.setLocalFilePath((String) result.second);

            result = createPathPair(tUserId, uid, msgBean.getLocalFileThumbPath(), StorageType.TYPE_VIDEO, MessageCacheType.TYPE_THUMB);
            len = AttachmentStore.copy(msgBean.getLocalFileThumbPath(), (String) result.second);
            if (len != -1) {
                boolean isCacheDirPath = isInCacheDir(tUserId, msgBean.getLocalFileThumbPath(), StorageType.TYPE_VIDEO);
                if (!isCacheDirPath) {
                    deleteFile(msgBean.getLocalFileThumbPath());
                }
                msgBean.setLocalFileThumbPath((String) result.second);
            }

            core.getDbManager().getMessageSql().updateMessage(tUserId, msgBean.getClientSeq(), msgBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The voice file is moved into the cache: the original is deleted unless it already sat inside
     * this user's voice cache, and the row is updated only after a successful copy.
     */
    public static void saveVoiceMessage(String tUserId, String uid, MsgBean msgBean, IMCore core) {
        try {

            Pair result = createPathPair(tUserId, uid, msgBean.getLocalFilePath(), StorageType.TYPE_VOICE, MessageCacheType.TYPE_SEND);
            long len = AttachmentStore.copy(msgBean.getLocalFilePath(), (String) result.second);
            if (len != -1) {
                boolean isCacheDirPath = isInCacheDir(tUserId, msgBean.getLocalFilePath(), StorageType.TYPE_VOICE);
                if (!isCacheDirPath) {
                    deleteFile(msgBean.getLocalFilePath());
                }
                msgBean.setLocalFilePath((String) result.second);

                core.getDbManager().getMessageSql().updateMessage(tUserId, msgBean.getClientSeq(), msgBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the user-level cache path for each of the four types. Passing no cache type to
     * buildCachePath targets the path that the send and thumb paths extend.
     */
    public static void deleteAllTypes(String tUserId) {

        deleteByType(tUserId, StorageType.TYPE_FILE);
        deleteByType(tUserId, StorageType.TYPE_IMAGE);
        deleteByType(tUserId, StorageType.TYPE_VIDEO);
        deleteByType(tUserId, StorageType.TYPE_VOICE);
    }

    public static void deleteByType(String tUserId, StorageType typeTo) {
        try {

            String cachePath = buildCachePath(tUserId, typeTo, null);
            AttachmentStore.deleteDir(cachePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String filePathTo) {

        try {
            AttachmentStore.delete(filePathTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepts only non-null regular files, so directories are left out of listings.
     */
    public static FileFilter fileFilter = (file) -> {

        if (isRegularFile(file))
            return true;

        return false;
    };

    /**
     * Orders files by last-modified time, newest first. If o1 was modified at 100 and o2 at 200,
     * compareByModified returns Long.compare(200, 100) = 1, so o1 sorts after o2.
     */
    public static Comparator newestFirst = (Comparator<File>) (o1, o2) -> compareByModified(o1, o2);

    /**
     * Only messages sent by the current user are touched. Types 1, 2 and 5 delete a file only if
     * it lies inside the matching image, video or file cache, while type 4 deletes its file
     * wherever it is. Any other type returns without changing the bean or the database.
     */
    public static void clearMessageFiles(String tUserId, final MsgBean msgBean, IMCore core) {
        // 先确认是否是自己发送的。
        if (msgBean != null) {
            if (msgBean.isMeSend()) {

                switch (msgBean.getMessageType()) {
                    case 1: {
                        if (isInCacheDir(tUserId, msgBean.getLocalFilePath(), StorageType.TYPE_IMAGE)) {
                            deleteFile(msgBean.getLocalFilePath());
                        }
                        if (isInCacheDir(tUserId, msgBean.getLocalFileThumbPath(), StorageType.TYPE_IMAGE)) {
                            deleteFile(msgBean.getLocalFileThumbPath());
                        }
                    }
                    break;
                    case 2: {
                        if (isInCacheDir(tUserId, msgBean.getLocalFilePath(), StorageType.TYPE_VIDEO)) {
                            deleteFile(msgBean.getLocalFilePath());
                        }
                        if (isInCacheDir(tUserId, msgBean.getLocalFileThumbPath(), StorageType.TYPE_VIDEO)) {
                            deleteFile(msgBean.getLocalFileThumbPath());
                        }
                    }
                    break;
                    case 4: {
                        deleteFile(msgBean.getLocalFilePath());
                    }
                    break;
                    case 5: {
                        if (isInCacheDir(tUserId, msgBean.getLocalFilePath(), StorageType.TYPE_FILE)) {
                            deleteFile(msgBean.getLocalFilePath());
                        }
                    }
                    break;
                    default:
                        return;
                }

                // After deletion, both paths are blanked on the bean, and empty strings are
                // written to two fields of the row keyed by clientSeq.
                msgBean.setLocalFilePath("");
                msgBean.setLocalFileThumbPath("");

                core.getDbManager().getMessageSql().updateStringField(tUserId, msgBean.getClientSeq(), "");
                core.getDbManager().getMessageSql().updateStringColumn(tUserId, msgBean.getClientSeq(), "");
            }
        }
    }

    /**
     * 去掉末尾的一个标记字符
     */
    public static String trimTrailingMarker(String trimmedPath) {
        // Either decoded suffix can match, but exactly one character is cut, whatever the matched
        // suffix's length. Null passes through unchanged.
        if (trimmedPath != null && (trimmedPath.endsWith(StringDecoder._se_v1("").intern()) || trimmedPath.endsWith(StringDecoder._se_v1("").intern()))) {
            trimmedPath = trimmedPath.substring(0, trimmedPath.length() - 1);
        }
        return trimmedPath;
    }

    public static String buildCachePath(String tUserId, StorageType typeTo, MessageCacheType cacheType) {
        // With a null cacheType the path ends right after the separator constant, giving the
        // user-level path. For root R, user u7 and type segment S, it is R + u7 + separator + S.
        String filePath = StorageUtil.getDirectory(typeTo) + tUserId + StringDecoder._se_v1("").intern();

        if (cacheType == null) {
            filePath += "";
        } else {
            filePath += cacheType.getType();
        }

        return filePath;
    }

    /**
     * 去掉文件名称中第一个标记及其之前的部分
     */
    public static String getFileName(String fileName) {
        // Null or empty input gives "". The result keeps the text from index + 1 on, so for a name
        // built as uid + time + marker + name, with a one-character marker that appears nowhere
        // earlier, the original name comes back.
        if (TextUtils.isEmpty(fileName)) return "";
        int index = fileName.indexOf(StringDecoder._se_v1("").intern());

        if (index > -1) {
            fileName = fileName.substring(index + 1);
        }
        return fileName;
    }

    /**
     * cacheType must be non-null because its getType() is called here. The joined relative name is
     * handed to StorageUtil.getWritePath together with the storage type.
     */
    public static String resolveStoragePath(String tUserId, String fileName, StorageType typeTo, MessageCacheType cacheType) {
        return StorageUtil.getWritePath(tUserId
                + StringDecoder._se_v1("").intern()
                + cacheType.getType()
                + fileName, typeTo);
    }

    /**
     * If the marker is absent, indexOf gives -1 and the whole source path becomes the name part;
     * otherwise everything from the first marker position + 1 onward is kept.
     */
    public static Pair createFilePair(String tUserId, String uid, String sourcePath, StorageType fileType, MessageCacheType cacheType) {

        String token = StringDecoder._se_v1("").intern();
        int tokenIdx = sourcePath.indexOf(token);
        String sorceName = sourcePath.substring(tokenIdx + 1);
        String fileName = uid + System.currentTimeMillis() + token + sorceName;
        String targetPath = resolveStoragePath(tUserId, fileName, fileType, cacheType);
        return new Pair(fileName, targetPath);
    }

    /**
     * For a source already in this user's cache, the old prefix up to the first marker is dropped
     * first, so repeated saves do not stack prefixes. For example, u1 + 1000 + marker + a.jpg
     * becomes uid + current millis + marker + a.jpg. The pair holds the new name first and the
     * full target path second.
     */
    public static Pair createPathPair(String tUserId, String uid, String sourcePath, StorageType typeTo, MessageCacheType cacheType) {
        String oldName = FileUtil.getFileNameFromPath(sourcePath);
        // ensureSuffix runs before the prefix logic, so the generated name carries any appended
        // suffix too.
        oldName = ensureSuffix(oldName);

        boolean isCacheDirPath = isInCacheDir(tUserId, sourcePath, typeTo);

        String fileName = null;
        String token = StringDecoder._se_v1("").intern();
        if (isCacheDirPath) {
            int tokenIdx = oldName.indexOf(token);
            fileName = oldName.substring(tokenIdx + 1);
        } else {
            fileName = oldName;
        }

        fileName = uid + System.currentTimeMillis() + token + fileName;
        String targetPath = resolveStoragePath(tUserId, fileName, typeTo, cacheType);
        return new Pair(fileName, targetPath);
    }

    public static List listCacheFiles(String tUserId, StorageType type) {

        return listCacheFilesByType(tUserId, type, null);
    }

    /**
     * An empty user id or a null type yields an empty list without touching disk. A null cacheType
     * lists from the user-level path.
     */
    public static List listCacheFilesByType(String tUserId, StorageType type, MessageCacheType cacheType) {
        if (TextUtils.isEmpty(tUserId)) {
            return Collections.emptyList();
        }

        if (type == null) {
            return Collections.emptyList();
        }

        String cachePath = buildCachePath(tUserId, type, cacheType);
        List result = FileUtil.listFiles(cachePath, fileFilter, true, newestFirst);
        return result;
    }

    public static void initStorage(Context context, String uid) {
        StorageUtil.init(context, uid);
    }

    /**
     * The arguments are reversed in Long.compare so that later modification times sort first.
     */
    public static int compareByModified(File o1, File o2) {
        return Long.compare(o2.lastModified(), o1.lastModified());
    }

    public static boolean isRegularFile(File file) {
        return file != null && file.isFile();
    }

    /**
     * True only for a non-empty path ending in one of two decoded suffixes.
     */
    public static boolean hasCacheSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        boolean result = false;

        if (path.endsWith(StringDecoder._se_v1("").intern()) || path.endsWith(StringDecoder._se_v1("").intern())) {
            result = true;
        }
        return result;
    }

    /**
     * A plain substring test against the user-level cache path for the type, so any path
     * containing it counts, wherever it occurs. Null or empty paths are never inside.
     */
    public static boolean isInCacheDir(String tUserId, String filePath, StorageType typeTo) {
        String cachePath = buildCachePath(tUserId, typeTo, null);
        boolean result = false;
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.contains(cachePath)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * When the name ends with either of two decoded suffixes, a third constant is appended.
     * Otherwise, and for null or empty input, the name is returned unchanged.
     */
    public static String ensureSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        if (filePath.endsWith(StringDecoder._se_v1("").intern()) || filePath.endsWith(StringDecoder._se_v1("").intern())) {
            filePath += StringDecoder._se_v1("").intern();
        }
        return filePath;
    }
}

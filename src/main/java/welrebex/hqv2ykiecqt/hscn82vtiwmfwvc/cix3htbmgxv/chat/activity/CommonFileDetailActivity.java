/*
 * Shows a chat file's name, size and icon, and drives its download, pause, resume and opening
 * through Aria. The start methods put intent extras that initView reads back. initView then
 * registers with Aria and calls loadFileInfo, which decides whether the file is already present or
 * a stored task must be restored. Aria events then arrive through the listener proxy at the handle
 * methods. Each handle method filters by isCurrentTask and updates the shared fields taskId and
 * downloaded, and updateButtons renders the screen from those fields.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import apkmanager.stringen.v1.StringDecoder;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.lxj.xpopup.XPopup;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.cache.storage.StorageUtil;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.FilePathUtil;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.utils.UiModeUtil;
import com.alneno.jimsdk.permissions.PermissionsUtils;
import com.alneno.jimsdk.utils.XORCipherUtil;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityFileDetailBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.FileDetailActionPop;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageFileIcons;

/**
 * 通用文件详情
 */
public class CommonFileDetailActivity extends BaseActivity<ActivityFileDetailBinding> {
    /**
     * Aria id of this file's download, or -1 when no task is tracked; requestDownload,
     * updateButtons and isTaskActive all branch on that value.
     */
    public long taskId = -1;
    public String fileName;
    /**
     * Begins as the path from the intent, which MessageExtUtils.getFullPath turns into the Aria
     * download key. loadLocalPath later replaces it with the downloaded file path and possibly the
     * decrypted path, and openFile opens whatever it holds.
     */
    public String localPath;
    public long fileSize;
    /**
     * True once the local file matches the expected size or a download completes; it makes the
     * main button open the file instead of downloading.
     */
    public boolean downloaded;
    public TextView headerTitle;
    public boolean needFileNamePrefix = false;

    /**
     * Puts name, path and size under the keys initView reads; the boolean extra is absent, so
     * needFileNamePrefix stays false.
     */
    public static void start(Context context, String fileName, String path, long size) {
        Intent intent = new Intent(context, CommonFileDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), fileName);
        intent.putExtra(StringDecoder._se_v1("").intern(), path);
        intent.putExtra(StringDecoder._se_v1("").intern(), size);
        context.startActivity(intent);
    }

    /**
     * Same as start, but flag=true makes initView prepend a fixed prefix to the file name.
     */
    public static void startWithFlag(Context context, String fileName, String path, long size, boolean flag) {
        Intent intent = new Intent(context, CommonFileDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), fileName);
        intent.putExtra(StringDecoder._se_v1("").intern(), path);
        intent.putExtra(StringDecoder._se_v1("").intern(), size);
        intent.putExtra(StringDecoder._se_v1("").intern(), flag);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        fileName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        localPath = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // A missing size extra reads as 0, and a missing flag reads as false.
        fileSize = getIntent().getLongExtra(StringDecoder._se_v1("").intern(), 0);
        needFileNamePrefix = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        if (needFileNamePrefix) {
            // The prefixed name is used both for display and for building the local storage path
            // in loadFileInfo and requestDownload.
            fileName = StringDecoder._se_v1("").intern() + fileName;
        }

        headerTitle = mBinding.getRoot().findViewById(R.id.header_title_tv);
        // Registration comes before loadFileInfo, so Aria can deliver task events to the handle
        // methods through the generated listener proxy.
        Aria.download(this).register();
        loadFileInfo();
    }

    @Override
    public void onEvent() {
        click(mBinding.getRoot().findViewById(R.id.header_left_back_iv), v -> getOnBackPressedDispatcher().onBackPressed());
        click(mBinding.getRoot().findViewById(R.id.header_right_icon_iv), v -> {
            showActionPop();
        });
        // One button serves download, pause, resume and open; onDownloadButton and requestDownload
        // pick the action.
        click(mBinding.btDownload, v -> onDownloadButton());
    }

    public final void loadFileInfo() {
        // For example, "report.pdf" yields "report" and "pdf", which the posted style calls
        // receive separately.
        String fileNameNoExt = FileUtils.getFileNameNoExtension(fileName);
        String fileExt = FileUtils.getFileExtension(fileName);

        // 标题
        headerTitle.setText(fileNameNoExt);
        // Posting the call runs the styling after the plain text has been set and the view has
        // been laid out.
        headerTitle.post(() -> applyTitleStyle(fileNameNoExt, fileExt));

        // 文件信息
        mBinding.tvFileName.setText(fileName);
        mBinding.tvFileName.post(() -> applyFileNameStyle(fileNameNoExt, fileExt));
        // Size shown with two decimals, e.g. 1536 bytes becomes "1.50KB".
        mBinding.tvFileSize.setText(StringUtils.getString(R.string.chat_file_detail_tv_file_size, ConvertUtils.byte2FitMemorySize(fileSize, 2)));
        mBinding.tvFileExtension.setText(MessageFileIcons.getFileExtensionLabel(fileName));
        mBinding.ivThumbFile.setBackgroundResource(MessageFileIcons.getFileIconRes(fileName));

        // 检测文件是否已下载
        String filePath = StorageUtil.buildFilePath(MessageCacheUtil.trimTrailingMarker(fileName), localPath);
        File file = new File(filePath);
        DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(MessageExtUtils.getFullPath(localPath));
        // The file counts as downloaded only if it exists, Aria holds a record for the key, and
        // the record's size equals the intent size; a partial file or a size mismatch falls
        // through to handleEntityState.
        downloaded = file.exists() && downloadEntity != null && downloadEntity.getFileSize() == fileSize;

        // With no record, the download button is shown; a downloaded file gets the open button;
        // any other stored record has its state restored.
        if (downloaded || downloadEntity == null) {
            updateButtons();
        } else {
            handleEntityState(downloadEntity);
        }
    }

    /**
     * Hashes the string's bytes in the default charset and returns the digest as hex, or null if
     * the algorithm is unavailable.
     */
    public final String computeKeyTag(String urlOrPath) {
        String keyTag = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
            byte[] digest = md.digest(urlOrPath.getBytes());
            keyTag = ConvertUtils.bytes2HexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return keyTag;
    }

    public final boolean isCurrentTask(DownloadTask task) {
        // Compares the task key with the full path of localPath, so events from other downloads on
        // the same Aria instance are ignored.
        return task != null && task.getDownloadEntity().getKey().equals(MessageExtUtils.getFullPath(localPath));
    }

    /**
     * Records in states -1, 0, 1, 3 and 7 are cancelled and taskId stays unset, so the button
     * offers a fresh download. Records in states 2, 4, 5 and 6 become the current task and have
     * their saved progress shown.
     */
    public final void handleEntityState(DownloadEntity entity) {
        switch (entity.getState()) {
            case -1:
            case 0:
            case 3:
            case 7:
                Aria.download(this).load(entity.getId()).cancel(true);
                break;
            case 1:
                entity.getFilePath();
                Aria.download(this).load(entity.getId()).cancel(true);
                break;
            case 2:
            case 4:
            case 5:
            case 6:
                taskId = entity.getId();
                // Shows the stored percent and byte counts, so a reopened screen picks up where
                // the download left off.
                updateProgress(entity.getPercent(), entity.getCurrentProgress(), entity.getFileSize());
                break;
        }
        updateButtons();
    }

    public void handlePreTask(DownloadTask task) {
        if (!isCurrentTask(task)) return;

        updateButtons();
        // A starting task resets the bar and both size labels to zero.
        updateProgress(0, 0, 0);
    }

    public void handleTaskStopOrResume(DownloadTask task) {
        if (!isCurrentTask(task)) return;
        // Only the labels need refreshing; updateButtons asks isTaskActive for the live state to
        // choose between the progress and continue layouts.
        updateButtons();
    }

    public void handleTaskFail(DownloadTask task) {
        if (!isCurrentTask(task)) return;

        // Clearing the id makes the next press create a new task rather than resume the failed
        // one.
        taskId = -1;
        ToastUtil.showToast(StringUtils.getString(R.string.chat_file_detail_error_download_fail));
        updateButtons();
    }

    public void handleTaskRunning(DownloadTask task) {
        if (!isCurrentTask(task)) return;

        updateProgress(task.getPercent(), task.getCurrentProgress(), task.getFileSize());
    }

    public void handleTaskComplete(DownloadTask task) {
        if (!isCurrentTask(task)) return;

        // Set before updateButtons so the button switches to the open label.
        downloaded = true;
        taskId = -1;

        // The downloaded path replaces localPath, and loadLocalPath may swap in a decrypted path
        // later, off the main thread.
        loadLocalPath(task.getDownloadEntity().getFilePath());
        // Forces a full bar, with both size labels set to the task's total size.
        updateProgress(100, task.getFileSize(), task.getFileSize());
        updateButtons();
    }

    public final void onDownloadButton() {
        if (downloaded) {
            openFile();
        } else {
            requestDownload();
        }
    }

    /**
     * Opens the file with a FileProvider content URI whose authority is the package name plus a
     * fixed suffix, and grants the receiving app read and write access. getUriForFile throws if
     * the file lies outside the provider's configured paths; a missing viewer app only shows a
     * toast.
     */
    public final void openFile() {
        File file = FileUtils.getFileByPath(localPath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(StringDecoder._se_v1("").intern());
        String authority = Utils.getApp().getPackageName() + StringDecoder._se_v1("").intern();
        intent.setData(FileProvider.getUriForFile(getApplicationContext(), authority, file));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(StringUtils.getString(R.string.chat_file_detail_error_no_support_app));
        }
    }

    /**
     * Stores the path right away; for paths with an allowed extension, it runs
     * XORCipherUtil.decryptFile on an IO thread and adopts the returned path on success. Until
     * that finishes, openFile uses the downloaded path, and other paths never change.
     */
    public final void loadLocalPath(String localPath) {
        this.localPath = localPath;
        if (!FilePathUtil.hasAllowedExtension(localPath)) {
            return;
        }
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws IOException {
                return XORCipherUtil.decryptFile(CommonFileDetailActivity.this.localPath);
                // 拿到解密后的路径，需要在onSuccess中赋值给localPath
            }

            @Override
            public void onSuccess(String result) {
                CommonFileDetailActivity.this.localPath = result;
            }
        });
    }

    /**
     * The popup's open-or-download action follows the same branch as the main button, and its
     * cancel action does nothing.
     */
    public final void showActionPop() {
        FileDetailActionPop actionPop = new FileDetailActionPop(this, true)
                .setOnActionListener(new FileDetailActionPop.OnActionListener() {
                    @Override
                    public void onOpenOrDownload() {
                        if (downloaded) {
                            openFile();
                        } else {
                            requestDownload();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        new XPopup.Builder(this)
                .t(!UiModeUtil.isDarkMode(this))
                .m(false)
                .q(UiModeUtil.isDarkMode(this))
                .asCustom(actionPop)
                .show();
    }

    /**
     * After permissions are granted: with no task, it checks free space and creates one; an active
     * task is stopped; an inactive one is resumed, so repeated presses toggle pause and resume.
     */
    public final void requestDownload() {
        PermissionsUtils.requestPermissions(new PermissionsUtils.PermissionsCallback() {
            @Override
            public void onGranted(List data) {
                if (taskId == -1) {
                    // keep 20 MB free beyond the file size
                    if (StorageUtil.hasEnoughSpace(fileSize + 20971520L)) {
                        // The returned id is kept for stop and resume, and the key given to load
                        // is the same full path that isCurrentTask matches.
                        taskId = Aria.download(this)
                                .load(MessageExtUtils.getFullPath(localPath))
                                .setFilePath(StorageUtil.buildFilePath(MessageCacheUtil.trimTrailingMarker(fileName), localPath))
                                .create();
                    } else {
                        // When space is short, taskId stays -1 and nothing is queued.
                        ToastUtil.showToast(R.string.device_storage_too_low);
                    }
                } else if (isTaskActive()) {
                    Aria.download(this).load(taskId).stop();
                } else {
                    Aria.download(this).load(taskId).resume();
                }
            }
        });
    }

    /**
     * Looks up the live entity by taskId; states 3 through 6 count as active, while no task or a
     * missing entity gives false.
     */
    public final boolean isTaskActive() {
        AbsEntity absEntity = taskId != -1 ? Aria.download(this).load(taskId).getEntity() : null;
        return absEntity != null && (absEntity.getState() == 3
                || absEntity.getState() == 4
                || absEntity.getState() == 5
                || absEntity.getState() == 6);
    }

    /**
     * Checks run in priority order: downloaded shows open; no task shows download; an active task
     * shows progress and leaves the label to updateProgress; anything else shows continue. The
     * button is re-enabled in every case.
     */
    public final void updateButtons() {
        if (downloaded) {
            mBinding.areaTvProgress.setVisibility(View.GONE);
            mBinding.tvNotSupport.setVisibility(View.VISIBLE);
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_open));
        } else if (taskId == -1) {
            mBinding.areaTvProgress.setVisibility(View.GONE);
            mBinding.tvNotSupport.setVisibility(View.GONE);
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_download));
        } else if (isTaskActive()) {
            mBinding.areaTvProgress.setVisibility(View.VISIBLE);
            mBinding.tvNotSupport.setVisibility(View.GONE);
        } else {
            mBinding.areaTvProgress.setVisibility(View.VISIBLE);
            mBinding.tvNotSupport.setVisibility(View.GONE);
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_continue));
        }
        mBinding.btDownload.setEnabled(true);
    }

    public final void updateProgress(int progress, long currentSize, long totalSize) {
        mBinding.tvProgressSize.setText(ConvertUtils.byte2FitMemorySize(currentSize, 2));
        mBinding.tvProgressTotal.setText(ConvertUtils.byte2FitMemorySize(totalSize, 2));
        mBinding.pbDownloadProgress.setProgress(progress);
        // Writes the percent label only while the task is active, so a paused task keeps its
        // continue label; for example, progress 42 puts "42" into the downloading text.
        if (isTaskActive()) {
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_downloading, progress + ""));
        }
    }

    public final void applyTitleStyle(String nameNoExtension, String extension) {
        // The extension with a fixed prefix is passed apart from the base name, along with the
        // value 2.
        MessageExtUtils.applyTextStyle(
                headerTitle,
                nameNoExtension,
                StringDecoder._se_v1("").intern() + extension,
                2
        );
    }

    public final void applyFileNameStyle(String nameNoExtension, String extension) {
        // Same styling as applyTitleStyle, applied to the file name view.
        MessageExtUtils.applyTextStyle(
                mBinding.tvFileName,
                nameNoExtension,
                StringDecoder._se_v1("").intern() + extension,
                2
        );
    }
}

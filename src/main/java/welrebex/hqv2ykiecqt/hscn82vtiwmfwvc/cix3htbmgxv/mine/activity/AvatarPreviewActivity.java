/*
 * Shows one image full-screen from a URL carried in the launching Intent, and offers a bottom
 * popup with two actions: picking a replacement image, which is returned to the caller as the
 * activity result, or saving the shown image to the device. createIntent builds the launching
 * Intent, initView reads the URL into imageUrl and loads it, and onEvent wires both the more
 * button and a long press on the image to the same popup. The popup reports the chosen row to
 * onSelectListener, whose save branch relies on imageUrl having already been set by initView.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ClickUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.drasano.LoganHelper;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.utils.UiModeUtil;
import com.alneno.jimsdk.permissions.PermissionsUtils;
import com.alneno.mediapick.GlideEngine;
import com.alneno.mediapick.PictureSelectorUtil;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import app.client.android.modules.mine.databinding.ActivityAvatarPreviewBinding;
import app.client.android.modules.mine.pop.AvatarPreviewBottomPopup;

public class AvatarPreviewActivity extends BaseActivity<ActivityAvatarPreviewBinding> {
    /**
     * Set once in initView; used both to load the preview and as the download source for the save
     * action.
     */
    public String imageUrl;
    /**
     * One listener instance is shared by both popup entry points; position 1 picks a replacement,
     * position 2 saves, and any other position does nothing.
     */
    public OnSelectListener onSelectListener = new OnSelectListener() {
        @Override
        public void onSelect(int position, String text) {
            if (position == 1) {
                PictureSelectorUtil.selectImage(AvatarPreviewActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Every failure log entry written in this callback uses this tag.
                        String logTag = StringDecoder._se_v1("").intern();
                        // Only the first picked item is used; a null or empty result falls through
                        // to the failure toast and log at the end of the method.
                        if (result != null && !result.isEmpty()) {
                            LocalMedia media = result.get(0);
                            // Rejects a null item and any item whose MIME type lacks the decoded
                            // marker; the log entry includes the MIME type when there is one.
                            if (media == null || !media.getMimeType().contains(StringDecoder._se_v1("").intern())) {
                                ToastUtil.show(AvatarPreviewActivity.this.getString(R.string.common_data_update_fail));
                                if (media == null) {
                                    LoganHelper.getInstance().recordCustomLog(logTag, StringDecoder._se_v1("").intern());
                                } else {
                                    LoganHelper.getInstance().recordCustomLog(logTag,
                                            StringDecoder._se_v1("").intern() + media.getMimeType());
                                }
                                return;
                            }
                            // The compressed path is what gets returned, so an item without one is
                            // treated as a failure rather than falling back to another path.
                            String path = media.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                ToastUtil.show(AvatarPreviewActivity.this.getString(R.string.common_data_update_fail));
                                LoganHelper.getInstance().recordCustomLog(logTag, StringDecoder._se_v1("").intern() + path);
                                return;
                            }
                            // The path reaches a caller only if it started this activity for a
                            // result, and the extra key must match what that caller reads.
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder._se_v1("").intern(), media.getCompressPath());
                            AvatarPreviewActivity.this.setResult(RESULT_OK, intent);
                            AvatarPreviewActivity.this.finish();
                            return;
                        }
                        ToastUtil.show(AvatarPreviewActivity.this.getString(R.string.common_data_update_fail));
                        LoganHelper.getInstance().recordCustomLog(logTag, StringDecoder._se_v1("").intern());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if (position == 2) {
                // Saving runs only after storage permission is granted; only the granted path is
                // handled here.
                PermissionsUtils.requestStoragePermission(new PermissionsUtils.PermissionsCallback() {
                    @Override
                    public void onGranted(List permissions) {
                        // The loading dialog stays up until the download callback hides it.
                        AvatarPreviewActivity.this.showLoadingDialog("");
                        // The MIME type is inferred from the URL itself, so the saved file's type
                        // follows the URL's extension.
                        DownloadFileUtils.saveLocalFile(AvatarPreviewActivity.this, AvatarPreviewActivity.this.imageUrl, MediaUtils.getMimeTypeFromMediaUrl(AvatarPreviewActivity.this.imageUrl), new OnCallbackListener<String>() {
                            @Override
                            public void onCall(String savedPath) {
                                String errorText;
                                // The callback can arrive after the screen has started closing;
                                // all dialog and toast work is skipped then.
                                if (!AvatarPreviewActivity.this.isFinishing()) {
                                    AvatarPreviewActivity.this.hideDialogForce();
                                    // An empty saved path signals that the download or write
                                    // failed.
                                    if (TextUtils.isEmpty(savedPath)) {
                                        errorText = AvatarPreviewActivity.this.getString(com.alneno.mediapick.R.string.psu_preview_video_download_dialog_save_image_error);
                                        ToastUtils.showToast(AvatarPreviewActivity.this, errorText);
                                        return;
                                    }
                                    // Registers the new file with the media scanner so it appears
                                    // in gallery apps.
                                    new PictureMediaScannerConnection(AvatarPreviewActivity.this, savedPath);
                                    // Success text is the success string, then the decoded
                                    // separator, then the saved path.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(AvatarPreviewActivity.this.getString(com.alneno.mediapick.R.string.psu_preview_video_download_dialog_save_success));
                                    sb.append(StringDecoder._se_v1("").intern());
                                    sb.append(savedPath);
                                    ToastUtils.showToast(AvatarPreviewActivity.this, sb.toString());
                                }
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * A null URL is passed through unchanged; for example a path like "avatar/1.png" without the
     * prefix becomes the saved value followed by "avatar/1.png".
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, AvatarPreviewActivity.class);
        // Paths without the expected prefix get the stored base address prepended
        if (url != null && !url.startsWith(StringDecoder._se_v1("").intern())) {
            url = SpManager.getInstance().getSavedValue() + url;
        }
        // This extra key must match the one initView reads.
        intent.putExtra(StringDecoder._se_v1("").intern(), url);
        return intent;
    }

    @Override
    public void initView() {
        String stringExtra = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        this.imageUrl = stringExtra;
        GlideEngine.getInstance().loadImage(this, this.imageUrl, ((ActivityAvatarPreviewBinding) this.mBinding).ivPreview);
        // Status bar padding is applied to the more button so it sits below the status bar, with
        // light status bar icons.
        ImmersionBar.with(this).titleBar(((ActivityAvatarPreviewBinding) this.mBinding).ivMore).statusBarDarkFont(false).navigationBarColor(StringDecoder._se_v1("").intern()).init();
    }

    @Override
    public void onEvent() {
        // Debounced so rapid taps open only one popup.
        ClickUtils.applySingleDebouncing(((ActivityAvatarPreviewBinding) this.mBinding).ivMore, view -> showMorePopup(view));
        ((ActivityAvatarPreviewBinding) this.mBinding).ivPreview.setOnLongClickListener(view -> showPopupOnLongClick(view));
    }

    private void showMorePopup(View view) {
        // The same popup is built in showPopupOnLongClick, so a change here has to be repeated
        // there.
        new XPopup.Builder(this).t(UiModeUtil.isDarkMode(this)).n(Boolean.valueOf(true)).m(false).x(-getNavigationBarHeightApi15()).q(UiModeUtil.isDarkMode(this)).e(new AvatarPreviewBottomPopup(this, this.onSelectListener)).show();
    }

    public final boolean showPopupOnLongClick(View v) {
        new XPopup.Builder(this).t(UiModeUtil.isDarkMode(this)).n(Boolean.valueOf(true)).m(false).x(-getNavigationBarHeightApi15()).q(UiModeUtil.isDarkMode(this)).e(new AvatarPreviewBottomPopup(this, this.onSelectListener)).show();
        // Returning false reports the long press as not consumed.
        return false;
    }

}

/*
 * Shows a group's avatar and name and lets the user change either one. start opens it for result
 * with request code 102, passing the group id, name and avatar URL. initView shows these at once,
 * and fetchGroupInfo then replaces them with the fetched values. A new avatar is picked with
 * PictureSelectorUtil and uploaded through UploadManager, and on success its URL is sent with
 * GroupAvatarModifyApi. Renaming is handed to GroupNickActivity, and a RESULT_OK result with
 * request code 102 is read as the new name. Either change sets nameChanged, which makes finish
 * report RESULT_OK to the caller.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.oss.SimpleUploadListener;
import com.alneno.base.oss.UploadListener;
import com.alneno.base.oss.UploadManager;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.callback.simple.SimpleGroupGetInfoListener;
import com.alneno.jimsdk.utils.BusinessCodeManager;
import com.alneno.mediapick.PictureSelectorUtil;

import java.io.File;
import java.util.ArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupAvatarModifyApi;
import app.messenger.client.module.chat.databinding.ActivityGroupInfoBinding;

public class GroupInfoActivity extends BaseActivity<ActivityGroupInfoBinding> {

    public String groupId;

    /**
     * Kept current from the intent, the fetched group info and rename results, and passed on to
     * GroupNickActivity.
     */
    public String groupName;

    public String groupAvatar;

    /**
     * Last entity returned by fetchGroupInfo; assigned only when the fetch delivers a non-null
     * entity.
     */
    public GroupEntity groupEntity;

    //群信息是否改变
    public boolean nameChanged;

    /**
     * The caller gets RESULT_OK for request code 102 only if the avatar or name was changed here.
     */
    public static void start(final Activity ctx, String groupId, String groupName, String groupAvatar) {
        Intent intent = new Intent(ctx, GroupInfoActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupName);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupAvatar);
        ctx.startActivityForResult(intent, 102);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.group_info));
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        groupName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        groupAvatar = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // Intent values fill the screen before loadGroupInfo answers; an empty name or avatar
        // leaves the layout default.
        if (!TextUtils.isEmpty(groupName)) {
            mBinding.groupName.setText(groupName);
        }
        if (!TextUtils.isEmpty(groupAvatar)) {
            ImageLoader.getInstance().loadUrl(groupAvatar)
                    .setErrorResId(R.drawable.default_group_avatar)
                    .setPlaceholderResId(R.drawable.default_group_avatar)
                    .setSkipMemoryCache(true)
                    .setRatio(ConvertUtils.dp2px(5))
                    .into(mBinding.groupInfoAvatar);
        }

        loadGroupInfo();

        // The singleton manager calls this listener for upload events until onDestroy removes it.
        UploadManager.getInstance().addListener(uploadListener);
    }

    @Override
    public void finish() {
        // Without a change, no result is set here, so the caller sees the default RESULT_CANCELED.
        if (nameChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onEvent() {
        // The back button goes through finish, so the result is set the same way as on a system
        // back.
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.groupInfoAvatarLayout, this::onAvatarClick);
        click(mBinding.groupInfoNameLayout, this::onNameClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAvatarClick(View view) {
        PictureSelectorUtil.selectImage(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first picked item is used, and only when its MIME type contains the
                // decoded marker. Otherwise the pick is ignored without a message.
                if (result != null && result.size() > 0) {
                    LocalMedia media = result.get(0);
                    if (media.getMimeType().contains(StringDecoder._se_v1("").intern())) {
                        File photo = new File(media.getCompressPath());
                        uploadAvatarFile(photo);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void onNameClick(View view) {
        GroupNickActivity.start(this, groupId, groupName,true);
    }

    private void loadGroupInfo() {
        // Every listener path hides this dialog: onGroupInfo directly, onGroupStatus by delegating
        // to it, and onFail directly.
        showLoadingDialog("");
        OIM.getInstance().getGroupInfoManager().fetchGroupInfo(groupId, new SimpleGroupGetInfoListener() {
            @Override
            public void onGroupInfo(GroupEntity entity) {
                hideDialog();
                // A null entity hides the dialog but keeps the current name and avatar, and each
                // empty field is skipped on its own.
                if (entity != null) {
                    groupEntity = entity;
                    if (!TextUtils.isEmpty(entity.getGroupName())) {
                        groupName = entity.getGroupName();
                        mBinding.groupName.setText(entity.getGroupName());
                    }
                    if (!TextUtils.isEmpty(entity.getGroupAvatar())) {
                        groupAvatar = entity.getGroupAvatar();
                        ImageLoader.getInstance().loadUrl(entity.getGroupAvatar())
                                .setSkipMemoryCache(true)
                                .setErrorResId(R.drawable.default_group_avatar)
                                .setPlaceholderResId(R.drawable.default_group_avatar)
                                .into(mBinding.groupInfoAvatar);
                    }
                }
            }

            @Override
            public void onGroupStatus(GroupEntity entity, int errorCode) {
                // Status callbacks are handled like plain info, and errorCode is not examined.
                onGroupInfo(entity);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                hideDialog();
                ToastUtil.show(BusinessCodeManager.getInstance().getMessage(errorCode, errorMsg));
            }
        });
    }

    private void uploadAvatarFile(File photofile) {
        showLoadingDialog("");
        // The result arrives asynchronously at uploadListener, which hides this dialog on both
        // success and failure paths.
        UploadManager.getInstance().upload(photofile.getPath(), 2, photofile.getName());
    }

    /**
     * Changing the avatar takes two steps. The file is uploaded first, and only the returned URL
     * is written to the group through GroupAvatarModifyApi. The local group info is updated only
     * after that request succeeds.
     */
    public UploadListener uploadListener = new SimpleUploadListener() {
        @Override
        public void onSuccess(String filePath, UploadResult result) {
            final String url = result.getUrl();
            HttpEngine.postRequestAppLifecycle(new GroupAvatarModifyApi()
                    .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                    .setGroupId(groupId)
                    .setAvatar(url), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                @Override
                public void onFail(Exception e) {
                    // If the request fails, the old avatar stays on screen and in the local group
                    // info; only the dialog is dismissed.
                    super.onFail(e);
                    hideDialog();
                }

                @Override
                public void onSucceed(HttpData<Boolean> data) {
                    // The local group info takes the new URL before the redraw. nameChanged is set
                    // for an avatar change too, so finish reports RESULT_OK, and loadGroupInfo
                    // then refetches behind its own loading dialog.
                    OIM.getInstance().getGroupInfoManager().updateGroupAvatar(groupId, url);
                    hideDialog();
                    ImageLoader.getInstance().loadUrl(url)
                            .setSkipMemoryCache(true)
                            .setErrorResId(R.drawable.default_group_avatar)
                            .setPlaceholderResId(R.drawable.default_group_avatar)
                            .into(mBinding.groupInfoAvatar);

                    nameChanged = true;
                    loadGroupInfo();
                }
            });
        }

        @Override
        public void onFailure(String filePath, Exception exception) {
            hideDialog();
            // After an upload failure no avatar request is sent, and a generic business message is
            // shown instead.
            ToastUtil.show(getString(R.string.business_code_99999));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 102 is handled. It marks the screen as changed even
        // when no name comes back, and a non-empty name replaces both the stored field and the
        // label.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                nameChanged = true;
                if (data != null) {
                    String nickName = data.getStringExtra(StringDecoder._se_v1("").intern());
                    if (!TextUtils.isEmpty(nickName)) {
                        groupName = nickName;
                        mBinding.groupName.setText(nickName);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops UploadManager from calling into this destroyed activity and
        // its binding.
        UploadManager.getInstance().removeListener(uploadListener);
    }
}

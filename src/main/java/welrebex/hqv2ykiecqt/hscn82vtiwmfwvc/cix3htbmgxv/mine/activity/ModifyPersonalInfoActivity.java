/*
 * Lets the user view and change their nickname, account name and avatar. initView reads userInfo
 * and userUid from the launching intent, fills the screen and registers uploadListener with the
 * shared UploadManager. Avatar changes go through three steps: an image from the picker or the
 * preview screen becomes a file, uploadFile starts an upload, and uploadListener passes the
 * resulting URL to uploadAvatar, which posts it to the server. Every successful change is written
 * back through saveUserInfo, which updates local storage and the IM SDK user records together.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.drasano.LoganHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.owen.im.OIM;
import com.owen.im.internal.connect.UserConfig;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.oss.SimpleUploadListener;
import com.alneno.base.oss.UploadListener;
import com.alneno.base.oss.UploadManager;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.mediapick.PictureSelectorUtil;

import java.io.File;
import java.util.ArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.UpdateAvatarApi;
import app.client.android.modules.mine.databinding.ActivityModifyPersonalInfoBinding;

public class ModifyPersonalInfoActivity extends BaseActivity<ActivityModifyPersonalInfoBinding> {
    /**
     * Set in initView from the intent and replaced when the bus reports a change. The result
     * handlers and a successful avatar update change it in place, then persist it with
     * saveUserInfo.
     */
    public UserInfoApi.UserInfo userInfo;
    /**
     * Sent along with the nickname editor intent and with the avatar update request.
     */
    public String userUid;

    /**
     * Launchers are registered while the fields initialise because registerForActivityResult must
     * be called before the activity is started.
     */
    public ActivityResultLauncher<Intent> nicknameLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onNicknameResult);

    public ActivityResultLauncher<Intent> accountLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onAccountResult);

    /**
     * Opens the avatar preview screen, which can return a local file path that onAvatarPicked
     * uploads.
     */
    public ActivityResultLauncher<Intent> avatarLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onAvatarPicked);

    // Reloads the stored user info when the bus reports a change and refreshes the account name.
    private void onUserInfoChanged(Object event) {
        // Ignores the event payload and reloads the stored copy, so a null store result clears the
        // account label.
        userInfo = SpManager.getInstance().getUserInfo();
        mBinding.personalAccountTv.setText(userInfo == null ? "" : userInfo.getUserName());
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAvatarClick(View v) {
        // Without a loaded user there is no avatar URL to preview, so the click does nothing.
        if (userInfo == null) {
            return;
        }
        avatarLauncher.launch(AvatarPreviewActivity.createIntent(this, userInfo.getAvatar()));
    }

    private void onAvatarLayoutClick(View v) {
        // Only the first selected item is used. A null or empty result shows the failure toast and
        // logs, and no upload starts.
        PictureSelectorUtil.selectImage(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                String tag = StringDecoder.decode("").intern();
                if (result != null && !result.isEmpty()) {
                    final LocalMedia media = result.get(0);
                    // The item is accepted only when its MIME type contains the substring checked
                    // here. Anything else shows the failure toast and logs the MIME type, or just
                    // a message if the item is null.
                    if (media != null && media.getMimeType().contains(StringDecoder.decode("").intern())) {
                        String compressPath = media.getCompressPath();
                        // Only the compressed copy is uploaded. If it is missing, the original
                        // path is not used and the attempt stops.
                        if (TextUtils.isEmpty(compressPath)) {
                            ToastUtil.show(getString(R.string.common_data_update_fail));
                            LoganHelper.getInstance().recordCustomLog(tag, StringDecoder.decode("").intern() + compressPath);
                            return;
                        }
                        final File file = new File(compressPath);
                        // The dialog opened here is closed by uploadListener on failure, or by
                        // uploadAvatar's callbacks once the URL has been sent.
                        showLoadingDialog("");
                        uploadFile(file);
                    } else {
                        ToastUtil.show(getString(R.string.common_data_update_fail));
                        if (media == null) {
                            LoganHelper.getInstance().recordCustomLog(tag, StringDecoder.decode("").intern());
                        } else {
                            LoganHelper.getInstance().recordCustomLog(tag, StringDecoder.decode("").intern() + media.getMimeType());
                        }
                    }
                } else {
                    ToastUtil.show(getString(R.string.common_data_update_fail));
                    LoganHelper.getInstance().recordCustomLog(tag, StringDecoder.decode("").intern());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void onNicknameClick(View v) {
        nicknameLauncher.launch(ModifyNicknameActivity.createIntent(this, userInfo.getNickname(), userUid));
    }

    private static void onAccountClick(View v) {
    }

    /**
     * The extra keys must match the ones initView reads back. userInfo travels as a Serializable
     * and is recovered with getSerializableExtra.
     */
    public static void start(Context context, UserInfoApi.UserInfo userInfo, String userUid) {
        Intent intent = new Intent(context, ModifyPersonalInfoActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), userInfo);
        intent.putExtra(StringDecoder.decode("").intern(), userUid);
        context.startActivity(intent);
    }

    /**
     * Second stage of the avatar flow, after the file is stored and has a URL. The local user
     * record changes only if the server call succeeds.
     */
    private void uploadAvatar(String mUrl) {
        HttpEngine.postRequest(this, new UpdateAvatarApi().setAvatar(mUrl).setUserUid(userUid), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                ModifyPersonalInfoActivity.this.hideDialog();
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData data) {
                ModifyPersonalInfoActivity.this.hideDialog();
                // Updating userInfo before saving means the store, the IM SDKs and the reload
                // below all use the new URL.
                userInfo.setAvatar(mUrl);
                ModifyPersonalInfoActivity.this.saveUserInfo(userInfo);
                ImageLoader.getInstance().loadUrl(userInfo.getAvatar())
                        .setErrorResId(R.drawable.default_avatar)
                        .setSkipMemoryCache(true)
                        .setRatio(ConvertUtils.dp2px(8))
                        .into(mBinding.personalAvatar);
            }
        });
    }

    /**
     * Ignored unless the editor returned RESULT_OK with data. On success the label, the in-memory
     * model and the store are updated in that order.
     */
    public final void onNicknameResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            String nick = data.getStringExtra(StringDecoder.decode("").intern());
            mBinding.personalNicknameTv.setText(nick);
            userInfo.setNickname(nick);
            saveUserInfo(userInfo);
        }
    }

    /**
     * Same pattern as the nickname result, applied to the account name.
     */
    public final void onAccountResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            String userName = data.getStringExtra(StringDecoder.decode("").intern());
            mBinding.personalAccountTv.setText(userName);
            userInfo.setUserName(userName);
            saveUserInfo(userInfo);
        }
    }

    public final void onAvatarPicked(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            String avatarPath = data.getStringExtra(StringDecoder.decode("").intern());
            // An empty path or a missing file returns without opening the loading dialog, so no
            // dialog is left open.
            if (TextUtils.isEmpty(avatarPath)) {
                return;
            }
            File file = new File(avatarPath);
            if (!file.exists()) {
                return;
            }
            showLoadingDialog("");
            uploadFile(file);
        }
    }

    // Persists the user info and pushes it to the IM SDKs and the stored login model.
    public final void saveUserInfo(UserInfoApi.UserInfo userInfo) {
        SpManager.getInstance().saveUserInfo(userInfo);
        String userName = userInfo.getUserName();
        JIMSdk.getInstance().getConfigManager().getCurrentUser().setUserName(userName);
        String avatar = userInfo.getAvatar();
        JIMSdk.getInstance().getConfigManager().getCurrentUser().setAvatar(avatar);
        String nickname = userInfo.getNickname();
        JIMSdk.getInstance().getConfigManager().getCurrentUser().setNickname(nickname);
        // Built from the same three values just set on the current user, so both IM SDKs hold the
        // same profile.
        UserConfig userConfig = new UserConfig.Builder()
                .setAvatar(avatar)
                .setNickname(nickname)
                .setUserName(userName)
                .build();
        OIM.getInstance().setUserConfig(userConfig);

        // The stored login model is changed only if one exists; if none is stored, this step is
        // skipped.
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel != null) {
            loginModel.setAvatar(avatar);
            loginModel.setUserName(userName);
            loginModel.setNickname(nickname);
            SpManager.getInstance().saveLoginModel(loginModel);
        }
    }

    public final void uploadFile(File file) {
        // Asynchronous: the result arrives through uploadListener, which must already be
        // registered. That happens in initView.
        UploadManager.getInstance().upload(file.getPath(), 1, file.getName());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_modify_info_title));

        // Adding the listener here and removing it in onDestroy keeps the shared manager from
        // calling into this activity after it is destroyed.
        UploadManager.getInstance().addListener(uploadListener);

        userInfo = (UserInfoApi.UserInfo) getIntent().getSerializableExtra(StringDecoder.decode("").intern());
        userUid = getIntent().getStringExtra(StringDecoder.decode("").intern());
        // The labels fall back to empty text when no user info was passed in.
        mBinding.personalNicknameTv.setText(userInfo == null ? "" : userInfo.getNickname());
        mBinding.personalAccountTv.setText(userInfo == null ? "" : userInfo.getUserName());
        ImageLoader.getInstance().loadUrl(userInfo.getAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .setSkipMemoryCache(true)
                .setRatio(ConvertUtils.dp2px(8))
                .into(mBinding.personalAvatar);
        // Observing with this activity as lifecycle owner ties the callback to this screen and
        // ends it when the screen is destroyed.
        LiveDataBus.getInstance().getChannel(StringDecoder.decode("").intern())
                .observe(this, this::onUserInfoChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeListener(uploadListener);
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        // Tapping the avatar image opens the preview screen, while tapping the surrounding row
        // opens the image picker.
        click(mBinding.personalAvatar, this::onAvatarClick);
        click(mBinding.avatarLayout, this::onAvatarLayoutClick);
        click(mBinding.nicknameLayout, this::onNicknameClick);
        click(mBinding.accountLayout, ModifyPersonalInfoActivity::onAccountClick);
    }

    /**
     * Upload callbacks for this screen. A success with a null result is handled like a failure:
     * the dialog is closed and the failure toast is shown.
     */
    public UploadListener uploadListener = new SimpleUploadListener() {

        @Override
        public void onFailure(String bucketName, Exception e) {
            ModifyPersonalInfoActivity.this.hideDialog();
            ToastUtil.show(getString(R.string.mine_avatar_update_fail));
        }

        @Override
        public void onSuccess(String s, UploadResult uploadResult) {
            if (uploadResult != null) {
                uploadAvatar(uploadResult.getUrl());
            } else {
                ModifyPersonalInfoActivity.this.hideDialog();
                ToastUtil.show(getString(R.string.mine_avatar_update_fail));
            }
        }
    };
}

/*
 * Lets the user compose a broadcast message (text, image, video or file) for a set of contacts and
 * groups, either from scratch or by editing a record passed in the Intent. Recipients arrive from
 * the contact picker through GroupSendTransfer plus a LiveDataBus notification, or are rebuilt
 * from the local database when a record is given. A new broadcast first creates a label on the
 * server and sends with the returned id, while an edited one reuses the record's label id.
 * Attachments go through the UploadManager singleton, whose listener chains follow-up uploads
 * (thumbnail then image, cover then video) before posting the JSON content. The fields mediaType,
 * attachFile, pictureFile, tempFile, imageUrl, fileUrl and sendMessageApi carry state between
 * these asynchronous steps.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.drasano.Logger;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.cache.file.FileUtil;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.http.api.UserRoleAuthorityApi;
import com.alneno.base.oss.SimpleUploadListener;
import com.alneno.base.oss.UploadListener;
import com.alneno.base.oss.UploadManager;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.MessageMediaUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.imsdk.contact.activity.ContactInviteNewActivity;
import com.alneno.imsdk.contact.util.GroupSendTransfer;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.utils.MediaUtils;
import com.alneno.mediapick.PictureSelectorUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.GroupSendSelectMemberAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendCreateLabelApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendMessagesApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendSendMessageApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.ContactSelectVO;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupSendBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.GroupSendConversationRefresher;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageFileIcons;

/**
 * 群发消息编辑页。
 */
public class GroupSendActivity extends BaseActivity<ActivityGroupSendBinding> {

    // 传入后进入编辑模式。
    private GroupSendMessagesApi.Result.RecordsBean record;

    /**
     * Holds the chosen recipients; its data decides whether sending is allowed, and its last
     * position acts as the invite entry.
     */
    private GroupSendSelectMemberAdapter memberAdapter;
    /**
     * Empty string when no user info is stored, so later requests never receive null here.
     */
    private String userUid;
    /**
     * URL of the uploaded thumbnail, stored by the upload listener before the full image is
     * uploaded and read when the image message JSON is built.
     */
    private String imageUrl;
    /**
     * Generated thumbnail file; its name plus a fixed suffix is the upload key the listener uses
     * to recognise that the thumbnail finished.
     */
    private File tempFile;
    /**
     * Original video file; in video mode attachFile holds its cover image instead, so both are
     * needed to send a video.
     */
    private File pictureFile;
    /**
     * 1 for image, 2 for video, 3 for file, 0 until an attachment is picked; sendMessage and the
     * upload listener branch on it.
     */
    private int mediaType;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; results are handled by onFileSelected.
     */
    private final ActivityResultLauncher fileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onFileSelected(result));

    // 默认值0
    private int attachMenuType = 0;

    // 附件路径
    private File attachFile;

    /**
     * Created in sendMessage but only given its content in submitMessage, which may run later from
     * an upload callback, so it is kept as a field.
     */
    private GroupSendSendMessageApi sendMessageApi;

    /**
     * URL of the uploaded video cover, kept until the video itself finishes uploading.
     */
    private String fileUrl;

    /**
     * A null record opens the page in create mode; initView reads the record back under the same
     * extra key.
     */
    public static Intent createIntent(Context context, GroupSendMessagesApi.Result.RecordsBean record) {
        Intent intent = new Intent(context, GroupSendActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), record);
        return intent;
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.getRoot());

        // Null when the extra is absent, which selects create mode for the rest of the page.
        record = (GroupSendMessagesApi.Result.RecordsBean) getIntent().getSerializableExtra(StringDecoder._se_v1("").intern());
        setTitle(getString(R.string.menu_group_send));
        UserInfoApi.UserInfo userInfo = SpManager.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();
        // Starts in text mode; mediaType is still 0 here, so no attachment preview is restored.
        switchInputMode(true);

        // In create mode the recipient list stays hidden and the tip row is shown until contacts
        // are picked; in edit mode the list is shown at once.
        memberAdapter = new GroupSendSelectMemberAdapter(record == null);
        if (record == null) {
            mBinding.memberRv.setVisibility(View.GONE);
            mBinding.llTopTip.setVisibility(View.VISIBLE);
        } else {
            mBinding.memberRv.setVisibility(View.VISIBLE);
            mBinding.llTopTip.setVisibility(View.GONE);
        }
        mBinding.memberRv.setAdapter(memberAdapter);
        // The label counter starts at zero before any text is typed.
        mBinding.inputNumTv.setText(StringUtils.getString(R.string.group_send_tag, String.valueOf(0)));

        // The listener is removed again in onDestroy; without that pairing the singleton would
        // keep calling into a destroyed activity.
        UploadManager.getInstance().addListener(uploadListener);

        // Recipients are loaded before updateSendButton so the button reflects them on first
        // display.
        loadRecipientsFromRecord();
        updateSendButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeListener(uploadListener);
    }

    @Override
    public void onEvent() {
        // Updates the label length counter after each edit.
        mBinding.labelEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty label shows the decoded placeholder instead of a number; otherwise the
                // character count, e.g. "abc" gives 3.
                mBinding.inputNumTv.setText(StringUtils.getString(R.string.group_send_tag, String.valueOf(TextUtils.isEmpty(s) ? StringDecoder._se_v1("").intern() : s.length())));
            }
        });

        // Text edits re-evaluate the send button, because empty text disables sending in text
        // mode.
        mBinding.textEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });

        // Switching type rebuilds the input area; an already chosen attachment is kept and shown
        // again on return to attachment mode.
        mBinding.typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchInputMode(checkedId == R.id.text_rb);
            }
        });

        // 列表末尾邀请入口。
        memberAdapter.setOnItemClickListener((position, isSelect) -> {
            // Only a selected tap on the last item opens the contact picker; other items fall
            // through to the adapter's own handling.
            if (position == memberAdapter.getItemCount() - 1) {
                if (isSelect) {
                    showInviteContacts();
                }
            }
        });

        // 添加附件 展示菜单
        click(mBinding.addAttachIv, v -> onAddAttachClick(v));
        // 重新选择附件
        click(mBinding.attachReselect, v -> onReselectClick(v));

        // 添加群发对象
        click(mBinding.llTopTip, v -> onInviteTipClick(v));

        click(mBinding.sendTv, v -> onSendClick(v));

        // 加载选择的联系人
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).observe(this, t -> {
            onRecipientsChanged(t);
        });

    }

    private void onAddAttachClick(View v) {
        onAttachClick();
    }

    private void onReselectClick(View v) {
        onAttachClick();
    }

    /**
     * The tip row opens the picker only in create mode; in edit mode it is hidden anyway.
     */
    private void onInviteTipClick(View v) {
        if (record == null) {
            showInviteContacts();
        }
    }

    /**
     * These guards repeat the checks in updateSendButton, so a send is refused even if the button
     * state is stale.
     */
    private void onSendClick(View v) {
        if (memberAdapter.getData().isEmpty()) {
            return;
        }

        // 文本类型且文本为空 直接返回
        if (mBinding.typeRg.getCheckedRadioButtonId() == mBinding.textRb.getId() && StringUtils.isTrimEmpty(mBinding.textEdt.getText().toString())) {
            return;
        }

        // 图片或者文件消息但是附件为空 直接返回
        if (mBinding.typeRg.getCheckedRadioButtonId() == mBinding.attachRb.getId() && attachFile == null) {
            return;
        }

        // 编辑模式直接发送 否则先创建标签
        if (null != record) {
            // In edit mode the existing label id is reused, so no new label is created.
            sendMessage(String.valueOf(record.getLabelId()));
        } else {
            createLabel();
        }
    }

    /**
     * 更新发送按钮。
     */
    private void updateSendButton() {
        // A null adapter list counts as no recipients.
        boolean memberEmpty = memberAdapter.getData() == null || memberAdapter.getData().isEmpty();
        boolean textMessageEmpty = mBinding.typeRg.getCheckedRadioButtonId() == mBinding.textRb.getId() && StringUtils.isTrimEmpty(mBinding.textEdt.getText().toString());
        // 附件类型但未选择附件
        boolean attachEmpty = mBinding.typeRg.getCheckedRadioButtonId() == mBinding.attachRb.getId() && attachFile == null;

        // Example: one recipient, text mode, text "  " trims to empty, so the button is disabled
        // and dimmed to alpha 0.7.
        if (memberEmpty || textMessageEmpty || attachEmpty) {
            mBinding.sendTv.setEnabled(false);
            mBinding.sendTv.setAlpha(0.7f);
        } else {
            mBinding.sendTv.setEnabled(true);
            mBinding.sendTv.setAlpha(1.0f);
        }
    }

    /**
     * Every attach tap asks the server for current upload rights before any menu appears.
     */
    private void onAttachClick() {
        checkUploadAuthority();
    }

    /**
     * 检查上传权限。
     */
    private void checkUploadAuthority() {

        // Uses the login model's UID rather than the userUid field; on failure only a log line is
        // written and no menu is shown.
        HttpEngine.postRequestAppLifecycle(new UserRoleAuthorityApi().setUserUid(SpManager.getInstance().getLoginModel().getUserUID()), new SimpleHttpCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e.getMessage());
            }

            @Override
            public void onSucceed(HttpData data) {
                if (null != data && null != data.getData()) {
                    // 文件流程
                    String flag = null != ((UserRoleAuthorityApi.UserRoleAuthorityBean) data.getData()).getUpFile() ? ((UserRoleAuthorityApi.UserRoleAuthorityBean) data.getData()).getUpFile().getValue() : "";
                    String allowed = StringDecoder._se_v1("").intern();
                    // The same marker string is reused for the image/video flag below.
                    Boolean fileUploadAuthority = allowed.equals(flag);
                    // 音视频流程
                    flag = null != ((UserRoleAuthorityApi.UserRoleAuthorityBean) data.getData()).getUpImageVideoFile() ? ((UserRoleAuthorityApi.UserRoleAuthorityBean) data.getData()).getUpImageVideoFile().getValue() : "";
                    Boolean imageVideoUploadAuthority = allowed.equals(flag);
                    // 展示菜单
                    showAttachMenu(fileUploadAuthority, imageVideoUploadAuthority);
                }
            }
        });
    }

    /**
     * 展示附件菜单。
     */
    private void showAttachMenu(Boolean file, Boolean imageAndVideo) {
        // attachMenuType records which menu variant was shown, so onSelect knows what each
        // position means.
        String[] menuTexts = getResources().getStringArray(R.array.chat_group_send_attach_menu);
        // Both rights give type 0 with the full menu, file only gives 1, image/video only gives 2,
        // and neither shows a toast with no menu.
        if (file && imageAndVideo) {
            attachMenuType = 0;
            menuTexts = getResources().getStringArray(R.array.chat_group_send_attach_menu);
        } else if (file) {
            attachMenuType = 1;
            menuTexts = getResources().getStringArray(R.array.chat_group_send_attach_menu_file);
        } else if (imageAndVideo) {
            attachMenuType = 2;
            menuTexts = getResources().getStringArray(R.array.chat_group_send_attach_menu_img);
        } else {
            ToastUtil.showRes(R.string.get_user_authority_fail);
            return;
        }

        // The popup lists menuTexts with the bottom list layouts; its choice is interpreted by
        // attachMenuType.
        new XPopup.Builder(this).q(true).n(true).v(false).p(true).x(-getNavigationBarHeightApi15()).d("", menuTexts, null, -1, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (attachMenuType) {
                    case 0:
                        // In the full menu position 0 opens the gallery and every other position
                        // opens the file selector.
                        if (position == 0) {
                            // The stored size limit is parsed as a number; a null or non-numeric
                            // value throws, is caught, and the limit stays 200.
                            String config = SpManager.getInstance().getStringOrDefault();
                            long mediaSize = 200;
                            try {
                                mediaSize = Long.parseLong(config);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PictureSelectorUtil.openGallery(GroupSendActivity.this, mediaSize, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // An empty or null selection is ignored, so a previously
                                    // chosen attachment is kept.
                                    if (result != null && !result.isEmpty()) {
                                        handleSelectedMedia(result);
                                        updateSendButton();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            Intent intent = new Intent(GroupSendActivity.this, FileSelectorActivity.class);
                            fileLauncher.launch(intent);
                        }
                        break;
                    // In the file-only menu every position opens the file selector.
                    case 1:
                        Intent intent = new Intent(GroupSendActivity.this, FileSelectorActivity.class);
                        fileLauncher.launch(intent);
                        break;
                    case 2:
                        // In the image/video-only menu every position opens the gallery, with the
                        // same size-limit fallback of 200.
                        String config = SpManager.getInstance().getStringOrDefault();
                        long mediaSize = 200;
                        try {
                            mediaSize = Long.parseLong(config);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PictureSelectorUtil.openGallery(GroupSendActivity.this, mediaSize, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (result != null && !result.isEmpty()) {
                                    handleSelectedMedia(result);
                                    updateSendButton();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    default:
                        break;
                }
            }
        }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item).show();
    }

    /**
     * 处理图片选择结果。
     */
    private void handleSelectedMedia(ArrayList<LocalMedia> result) {
        // Each picked item writes attachFile, so with several items the last assignment wins.
        for (LocalMedia media : result) {
            // A MIME type containing the first decoded marker is handled as an image and one
            // containing the second as a video; other types are skipped.
            if (media.getMimeType().contains(StringDecoder._se_v1("").intern())) {
                showAttachLayout(true);
                attachFile = PictureSelectorUtil.getMediaFile(getApplicationContext(), media);
                // Image processing runs on an IO thread; mediaType becomes 1 only in onSuccess, so
                // until then it keeps its previous value.
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {
                    @Override
                    public File doInBackground() {
                        return FileUtil.processImage(attachFile);
                    }

                    @Override
                    public void onSuccess(File processed) {
                        // attachFile is replaced only when processing returned a different file
                        // object.
                        if (processed != attachFile) {
                            attachFile = processed;
                        }
                        mBinding.videoPlayIv.setVisibility(View.GONE);
                        mediaType = 1;
                        ImageLoader.getInstance().loadUrl(attachFile.getPath(), true).rounded(true).cornerRadius(ConvertUtils.dp2px(8)).into(mBinding.attachIv);
                    }
                });
            } else if (media.getMimeType().contains(StringDecoder._se_v1("").intern())) {
                // 处理视频大小限制
                pictureFile = PictureSelectorUtil.getMediaFile(getApplicationContext(), media);
                // An oversized video is sent as a plain file: attachFile is the video itself and
                // mediaType is 3.
                if (MessageMediaUtil.isFileTooLarge(pictureFile.length())) {
                    // 文件过大，按文件发送
                    attachFile = pictureFile;
                    mediaType = 3; // 文件类型
                    showAttachLayout(false);
                    showAttachInfo();
                } else {
                    // 文件大小可接受，按视频发送
                    showAttachLayout(true);
                    // attachFile becomes the cover image while pictureFile keeps the video;
                    // sendMessage uploads the cover first.
                    attachFile = PictureSelectorUtil.getVideoCover(getApplicationContext(), pictureFile);
                    mBinding.videoPlayIv.setVisibility(View.VISIBLE);
                    mediaType = 2;
                    ImageLoader.getInstance().loadUrl(attachFile.getPath(), true).rounded(true).cornerRadius(ConvertUtils.dp2px(8)).into(mBinding.attachIv);
                }
            }
        }
    }

    /**
     * 展示邀请联系人页面。
     */
    private void showInviteContacts() {
        // Start time for the debug log that reports how long collecting the ids took.
        long t = System.currentTimeMillis();

        // Ids of the current recipients are handed to the picker so they appear preselected.
        Set set = new HashSet<>();
        memberAdapter.getData().forEach(item -> {
            collectRecipientId(set, item);
        });
        GroupSendTransfer.getInstance().setSelectedIds(set);

        Logger.logDebug(StringDecoder._se_v1("").intern() + String.valueOf(System.currentTimeMillis() - t) + StringDecoder._se_v1("").intern() + set.size());
        startActivity(ContactInviteNewActivity.createIntent(this));
    }

    // 添加附件
    private void onFileSelected(ActivityResult result) {

        // A cancelled result or one without data leaves the current attachment unchanged.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                List<String> selectedFiles = data.getStringArrayListExtra(StringDecoder._se_v1("").intern());
                if (selectedFiles != null) {
                    // Each path overwrites attachFile, so with several files only the last is
                    // sent.
                    for (String filePath : selectedFiles) {
                        attachFile = FileUtils.getFileByPath(filePath);
                        mediaType = 3; // 文件类型
                        showAttachLayout(false);
                        showAttachInfo();
                        updateSendButton();
                    }
                }
            }
        }
    }

    private void onRecipientsChanged(Object t) {
        // An empty or missing result leaves the current recipients and views unchanged.
        List list = GroupSendTransfer.getInstance().getResults();
        if (null != list && !list.isEmpty()) {
            List<ContactSelectVO> unitList = convertToContacts(list);
            memberAdapter.setMembers(unitList);

            mBinding.memberRv.setVisibility(View.VISIBLE);
            mBinding.llTopTip.setVisibility(View.GONE);
            updateSendButton();
        }
    }

    // 转换返回值，填充其他资料
    private List convertToContacts(List list) {
        List<ContactSelectVO> unitList = new ArrayList<>();
        if (null != list && !list.isEmpty()) {
            long t = System.currentTimeMillis();

            // Type 306 builds a contact entry and 305 a group entry; any other type is skipped.
            for (GroupSendTransfer.ResultModel model : (List<GroupSendTransfer.ResultModel>) list) {
                try {
                    if (306 == model.getType()) {
                        ContactEntity contact = new ContactEntity();
                        contact.setFriendUserUID(model.getId());
                        contact.setNickname(model.getName());
                        contact.setAvatar(model.getAvatar());
                        contact.setRoleName(model.getRoleName());
                        contact.setRoleNameEn(model.getRoleNameEn());
                        unitList.add(new ContactSelectVO(contact));
                    } else if (305 == model.getType()) {
                        GroupListEntity group = new GroupListEntity();
                        group.setGroupId(model.getId());
                        group.setGroupName(model.getName());
                        group.setGroupAvatar(model.getAvatar());
                        unitList.add(new ContactSelectVO(group));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            Logger.logDebug(StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - t) + StringDecoder._se_v1("").intern() + unitList.size());
        }
        return unitList;
    }

    private void createLabel() {
        showLoadingDialog("");
        // splitUids returns user ids as first and group ids as second, matching the two setters
        // below.
        Pair pair = ContactSelectVO.splitUids(memberAdapter.getData());
        GroupSendCreateLabelApi groupSendCreateLabelApi = new GroupSendCreateLabelApi();
        groupSendCreateLabelApi.setLabel(mBinding.labelEdt.getText().toString())
                .setUserUid(userUid)
                .setUserUidList((List) pair.first)
                .setGroupUidList((List) pair.second);

        // The loading dialog stays up on success, because sendMessage continues the flow with the
        // returned id.
        HttpEngine.postRequest(this, groupSendCreateLabelApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialogForce();
            }

            @Override
            public void onSucceed(HttpData data) {
                // The returned data is the new label id; a null id hides the dialog and shows a
                // failure toast.
                if (null != data.getData()) {
                    sendMessage((String)data.getData());
                } else {
                    hideDialogForce();
                    ToastUtil.showText(getString(R.string.common_operate_fail));
                }
            }
        });
    }

    /**
     * Adds the user id of a contact or the group id of a group; other item types add nothing.
     */
    private static void collectRecipientId(Set set, ContactSelectVO item) {
        switch (item.type) {
            case ContactSelectVO.TYPE_CONTACT:

                set.add(item.contact.getFriendUserUID());
                break;
            case ContactSelectVO.TYPE_GROUP:

                set.add(item.group.getGroupId());
                break;
        }
    }

    // 展示附件
    private void showAttachInfo() {
        // Fills the file card from attachFile; the size uses two decimals, e.g. 1536 bytes gives
        // 1.50KB.
        mBinding.fileIv.setImageResource(MessageFileIcons.getFileIconRes(attachFile.getName()));
        mBinding.fileSuffixTv.setText(MessageFileIcons.getFileExtensionLabel(attachFile.getName()));
        mBinding.fileNameTv.setText(attachFile.getName());
        mBinding.fileSizeTv.setText(ConvertUtils.byte2FitMemorySize(attachFile.length(), 2));
    }

    /**
     * The upload key is the thumbnail name plus a fixed suffix; the listener compares against the
     * same expression, so both must change together.
     */
    private void uploadGeneratedThumbnail(int type, String originalPath, String thumbPath) {
        tempFile = new File(thumbPath);
        String uploadPahth = tempFile.getPath();
        String tempFilename = tempFile.getName() + StringDecoder._se_v1("").intern();

        UploadManager.getInstance().upload(uploadPahth, type, tempFilename);
    }

    /**
     * Text is sent at once, while attachments only start uploads and uploadListener sends the
     * message when they finish. Message types are 0 text, 1 image, 2 video and 5 file.
     */
    private void sendMessage(String labelId) {
        showLoadingDialog("");
        sendMessageApi = new GroupSendSendMessageApi();
        sendMessageApi.setLabelId(labelId).setUserUid(userUid);

        if (mBinding.typeRg.getCheckedRadioButtonId() == mBinding.textRb.getId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The text field and a fixed second field go into the content JSON.
                jsonObject.put(StringDecoder._se_v1("").intern(), mBinding.textEdt.getText().toString());
                jsonObject.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendMessageApi.setMsgType(0);
            submitMessage(jsonObject);
        } else {

            if (mediaType == 1) {
                sendMessageApi.setMsgType(1);
                String url = attachFile.getAbsolutePath();
                // A GIF is uploaded directly without a thumbnail, so only the full-image branch of
                // the listener fires and the GIF URL fills both fields.
                if (PictureMimeType.isUrlHasGif(url)) {
                    String fileName = attachFile.getName();
                    UploadManager.getInstance().upload(url, 4, fileName);
                } else {
                    // 先生成缩略图再上传
                    uploadGeneratedThumbnail(4, url, FileUtil.createThumbnail(attachFile).getPath());
                }
            } else if (mediaType == 2) {
                sendMessageApi.setMsgType(2);
                // 先上传视频封面
                UploadManager.getInstance().upload(attachFile.getPath(), 4, attachFile.getName());
            } else {
                sendMessageApi.setMsgType(5);
                // Files use upload type 7 and finish in the listener's last branch.
                UploadManager.getInstance().upload(attachFile.getPath(), 7, attachFile.getName());
            }
        }
    }

    /**
     * Completions are matched by mediaType and upload key, since a single listener serves every
     * upload step.
     */
    private UploadListener uploadListener = new SimpleUploadListener() {
        @Override
        public void onSuccess(String key, UploadResult serverUrl) {
            // A null result ends the flow with a failure toast.
            if (serverUrl != null) {
                JSONObject json = new JSONObject();
                if (mediaType == 1) {
                    // Thumbnail finished: store its URL and start the full image upload.
                    if (tempFile != null && key.equals(tempFile.getName() + StringDecoder._se_v1("").intern())) {
                        imageUrl = serverUrl.getUrl();
                        UploadManager.getInstance().upload(attachFile.getPath(), 4, attachFile.getName());
                    }

                    // Full image finished; inJustDecodeBounds reads the width and height without
                    // loading the pixels.
                    if (key.equals(attachFile.getName())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(attachFile.getPath(), options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        try {
                            json.put(StringDecoder._se_v1("").intern(), serverUrl.getUrl());
                            // A GIF uses its own URL as the thumbnail, and other images use the
                            // stored thumbnail URL.
                            if (PictureMimeType.isUrlHasGif(serverUrl.getUrl())) {
                                json.put(StringDecoder._se_v1("").intern(), serverUrl.getUrl());
                            } else {
                                json.put(StringDecoder._se_v1("").intern(), imageUrl);
                            }
                            json.put(StringDecoder._se_v1("").intern(), height);
                            json.put(StringDecoder._se_v1("").intern(), width);
                            json.put(StringDecoder._se_v1("").intern(), attachFile.length());
                            json.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        submitMessage(json);
                    }
                } else if (mediaType == 2) {
                    // Cover finished: keep its URL and start the video upload with type 5.
                    if (key.equals(attachFile.getName())) {
                        fileUrl = serverUrl.getUrl();
                        // 封面上传成功后上传视频
                        UploadManager.getInstance().upload(pictureFile.getPath(), 5, pictureFile.getName());
                    }

                    // Video finished; the dimensions come from the cover image and the duration
                    // from the video file.
                    if (key.equals(pictureFile.getName())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(attachFile.getPath(), options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        try {
                            json.put(StringDecoder._se_v1("").intern(), serverUrl.getUrl());
                            json.put(StringDecoder._se_v1("").intern(), fileUrl);
                            json.put(StringDecoder._se_v1("").intern(), height);
                            json.put(StringDecoder._se_v1("").intern(), width);
                            json.put(StringDecoder._se_v1("").intern(), MediaUtils.getMediaDuration(pictureFile.getPath()));
                            json.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        submitMessage(json);
                    }
                } else if (attachFile != null && key.equals(attachFile.getName())) {
                    // The file name gets its suffix ensured and is reused to derive the extension
                    // field.
                    key = MessageCacheUtil.ensureSuffix(FileUtil.getFileName(attachFile.getPath()));
                    try {
                        json.put(StringDecoder._se_v1("").intern(), key);
                        json.put(StringDecoder._se_v1("").intern(), serverUrl.getUrl());
                        json.put(StringDecoder._se_v1("").intern(), FileUtil.getFileExtension(key));
                        json.put(StringDecoder._se_v1("").intern(), attachFile.length());
                        json.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    submitMessage(json);
                }
            } else {
                hideDialog();
                ToastUtil.showRes(R.string.common_operate_fail);
            }
        }

        @Override
        public void onFailure(String key, Exception ex) {
            // Failure only hides the dialog; no retry is started and nothing is sent.
            hideDialog();
        }
    };

    /**
     * The content is attached only now, after all uploads for it have completed.
     */
    private void submitMessage(JSONObject json) {
        sendMessageApi.setContent(json.toString());

        HttpEngine.postRequest(this, sendMessageApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialogForce();
            }

            @Override
            public void onSucceed(HttpData data) {
                // Success shows a toast, refreshes conversations, returns RESULT_OK and closes the
                // page.
                hideDialogForce();
                ToastUtil.showRes(R.string.chat_group_send_success);

                GroupSendConversationRefresher.refreshConversations();

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Rebuilds recipients for edit mode from the local database and restores the label text.
     */
    private void loadRecipientsFromRecord() {
        if (null == record) {
            return;
        }

        List<ContactSelectVO> selectedContacts = new ArrayList();
        if (null != record.getUserUidList()) {
            // Each user id is looked up as a contact, then as a group; ids found in neither are
            // dropped.
            for (String userUid : record.getUserUidList()) {
                try {
                    ContactEntity contact = DbManager.getInstance().getContactManager().getContact(userUid);
                    if (null != contact) {
                        selectedContacts.add(new ContactSelectVO(contact));
                    } else {
                        GroupListEntity group = DbManager.getInstance().getGroupListManager().getGroup(userUid);
                        if (null != group) {
                            selectedContacts.add(new ContactSelectVO(group));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (null != record.getGroupUidList()) {
            // Each group id is looked up as a group, then as a contact, so misfiled ids are still
            // resolved.
            for (String groupUid : record.getGroupUidList()) {
                try {
                    GroupListEntity group = DbManager.getInstance().getGroupListManager().getGroup(groupUid);
                    if (null != group) {
                        selectedContacts.add(new ContactSelectVO(group));
                    } else {
                        ContactEntity contact = DbManager.getInstance().getContactManager().getContact(groupUid);
                        if (null != contact) {
                            selectedContacts.add(new ContactSelectVO(contact));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        memberAdapter.setMembers(selectedContacts);
        mBinding.labelEdt.setText(record.getLabel());
    }

    /**
     * Hides every attachment view first, then restores the preview of an existing attachment when
     * entering attachment mode.
     */
    private void switchInputMode(boolean isText) {
        mBinding.textEdt.setVisibility(isText ? View.VISIBLE : View.GONE);
        mBinding.addAttachLl.setVisibility(isText ? View.GONE : View.VISIBLE);
        mBinding.attachReselect.setVisibility(View.GONE);
        mBinding.imageVideoLayout.setVisibility(View.GONE);
        mBinding.fileLayout.setVisibility(View.GONE);
        if (!isText) {
            KeyboardUtils.hideSoftInput(mBinding.textEdt);
            // For images and videos attachFile is the image or cover, so the same preview call
            // serves both.
            if (mediaType == 1 || mediaType == 2) {
                ImageLoader.getInstance().loadUrl(attachFile.getPath(), true).rounded(true).cornerRadius(ConvertUtils.dp2px(8)).into(mBinding.attachIv);
                showAttachLayout(true);
            } else if (mediaType == 3) {
                showAttachInfo();
                showAttachLayout(false);
            }
        }
    }

    /**
     * Shows either the image/video preview or the file card, and swaps the add button for the
     * reselect button.
     */
    private void showAttachLayout(boolean isImage) {
        mBinding.imageVideoLayout.setVisibility(isImage ? View.VISIBLE : View.GONE);
        mBinding.fileLayout.setVisibility(isImage ? View.GONE : View.VISIBLE);
        mBinding.addAttachLl.setVisibility(View.GONE);
        mBinding.attachReselect.setVisibility(View.VISIBLE);
    }
}

package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.listener.OnHttpListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.MessageManager;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.connect.http.task.SendWithdrawTask;
import com.owen.im.internal.listener.PreprocessingCallback;
import com.owen.im.internal.listener.SendMessageListener;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.owen.im.manager.ThreadManager;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.message.AttachUploadManager;
import com.alneno.base.translate.TranslateManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.web.WebViewActivity;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.builder.MessageModelBuilder;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgCardContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgFileContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgMergeContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.alneno.mediapick.PictureSelectorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.ChatMessageAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.MsgTopAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupMsgTopListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityBaseChatBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.BigEmojiPackage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersBean;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.MessageDeleteConfirmPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.EmojiManage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageMenu;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;
import app.client.module.im.chat.pop.MessageMenuPopUp;
import app.im.client.module.chat.adapter.MsgTopIndicatorAdapter;
import app.im.client.module.chat.pop.MessageAtPickerPopup;

/**
 * 单聊、文件助手和群聊共用的聊天页：带名称的头部、置顶消息栏、
 * 消息列表（读自本地消息库）、可发媒体和 @ 的输入框，以及通话按钮。
 * 各处点击的处理由子类决定。
 * 长按消息弹出 MessageMenu 菜单；表情按钮打开表情面板（EmojiPateLayout）。
 */
public abstract class BaseChatActivity extends BaseActivity<ActivityBaseChatBinding> implements OnHttpListener<Object> {
    private static final int PAGE_SIZE = 20;

    public ChatMessageAdapter messageAdapter;
    public MsgTopAdapter msgTopAdapter;
    public MsgTopIndicatorAdapter msgTopIndicatorAdapter;
    // 对方：好友 uid 或群 id
    public String friendUid;
    public String nickName;
    public String avatar;
    public String sessionName;
    public String userUid;
    public boolean isGroupChat;
    public boolean mShowSessionLabels = true;
    public boolean isForeground;
    public int lastPosition;
    // 从搜索到的消息打开：定位到该消息
    public boolean mWithPreviewMessage;
    public MessageModel mPreviewMessage;
    // 回复：随下一条文字消息发出的被引用消息
    public MessageModel quoteMessage;
    public BaseQuickAdapter<Map.Entry<String, Integer>, BaseViewHolder> emojiAdapter;
    public BaseQuickAdapter<StickersBean, BaseViewHolder> stickersAdapter;

    public ActivityResultLauncher<Intent> contactSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    loadMessages(true, null);
                }
            });

    // 本会话带文件的消息先经附件上传；发送成功或失败后刷新列表
    public final SendMessageListener sendMessageListener = new SendMessageListener() {
        @Override
        public void onPreprocess(MsgBean msg, PreprocessingCallback callback) {
            AttachUploadManager.getInstance().startUpload(OIMMsgBeanConverterUtils.convert(msg), callback);
        }

        @Override
        public void onSendSuccess(MsgBean msg) {
            runOnUiThread(() -> loadMessages(true, null));
        }

        @Override
        public void onSendFailed(MsgBean msg, Throwable cause) {
            runOnUiThread(() -> loadMessages(true, null));
        }
    };

    // 本会话收到的新消息与消息变化：重读列表
    public final MessageManager.OnMessageListener messageListener = new MessageManager.OnMessageListener() {
        @Override
        public void onNewMessage(MsgBean msg) {
            if (TextUtils.equals(msg.getTargetId(), friendUid)) {
                loadMessages(true, null);
                onNewMessageReceived(!msg.isMeSend());
            }
        }

        @Override
        public void onMessageUpdate(MsgBean msg, boolean refresh) {
            if (refresh && TextUtils.equals(msg.getTargetId(), friendUid)) {
                loadMessages(true, null);
            }
        }
    };

    /** 本页的会话类型（服务器的取值）。 */
    public abstract int getChatType();

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        friendUid = intent.getStringExtra(StringDecoder._se_v1("").intern());
        nickName = intent.getStringExtra(StringDecoder._se_v1("").intern());
        avatar = intent.getStringExtra(StringDecoder._se_v1("").intern());
        sessionName = nickName;
        mWithPreviewMessage = intent.getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        Bundle extras = intent.getExtras();
        if (mWithPreviewMessage && extras != null) {
            mPreviewMessage = (MessageModel) extras.getSerializable(StringDecoder._se_v1("").intern());
        }
        userUid = UserInfoUtil.getUserUid();

        messageAdapter = new ChatMessageAdapter();
        messageAdapter.setFriendNickname(nickName);
        messageAdapter.setFriendAvatar(avatar);
        messageAdapter.setSessionName(mShowSessionLabels ? sessionName : null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        mBinding.rvChatMessage.setLayoutManager(layoutManager);
        mBinding.rvChatMessage.setAdapter(messageAdapter);

        msgTopAdapter = new MsgTopAdapter();
        mBinding.rvChatMsgTop.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvChatMsgTop.setAdapter(msgTopAdapter);
        mBinding.rvChatMsgTopIndicator.setLayoutManager(new LinearLayoutManager(this));
        msgTopIndicatorAdapter = new MsgTopIndicatorAdapter(0);
        mBinding.rvChatMsgTopIndicator.setAdapter(msgTopIndicatorAdapter);

        // 表情面板：小表情与贴图包的贴图
        emojiAdapter = new BaseQuickAdapter<Map.Entry<String, Integer>, BaseViewHolder>(R.layout.item_chat_emoji) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Map.Entry<String, Integer> item) {
                holder.setImageResource(R.id.iv_emoji, item.getValue());
            }
        };
        mBinding.rvEmoji.setLayoutManager(new GridLayoutManager(this, 8));
        mBinding.rvEmoji.setAdapter(emojiAdapter);
        stickersAdapter = new BaseQuickAdapter<StickersBean, BaseViewHolder>(R.layout.item_chat_emoji) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StickersBean item) {
                ImageLoader.getInstance().loadUrl(item.getUrl())
                        .setErrorResId(R.drawable.error_image_icon_no_corner)
                        .into(holder.getView(R.id.iv_emoji));
            }
        };
        mBinding.rvEmojiStickers.setLayoutManager(new GridLayoutManager(this, 4));
        mBinding.rvEmojiStickers.setAdapter(stickersAdapter);
    }

    @Override
    public void onEvent() {
        click(mBinding.ivChatBack, v -> exitChat());
        click(mBinding.ivChatManage, v -> openChatManage());
        click(mBinding.tvChatSend, v -> sendText());
        click(mBinding.ivChatMedia, v -> PictureSelectorUtil.openGallery(this, 200, new BaseChatActivity$22(this)));
        click(mBinding.ivChatEmoji, v -> toggleEmojiPanel());
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> insertEmoji(emojiAdapter.getItem(position).getKey()));
        stickersAdapter.setOnItemClickListener((adapter, view, position) -> sendStickers(stickersAdapter.getItem(position)));
        click(mBinding.chatBottomBar.getVoiceCallMenuWidget(), v -> startCall(false));
        click(mBinding.chatBottomBar.getVideoCallMenuWidget(), v -> startCall(true));
        mBinding.etChatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    onAtInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageModel item = messageAdapter.getItem(position);
            if (view.getId() == welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.id.avatar_iv) {
                onAvatarClick(item);
                return;
            }
            if (interceptMessageClick(item)) {
                return;
            }
            onContentClick(view, item);
            if (item.getMessageTypeBaseModel() instanceof MsgCardContent) {
                onCardClick(item);
            } else if (item.getMessageTypeBaseModel() instanceof MsgFileContent) {
                openFile(item);
            } else if (item.getMessageTypeBaseModel() instanceof MsgMergeContent) {
                ForwardDetailActivity.startFirstLevel(this, friendUid, item.getsMsgId(), isGroupChat);
            } else if (item.getMessageTypeBaseModel() instanceof MsgStickersContent) {
                openStickersPackage(item);
            } else {
                onMessageClick(item);
            }
        });
        messageAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            MessageModel item = messageAdapter.getItem(position);
            if (view.getId() == welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.id.avatar_iv) {
                onAvatarLongClick(view, item);
            } else {
                showMessageMenu(view, item);
            }
            return true;
        });
        OIM.getInstance().getMessageManager().addSendMessageListener(friendUid, sendMessageListener);
        OIM.getInstance().getMessageManager().addMessageListener(messageListener);
        loadMessages(true, mWithPreviewMessage ? mPreviewMessage : null);
        if (mWithPreviewMessage) {
            onReconnect(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        OIM.getInstance().getMessageManager().removeSendMessageListener(friendUid);
        OIM.getInstance().getMessageManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /** （重新）读取本会话最新的消息；给出 {@code anchor} 时滚动到该消息。 */
    public void loadMessages(boolean reset, MessageModel anchor) {
        int limit = PAGE_SIZE;
        List<MsgBean> beans = OIM.getInstance().imCore.getDbManager().getMessageSql().queryMessages(friendUid, limit);
        List<MessageModel> models = OIMMsgBeanConverterUtils.convertToMessageModels(beans);
        // 所定位的消息不在最新一页时，逐页多读，直到读到该消息或已读完
        while (anchor != null && beans.size() >= limit && indexOfMessage(models, anchor) < 0) {
            limit += PAGE_SIZE;
            beans = OIM.getInstance().imCore.getDbManager().getMessageSql().queryMessages(friendUid, limit);
            models = OIMMsgBeanConverterUtils.convertToMessageModels(beans);
        }
        if (reset) {
            messageAdapter.getData().clear();
        }
        messageAdapter.setList(models);
        lastPosition = Math.max(messageAdapter.getData().size() - 1, 0);
        int target = anchor == null ? -1 : indexOfMessage(messageAdapter.getData(), anchor);
        scrollToMessage(target >= 0 ? target : lastPosition);
        onFileLoaded(true);
    }

    private static int indexOfMessage(List<MessageModel> data, MessageModel message) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getClientSeq(), message.getClientSeq())) {
                return i;
            }
        }
        return -1;
    }

    public void scrollToMessage(int position) {
        if (position >= 0 && position < messageAdapter.getItemCount()) {
            mBinding.rvChatMessage.scrollToPosition(position);
        }
    }

    /** 会话有置顶消息时显示置顶栏。 */
    public void refreshMsgTopView() {
        mBinding.llChatMsgTop.setVisibility(msgTopAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 列出服务器返回的置顶消息 */
    public void showTopMessages(List<FindMessageBean.RowsBean> rows) {
        List<GroupMsgTopListApi.MsgTopBean> msgTopList = new ArrayList<>();

        if (rows != null) {
            rows.forEach(row -> {
                MsgBean msgBean = OIM.getInstance().getMessageManager().toMsgBean(friendUid, row);
                if (msgBean != null) {
                    MessageModel messageModel = OIMMsgBeanConverterUtils.convert(msgBean);
                    if (messageModel != null) {
                        msgTopList.add(new GroupMsgTopListApi.MsgTopBean(row.getTopType(), messageModel));
                    }
                }
            });
        }

        msgTopAdapter.setList(msgTopList);
        mBinding.rvChatMsgTop.scrollToPosition(0);
        msgTopIndicatorAdapter = new MsgTopIndicatorAdapter(msgTopAdapter.getData().size());
        mBinding.rvChatMsgTopIndicator.setAdapter(msgTopIndicatorAdapter);
        refreshMsgTopView();
    }

    /** 从 {@code canMsgTime} 起允许发消息（0：立即）。 */
    public void updateCanMsgTime(long canMsgTime, long now) {
        long current = now > 0 ? now : System.currentTimeMillis();
        boolean allowed = canMsgTime <= current;
        mBinding.etChatInput.setEnabled(allowed);
        mBinding.tvChatSend.setEnabled(allowed);
    }

    /** 把所选成员的“@名称 ”插入输入框。 */
    public void insertAtMember(MessageAtPickerPopup.AtPickerVO member) {
        Editable text = mBinding.etChatInput.getText();
        int cursor = mBinding.etChatInput.getSelectionStart();
        // 打开选择框的“@”已输入在光标前
        String insert = member.nickname + " ";
        text.insert(Math.max(cursor, 0), insert);
    }

    public final void sendText() {
        String text = mBinding.etChatInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MsgBean bean = MsgBean.obtainTextMsg(friendUid, isGroupChat ? 1 : 0, TextMsgContent.obtain(text));
        if (quoteMessage != null) {
            bean.setQuoteID(quoteMessage.getsMsgId());
            quoteMessage = null;
            mBinding.tvTips.setText("");
        }
        sendBean(bean);
        mBinding.etChatInput.setText("");
    }

    private void sendBean(MsgBean bean) {
        OIM.getInstance().getMessageManager().sendMessage(bean);
        loadMessages(true, null);
    }

    /** 发送在相册中选中的图片和视频。 */
    public static void handleSelectedMedia(BaseChatActivity activity, ArrayList<LocalMedia> list) {
        int mode = activity.isGroupChat ? 1 : 0;
        for (LocalMedia media : list) {
            String path = media.getRealPath();
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                activity.sendBean(MsgBean.obtainVideoMsg(activity.friendUid, mode, VideoMsgContent.obtain(path, "")));
            } else {
                activity.sendBean(MsgBean.obtainImageMsg(activity.friendUid, mode, ImageMsgContent.obtain(path, path)));
            }
        }
    }

    /** 打开或收起表情面板；打开时读入 EmojiManage 当前的小表情与贴图包 */
    public void toggleEmojiPanel() {
        boolean open = mBinding.emojiPateLayout.getVisibility() != View.VISIBLE;
        if (open) {
            KeyboardUtils.hideSoftInput(this);
            emojiAdapter.setList(new ArrayList<>(EmojiManage.getInstance().getEmojis().entrySet()));
            List<StickersBean> stickers = new ArrayList<>();
            for (BigEmojiPackage emojiPackage : EmojiManage.getInstance().getBigEmojiPackages()) {
                stickers.addAll(emojiPackage.stickers);
            }
            stickersAdapter.setList(stickers);
        }
        mBinding.emojiPateLayout.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** 在光标处插入表情编码 */
    public void insertEmoji(String code) {
        int cursor = Math.max(mBinding.etChatInput.getSelectionStart(), 0);
        mBinding.etChatInput.getText().insert(cursor, code);
    }

    /** 发送贴图包中的一张贴图 */
    public void sendStickers(StickersBean stickers) {
        MessageModel model = MessageModelBuilder.getInstance().buildStickersMessage(stickers.getStickersId(), stickers.getStickersSetId(),
                stickers.getUrl(), stickers.getUrl(), stickers.getWidth(), stickers.getHeight(), 0, true);
        model.setChatId(friendUid);
        model.setChatType(isGroupChat ? 1 : 0);
        sendBean(OIMMsgBeanConverterUtils.toMsgBean(model));
    }

    /** 贴图消息所在的贴图包 */
    public void openStickersPackage(MessageModel message) {
        StickersPackageActivity.start(this, ((MsgStickersContent) message.getMessageTypeBaseModel()).getId(), friendUid);
    }

    /** 长按消息：MessageMenu 按消息类型与状态算出可用的操作，在消息旁弹出菜单 */
    public void showMessageMenu(View anchor, MessageModel message) {
        MessageMenu menu = MessageMenu.getInstance().refresh(message.getMessageType(), message, mBinding.etChatInput.isEnabled(), false);
        if (!menu.hasAnyAction()) {
            return;
        }
        MessageMenuPopUp popUp = new MessageMenuPopUp(this, menu, action -> onMessageMenuAction(action, message));
        menu.setPopUp(popUp);
        new XPopup.Builder(this).f(anchor).asCustom(popUp).show();
    }

    public void onMessageMenuAction(int action, MessageModel message) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        switch (action) {
            case MessageMenuPopUp.ACTION_COPY:
                ClipboardUtils.copyText(content == null ? "" : content.getSimpleDisplayContent());
                ToastUtil.showRes(R.string.copy_success);
                break;
            case MessageMenuPopUp.ACTION_REPLY:
                setQuoteMessage(message);
                break;
            case MessageMenuPopUp.ACTION_RECALL:
                recallMessage(message);
                break;
            case MessageMenuPopUp.ACTION_DELETE:
                showDeleteConfirm(false, message, new ArrayList<>());
                break;
            case MessageMenuPopUp.ACTION_OPEN_LINK:
                WebViewActivity.startWithUrl(this, WebViewActivity.WEB_URL, ((MsgTextContent) content).getUrls().get(0));
                break;
            case MessageMenuPopUp.ACTION_TRANSLATE:
                translateMessage(message);
                break;
            case MessageMenuPopUp.ACTION_STICKER_SET:
                openStickersPackage(message);
                break;
            default:
                break;
        }
    }

    /** 回复：被引用的消息随下一条文字消息发出，输入框上方显示所回复的消息 */
    public void setQuoteMessage(MessageModel message) {
        quoteMessage = message;
        String name = TextUtils.isEmpty(message.getSenderRealShowName()) ? nickName : message.getSenderRealShowName();
        MsgBaseContent content = message.getMessageTypeBaseModel();
        mBinding.tvTips.setText(getString(R.string.chat_menu_reply_to, name, content == null ? "" : content.getSimpleDisplayContent()));
        mBinding.tvTips.setVisibility(View.VISIBLE);
        mBinding.etChatInput.requestFocus();
    }

    /** 撤回自己发出的消息（IM SDK 的撤回任务）；结果回到主线程，成功后重读消息 */
    public void recallMessage(MessageModel message) {
        MsgBean bean = OIMMsgBeanConverterUtils.toMsgBean(message);
        bean.setFromRealUid(bean.getFromUid());
        ThreadManager.getCommonPool().execute(new SendWithdrawTask(OIM.getInstance().imCore, bean, (msgId, success) -> {
            if (success) {
                loadMessages(true, null);
            } else {
                ToastUtil.showRes(R.string.chat_menu_recall_failed);
            }
        }));
    }

    /** 按本会话的翻译设置翻译文字消息，译文显示在原文下方 */
    public void translateMessage(MessageModel message) {
        MsgTextContent text = (MsgTextContent) message.getMessageTypeBaseModel();
        TranslateManager.getInstance().translate(message.getClientSeq(), userUid,
                TranslateManager.getInstance().getChatTranslateEntity(userUid, friendUid), text.getContent(), false,
                new TranslateManager.TranslateContentCallback() {
                    @Override
                    public void onError(String tag, Exception e) {
                        ToastUtil.showRes(R.string.chat_notice_translate_failed);
                    }

                    @Override
                    public void onResultError(String tag, ResultException e) {
                        ToastUtil.showRes(R.string.chat_notice_translate_failed);
                    }

                    @Override
                    public void onSuccess(String tag, String content) {
                        text.setTranslateLocal(content);
                        messageAdapter.notifyDataSetChanged();
                    }
                });
    }

    /** 定位到打开页面时所带的消息。 */
    public void sendPreviewMessage(MessageModel message) {
        if (message != null) {
            scrollToMessage(indexOfMessage(messageAdapter.getData(), message));
        }
    }

    /** 确认后删除单条或选中的消息。 */
    public void showDeleteConfirm(boolean multiSelectMode, MessageModel message, List<MessageModel> selected) {
        MessageDeleteConfirmPopup popup = new MessageDeleteConfirmPopup(this, true);
        new XPopup.Builder(this).asCustom(popup).show();
        popup.setOnConfirmClickListener(confirm -> {
            List<MessageModel> deletes = new ArrayList<>();
            if (multiSelectMode) {
                deletes.addAll(selected);
            } else {
                deletes.add(message);
            }
            removeMessages(deletes, confirm);
        });
    }

    /** 从本机（及列表中）删除消息。 */
    public void removeMessages(List<MessageModel> messages, boolean forMe) {
        String[] clientSeqs = new String[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            clientSeqs[i] = messages.get(i).getClientSeq();
        }
        OIM.getInstance().imCore.getDbManager().getMessageSql().deleteMessages(friendUid, clientSeqs);
        for (MessageModel message : messages) {
            messageAdapter.remove(message);
        }
    }

    /** 打开文件消息的文件详情页。 */
    public void openFile(MessageModel message) {
        MsgFileContent file = (MsgFileContent) message.getMessageTypeBaseModel();
        CommonFileDetailActivity.start(this, file.getName(), file.getOrgFilePath(), file.getSize());
    }

    public void onAvatarClick(MessageModel message) {
        openUserProfile(message);
    }

    public void exitChat() {
        finish();
    }

    public boolean interceptMessageClick(MessageModel message) {
        return false;
    }

    public boolean isSingleChat() {
        return false;
    }

    public boolean isFileHelper() {
        return false;
    }

    public boolean canRecall(MessageModel message) {
        return message.isMeSend();
    }

    public void openChatManage() {
    }

    public void openUserProfile(MessageModel message) {
    }

    public void openContactSelect(ArrayList selectAdmins, boolean isAddAdmin) {
    }

    public void onCardClick(MessageModel message) {
    }

    public void onMessageClick(MessageModel message) {
    }

    public void onContentClick(View view, MessageModel message) {
    }

    public void onAvatarLongClick(View view, MessageModel message) {
    }

    public void startCall(boolean isVideo) {
    }

    public void onAtInput() {
    }

    public void setMessageTop(String mid, int enabled) {
    }

    public void onNewMessageReceived(boolean hasNewReceived) {
    }

    public void onFileLoaded(boolean fileLoaded) {
    }

    public void onTitleChanged(boolean glance) {
    }

    public void onReconnect(boolean registerSuccess) {
    }

    public void onUserStatus(String userID, int status) {
    }

    public void onSelectionCleared() {
    }

    @Override
    public void onStart(Call call) {
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
    }

    @Override
    public void onEnd(Call call) {
    }
}

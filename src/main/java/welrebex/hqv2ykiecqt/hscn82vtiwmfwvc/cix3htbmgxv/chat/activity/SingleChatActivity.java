/*
 * Single-chat screen built on BaseChatActivity. It fills in the friend's header (nickname, online
 * dot, schedule icon) and passes the friend's avatar, nickname and disabled flag into
 * messageAdapter. onEvent starts the work: it shows the locally stored contact at once, then
 * overwrites it from the friend-detail request. It also registers the online-status callback and
 * top-message listener that onDestroy removes, and loads the pinned-message list. Replies from the
 * manage screen and from profile screens return through two launchers and either reload the
 * history or re-sync the friend's details.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.alneno.base.ability.CallAbilityManager;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.http.api.SendApplyApi;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.OnlineStatusHelper;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.imsdk.contact.api.FriendDetailApi;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.callback.interfaces.OnlineStatusCallback;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import app.im.client.module.chat.adapter.MsgTopIndicatorAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupMsgTopListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.SingleMsgTopApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.SingleMsgTopListSuspensionApi;
import app.im.client.module.chat.pop.FriendApplyConfirmPopup;
import app.im.client.module.chat.pop.MessageAtPickerPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;
import app.client.messenger.modules.chat.viewholder.BaseMessageHolder;

/**
 * 单聊页。
 * <p>
 * 职责：
 * 1. 管理联系人信息展示（头像、昵称、禁用状态、在线状态）
 * 2. 处理 @ 选择、发好友申请、消息置顶管理
 * 3. 编排首屏加载、结果页回流
 */
public class SingleChatActivity extends BaseChatActivity {

    /**
     * Registered as a field initializer because AndroidX only accepts registerForActivityResult
     * before the activity reaches STARTED; openChatManage launches it and handleManageResult
     * receives the reply.
     */
    private ActivityResultLauncher<Intent> manageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleManageResult);
    /**
     * Shared by onCardClick and onAvatarClick, so one handler sees replies from profile pages of
     * any user, including the current user; handleUserPickResult filters them by uid.
     */
    private ActivityResultLauncher<Intent> userPickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleUserPickResult); // 统一的会话资料页回流处理器
    // 当前会话用户是否被禁用
    private boolean isDisabled;
    /**
     * Taken from the local contact (0 when none is stored) and overwritten by the friend-detail
     * response in loadFriendInfo.
     */
    private int userSessionStatus = 0; // 联系人会话状态


    /**
     * Does nothing when friendUid is null or empty, so a missing uid opens no screen and raises no
     * error; nickname and avatar may be empty and are later replaced by loadFriendInfo.
     */
    public static void start(Context context, String friendUid, String nickName, String avatar) {
        if (TextUtils.isEmpty(friendUid)) {
            return;
        }

        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), friendUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), nickName);
        intent.putExtra(StringDecoder._se_v1("").intern(), avatar);
        context.startActivity(intent);
    }

    /**
     * Same guard and extras as start, plus a boolean flag set to true and firstMessage stored as a
     * Serializable in a Bundle that putExtras merges into the same intent.
     */
    public static void startWithMessage(Context context, String friendUid, String nickName, String avatar, MessageModel firstMessage) {
        if (TextUtils.isEmpty(friendUid)) {
            return;
        }

        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), friendUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), nickName);
        intent.putExtra(StringDecoder._se_v1("").intern(), avatar);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);

        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder._se_v1("").intern(), firstMessage);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public boolean interceptMessageClick(MessageModel messageModel) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onEvent, so neither the helper nor the message manager
        // keeps a callback that touches this destroyed activity's binding.
        OnlineStatusHelper.getInstance().removeCallback(onlineStatusCallback);
        OIM.getInstance().getMessageManager().setOnMsgTopChangeListener(null);
    }

    @Override
    public int getChatType() {
        return 0;
    }


    @Override
    public void onStart(Call call) {

    }

    @Override
    public void initView() {
        // Assigned before super.initView() so any base setup that reads isGroupChat sees the
        // single-chat value; onMsgTopClick later passes it to ChatMsgTopActivity.
        isGroupChat = false;
        super.initView();
        mBinding.tvNickname.setText(nickName);
        if (!SpManager.getInstance().isScheduleEnabled()) {
            mBinding.ivChatSchedule.setVisibility(View.GONE);
        } else {
            mBinding.ivChatSchedule.setVisibility(View.VISIBLE);
        }
        // The IP row starts visible with empty text; refreshContact hides it once the contact has
        // been read.
        mBinding.tvIp.setVisibility(View.VISIBLE);
        mBinding.tvIp.setText("");
        // The initial online dot comes from OnlineStatusHelper's current state; later changes
        // arrive through onlineStatusCallback.
        mBinding.ivOnline.setVisibility(OnlineStatusHelper.getInstance().isOnline(friendUid) ? View.VISIBLE : View.GONE);

        // 观察日程显示状态变化
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).observe(this, this::updateScheduleVisibility);
    }

    /**
     * The LiveData payload is ignored; each emission rereads the stored switch, so the icon
     * follows SpManager rather than the event value.
     */
    private void updateScheduleVisibility(Object o) {
        if (!SpManager.getInstance().isScheduleEnabled()) {
            mBinding.ivChatSchedule.setVisibility(View.GONE);
        } else {
            mBinding.ivChatSchedule.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent() {
        super.onEvent();
        click(mBinding.ivBaseChatMsgTop, this::onMsgTopClick);

        // The adapter's friend-apply action goes through a confirmation popup before any request
        // is sent.
        messageAdapter.setOnSendFriendApplyCallback(() -> showFriendApplyConfirm());

        // loadFriendInfo sets isDisabled from the local contact before the online callback is
        // added, so the callback's disabled check already has a value when the first status
        // arrives.
        loadFriendInfo();
        OnlineStatusHelper.getInstance().addCallback(onlineStatusCallback);
        // 注册消息置顶状态变化回调
        OIM.getInstance().getMessageManager().setOnMsgTopChangeListener(this::onTopMessageUpdate);
        
        // 加载置顶消息列表
        loadTopMessages();
    }

    private void onMsgTopClick(View v) {
        if (TextUtils.isEmpty(friendUid)) {
            return;
        }
        ChatMsgTopActivity.start(this, friendUid, isGroupChat, 2);
    }
    /**
     * Reacts only to the current friend and only while that friend is not disabled. For example,
     * (true, friendUid) shows the dot, while (true, another uid) is dropped. A disabled contact's
     * dot keeps whatever it last showed.
     */
    private final OnlineStatusCallback onlineStatusCallback = new OnlineStatusCallback() {
        @Override
        public void onStatusChanged(boolean online, String userUid) {
            if (!friendUid.equals(userUid) || isDisabled) {
                return;
            }
            mBinding.ivOnline.setVisibility(online ? View.VISIBLE : View.GONE);
            ContactEntity contact = DbManager.getInstance().getContactManager().getContact(friendUid);
            refreshContact(contact);
        }
    };

    /**
     * 使用本地数据 + 接口数据补齐会话展示。
     */

    private void loadFriendInfo() {
        // Reads the local database first so the header fills without waiting for the network. When
        // no contact is stored, nickName keeps the intent value, isDisabled becomes false and
        // userSessionStatus becomes 0.
        ContactEntity contact = DbManager.getInstance().getContactManager().getContact(friendUid);
        if (contact != null) {
            nickName = contact.getNickNameOrUserName();
            messageAdapter.setFriendNickname(nickName);
            mBinding.tvNickname.setText(nickName);
        }

        isDisabled = contact != null && contact.isStatusDisabled();
        userSessionStatus = contact != null ? contact.getUserSessionStatus() : 0;
        refreshContact(contact);

        messageAdapter.setFriendDisabled(isDisabled);

        // The response overrides the local avatar, nickname and disabled state; null data leaves
        // the locally derived state untouched, and onFail only defers to the base callback.
        HttpEngine.postRequest(this, new FriendDetailApi().setFriendUid(friendUid).setUserUid(userUid), new SimpleHttpCallback<HttpData<ContactEntity>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<ContactEntity> result) {
                ContactEntity contactEntity = result.getData();
                if (contactEntity != null) {
                    avatar = contactEntity.getAvatar();
                    messageAdapter.setFriendAvatar(avatar);

                    nickName = contactEntity.getNickNameOrRemark();
                    messageAdapter.setFriendNickname(nickName);

                    mBinding.tvNickname.setText(nickName);

                    isDisabled = contactEntity.isStatusDisabled();
                    userSessionStatus = contactEntity.getUserSessionStatus();
                    messageAdapter.setFriendDisabled(isDisabled);

                    // The long stored under friendUid remembers the last canMsgTime applied, so
                    // updateCanMsgTime runs only on a change. With 0 stored and 5000 from the
                    // server, it applies and stores 5000; a later 5000 is skipped; a server value
                    // of 0 is never applied or stored.
                    long canMsgTime = result.getData().getCanMsgTime();
                    if (canMsgTime != 0) {
                        if (SpManager.getInstance().getKeyedLong(friendUid) != canMsgTime) {
                            updateCanMsgTime(canMsgTime, 0l);
                            SpManager.getInstance().setKeyedLong(friendUid, canMsgTime);
                        }
                    }

                    // The entity is normalised before being written back: user type is forced to 0
                    // and, for the file-helper account, the nickname is replaced by the localised
                    // string, so later local reads get those values.
                    contactEntity.setUserType(0);
                    if (contactEntity.isUserFileHelper()) {
                        contactEntity.setNickname(StringUtils.getString(R.string.contact_file_helper));
                    }

                    DbManager.getInstance().getContactManager().updateContact(contactEntity);
                    // Passes the contact read before the request, not contactEntity;
                    // refreshContact does not read its argument either way.
                    refreshContact(contact);
                }
            }
        });
    }

    /**
     * The argument is not read; the method only hides the IP row, posting through runOnUiThread so
     * network and status callbacks can call it.
     */
    private synchronized void refreshContact(ContactEntity contact) {
        runOnUiThread(() -> {
            mBinding.tvIp.setVisibility(View.GONE);
        });
    }

    //资料页信息同步
    @Override
    public void onCardClick(MessageModel messageModel) {
        // The second element of getCardInfo is used as the card user's uid for the profile page;
        // the reply comes back through handleUserPickResult.
        Pair<String, String> keyPair = MessageExtUtils.getCardInfo(messageModel, true);
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        String navigationUserUid = keyPair.second;
        intent.putExtra(StringDecoder._se_v1("").intern(), navigationUserUid);
        userPickLauncher.launch(intent);
    }

    @Override
    public void onAvatarClick(MessageModel messageModel) {
        // Own messages open the current user's profile and others open the sender's; only a reply
        // whose uid equals friendUid changes anything here.
        String userUid = messageModel.isMeSend() ? UserInfoUtil.getUserUid() : messageModel.getSenderId();
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), userUid);
        userPickLauncher.launch(intent);
    }

    @Override
    public void onMessageClick(MessageModel messageModel) {

    }

    @Override
    public void onAvatarLongClick(View view, MessageModel messageModel) {

    }
    @Override
    public void startCall(boolean isVideo) {
        // A disabled friend cannot be called; the check uses the latest isDisabled from the local
        // contact, the detail request or a profile reply.
        if (isDisabled) {
            ToastUtil.show(StringUtils.getString(R.string.member_user_disabled));
            return;
        }
        CallAbilityManager.getInstance().startCall(friendUid, nickName, avatar, isVideo);
    }


    @Override
    public boolean isSingleChat() {
        return true;
    }

    @Override
    public void openChatManage() {
        // The current disabled state goes to the manage screen with the header values; its reply
        // is handled in handleManageResult.
        Intent intent = SingleChatManageActivity.createIntent(this, friendUid, nickName, avatar, isDisabled, false);
        manageLauncher.launch(intent);
    }

    @Override
    public void onAtInput() {
        showAtPicker();
    }


    @Override
    public void onNewMessageReceived(boolean hasNewReceived) {
        // Scrolls to lastPosition only when the screen is in the foreground and a new message
        // arrived, so messages arriving in the background do not move the list.
        if (isForeground && hasNewReceived) {
            scrollToMessage(lastPosition);
        }
    }

    @Override
    public void onFileLoaded(boolean fileLoaded) {
        // Called whatever fileLoaded says, so the pinned-message view refreshes after every file
        // load.
        refreshMsgTopView();
    }

    private void handleManageResult(ActivityResult result) {
        // Only an OK result that has data and a true boolean extra clears the adapter list and
        // reloads from the start via loadMessages(true, null); a cancel leaves the history as it
        // is.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        if (data.getBooleanExtra(StringDecoder._se_v1("").intern(), false)) {
            messageAdapter.getData().clear();
            loadMessages(true, null);
        }
    }

    // 资料页回流：同步头像、昵称与禁用状态
    private void handleUserPickResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String resultUid = data.getStringExtra(StringDecoder._se_v1("").intern());
        // Replies for any other user, including the user's own profile opened from onAvatarClick,
        // are ignored, and so is an empty uid.
        if (TextUtils.isEmpty(resultUid) || !friendUid.equals(resultUid)) {
            return;
        }
        // Missing extras become null for avatar and nickname and false for disabled, the defaults
        // of getStringExtra and getBooleanExtra; notifyDataSetChanged redraws every row with the
        // new values.
        avatar = data.getStringExtra(StringDecoder._se_v1("").intern());
        messageAdapter.setFriendAvatar(avatar);
        nickName = data.getStringExtra(StringDecoder._se_v1("").intern());
        messageAdapter.setFriendNickname(nickName);
        mBinding.tvNickname.setText(nickName);
        isDisabled = data.getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        messageAdapter.setFriendDisabled(isDisabled);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMessageTop(String mid, int enabled) {
        // The loading dialog closes on both outcomes. On success the pinned list is reloaded from
        // the server rather than patched locally; failures go to HttpExceptionHandler.
        showLoadingDialog("");
        HttpEngine.postRequestAppLifecycle(new SingleMsgTopApi().setUserUid(userUid).setFriendUid(friendUid).setSmsgId(mid).setMsgStatus(enabled), new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                hideDialog();
                loadTopMessages();
            }
        });
    }

    private void showAtPicker() {
        // Exactly two entries are added: the current user, from the SDK config and login model,
        // first, and the friend second.
        List<MessageAtPickerPopup.AtPickerVO> list = new CopyOnWriteArrayList<>();
        LoginModel loginModel = SpManager.getInstance().getLoginModel();

        list.add(new MessageAtPickerPopup.AtPickerVO(JIMSdk.getInstance().getConfigManager().getUserId(),
                JIMSdk.getInstance().getConfigManager().getUserInfo().getAvatar(),
                JIMSdk.getInstance().getConfigManager().getUserInfo().getNickname(),
                loginModel.getRoleName(),
                loginModel.getRoleNameEn(),
                loginModel.getHeadWearUrl()
        ));

        ContactEntity contact = DbManager.getInstance().getContactManager().getContact(friendUid);
        // Without a stored contact, the friend's role names and headwear URL fall back to empty
        // strings; avatar and nickname come from the activity fields.
        String roleName = contact == null ? "" : contact.getRoleName();
        String roleNameEn = contact == null ? "" : contact.getRoleNameEn();
        String headWearUrl = contact == null ? "" : contact.getHeadWearUrl();
        list.add(new MessageAtPickerPopup.AtPickerVO(friendUid,
                avatar,
                nickName,
                roleName,
                roleNameEn,
                headWearUrl
        ));

        // The keyboard is hidden before the popup opens; the chosen entry goes into the input
        // through insertAtMember.
        KeyboardUtils.hideSoftInput(getWindow());
        new XPopup.Builder(this)
                .g(false)
                .m(true)
                .asCustom(new MessageAtPickerPopup(this, list, "", getNavigationBarHeightApi15(), new MessageAtPickerPopup.OnPickerListener() {
                    @Override
                    public void onPicked(MessageAtPickerPopup.AtPickerVO select) {
                        SingleChatActivity.this.insertAtMember(select);
                    }
                })).show();
    }

    // 用户点击基础加好友二次确认
    private void showFriendApplyConfirm() {
        // Confirming the popup calls sendFriendApply; dismissing it sends nothing.
        new XPopup.Builder(this)
                .m(false)
                .asCustom(new FriendApplyConfirmPopup(this)
                        .setOnConfirmListener(this::sendFriendApply))
                .show();
    }

    private void sendFriendApply() {
        HttpEngine.postRequest(this, new SendApplyApi().setUserUid(UserInfoUtil.getUserUid()).setFriendUserUid(friendUid), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                // Only non-null true data counts as sent; false or null shows the generic failure
                // toast.
                if (result.getData() != null && result.getData()) {
                    ToastUtil.showRes(R.string.contact_apply_sent);
                } else {
                    ToastUtil.show(getString(R.string.common_operate_fail));
                }
            }
        });
    }

    /**
     * 消息置顶状态变化回调处理
     */
    private void onTopMessageUpdate(String conversationId) {
        // 检查是否是当前聊天的置顶消息更新
        if (conversationId.contains(friendUid)) {
            // 重新加载置顶消息数据
            loadTopMessages();
        }
    }

    /**
     * 加载置顶消息列表
     */
    private void loadTopMessages() {
        // Failures are swallowed, leaving the pinned view as it was, and a null response passes
        // null to showTopMessages. This runs from onEvent, after setMessageTop succeeds, and on
        // top-change events whose conversation id contains friendUid.
        HttpEngine.postRequestAppLifecycle(new SingleMsgTopListSuspensionApi().setUserUid(userUid).setFriendUid(friendUid).setType(0),
                new SimpleHttpCallback<HttpData<List<FindMessageBean.RowsBean>>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<List<FindMessageBean.RowsBean>> result) {
                        showTopMessages(result == null ? null : result.getData());
                    }
                });

    }



}

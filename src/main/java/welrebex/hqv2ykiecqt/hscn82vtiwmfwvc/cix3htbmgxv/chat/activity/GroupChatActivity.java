package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.ability.CallAbilityManager;
import com.alneno.base.utils.IntentUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.model.message.call.CallMemberDTO;

import java.util.ArrayList;
import java.util.List;

import app.im.client.module.chat.pop.MessageAtPickerPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupMsgTopListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;

/**
 * 群聊：群的共用聊天页；头部按钮打开群设置。
 * 头像与名片打开成员资料，“@”从 IM SDK 保存的群成员中选人，通话按钮向群成员发起群通话。
 */
public class GroupChatActivity extends BaseChatActivity {

    public static void start(Context context, String groupId, String groupName, String groupAvatar) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupName);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupAvatar);
        context.startActivity(intent);
    }

    public static void startWithMessage(Context context, String groupId, String groupName, String groupAvatar, MessageModel message) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupName);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupAvatar);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder._se_v1("").intern(), message);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getChatType() {
        return 1;
    }

    @Override
    public void initView() {
        isGroupChat = true;
        super.initView();
        mBinding.tvNickname.setText(nickName);
        mBinding.ivOnline.setVisibility(android.view.View.GONE);
        mBinding.tvIp.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onEvent() {
        super.onEvent();
        click(mBinding.ivBaseChatMsgTop, v -> ChatMsgTopActivity.start(this, friendUid, isGroupChat, 2));
        OIM.getInstance().getMessageManager().setOnMsgTopChangeListener(conversationId -> {
            if (conversationId.contains(friendUid)) {
                loadTopMessages();
            }
        });
        loadTopMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OIM.getInstance().getMessageManager().setOnMsgTopChangeListener(null);
    }

    @Override
    public void openChatManage() {
        startActivity(GroupChatSettingActivity.createIntent(this, friendUid, nickName, avatar));
    }

    @Override
    public void openUserProfile(MessageModel message) {
        openProfile(message.isMeSend() ? userUid : message.getSenderId());
    }

    @Override
    public void onCardClick(MessageModel message) {
        openProfile(MessageExtUtils.getCardInfo(message, true).second);
    }

    // 与单聊相同：经资料页的动作打开该用户
    private void openProfile(String uid) {
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), uid);
        startActivity(intent);
    }

    // 输入“@”：列出本群的成员，选中后插入输入框
    @Override
    public void onAtInput() {
        OIM.getInstance().getGroupMemberManager().searchMember(friendUid, "", members -> {
            List<MessageAtPickerPopup.AtPickerVO> list = new ArrayList<>();
            for (GroupMember member : members) {
                list.add(new MessageAtPickerPopup.AtPickerVO(member.getUserUid(), member.getUserAvatar(), member.getRealShowName(),
                        member.getRoleName(), member.getRoleNameEn(), member.getHeadWearUrl()));
            }
            KeyboardUtils.hideSoftInput(getWindow());
            new XPopup.Builder(this)
                    .g(false)
                    .m(true)
                    .asCustom(new MessageAtPickerPopup(this, list, "", getNavigationBarHeightApi15(), this::insertAtMember)).show();
        });
    }

    // 向本群的成员发起群通话
    @Override
    public void startCall(boolean isVideo) {
        OIM.getInstance().getGroupMemberManager().searchMember(friendUid, "", members -> {
            List<CallMemberDTO> invitees = new ArrayList<>();
            for (GroupMember member : members) {
                CallMemberDTO invitee = new CallMemberDTO();
                invitee.setId(member.getUserUid());
                invitee.setName(member.getRealShowName());
                invitee.setAvatar(member.getUserAvatar());
                invitees.add(invitee);
            }
            CallAbilityManager.getInstance().startGroupCall(friendUid, invitees, isVideo);
        });
    }

    @Override
    public void onNewMessageReceived(boolean hasNewReceived) {
        if (isForeground && hasNewReceived) {
            scrollToMessage(lastPosition);
        }
    }

    @Override
    public void onFileLoaded(boolean fileLoaded) {
        refreshMsgTopView();
    }

    // 本群中我的置顶消息
    private void loadTopMessages() {
        HttpEngine.postRequestAppLifecycle(new GroupMsgTopListApi().setGroupId(friendUid).setUserUid(userUid),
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

package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.jetim.model.MessageModel;

/**
 * 群聊：群的共用聊天页；头部按钮打开群设置。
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
    public void openChatManage() {
        startActivity(GroupChatSettingActivity.createIntent(this, friendUid, nickName, avatar));
    }
}

/*
 * Runs the file-helper variant of the chat screen on top of BaseChatActivity, mostly by switching
 * shared features off and filling in callbacks. The static starters pack a group id, title and tip
 * into an Intent, and optionally a preview message. initView sets two flags before the shared
 * setup runs, then hides the call, schedule and tip views. It also closes the chat whenever a bus
 * event finds the assistant setting off. Two result launchers carry data back. The manage launcher
 * reloads messages on success, and the pick launcher copies the returned names into fields, the
 * adapter and the title.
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
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import apkmanager.stringen.v1.H9036c7ab;

import com.lxj.xpopup.XPopup;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.jetim.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.MessageDeleteConfirmPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

public class FileHelperChatActivity extends BaseChatActivity {
    /**
     * Being a field initializer, it is registered before the activity starts, as AndroidX
     * requires.
     */
    public ActivityResultLauncher<Intent> manageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onManageResult);

    /**
     * TextUtils.isEmpty covers both null and "", so no screen opens without a group id.
     */
    public static void start(Context context, String groupId, String title, String tip) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(context, FileHelperChatActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), title);
        intent.putExtra(H9036c7ab._se_v1("").intern(), tip);
        context.startActivity(intent);
    }

    /**
     * Like start, plus a true boolean extra and the message put in a bundle that is merged into
     * the intent. putSerializable accepts it because MessageModel is Serializable.
     */
    public static void startWithMessage(Context context, String groupId, String title, String tip, MessageModel messageModel) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(context, FileHelperChatActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), title);
        intent.putExtra(H9036c7ab._se_v1("").intern(), tip);
        intent.putExtra(H9036c7ab._se_v1("").intern(), true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(H9036c7ab._se_v1("").intern(), messageModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getChatType() {
        return 0;
    }

    @Override
    public void onContentClick(View view, MessageModel messageModel) {

    }

    @Override
    public void onTitleChanged(boolean glance) {

    }

    @Override
    public void onReconnect(boolean registerSuccess) {
        // The preview message goes out only when the screen was opened with one and registration
        // has just succeeded.
        if (mWithPreviewMessage && registerSuccess) {
            sendPreviewMessage(mPreviewMessage);
        }
    }

    @Override
    public void onUserStatus(String userID, int status) {

    }

    @Override
    public void onSelectionCleared() {

    }

    @Override
    public void openContactSelect(ArrayList selectAdmins, boolean isAddAdmin) {
        // isGroupChat is always false here because initView sets it. The picker's result is
        // handled by contactSelectLauncher, not by this class.
        Intent intent = new Intent(this, ContactsSelectActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), 275);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), selectAdmins);
        intent.putExtra(H9036c7ab._se_v1("").intern(), isGroupChat);
        intent.putExtra(H9036c7ab._se_v1("").intern(), isAddAdmin);
        intent.putExtra(H9036c7ab._se_v1("").intern(), true);
        contactSelectLauncher.launch(intent);
    }

    @Override
    public void openChatManage() {
        // The manage screen's result comes back to onManageResult.
        manageLauncher.launch(SingleChatManageActivity.createIntent(this, friendUid, nickName, sessionName, false, true));
    }

    @Override
    public void showDeleteConfirm(boolean multiSelectMode, MessageModel messageLayout, List<MessageModel> groupDeleteMessageLayouts) {
        MessageDeleteConfirmPopup messageDeleteConfirmPopup = new MessageDeleteConfirmPopup(this, true);
        new XPopup.Builder(this).m(false).e(messageDeleteConfirmPopup).show();
        // The listener is attached after show(). The user's choice is forwarded together with the
        // mode and both message arguments.
        messageDeleteConfirmPopup.setOnConfirmClickListener(confirm -> deleteMessages(multiSelectMode, groupDeleteMessageLayouts, messageLayout, confirm));
    }

    @Override
    public boolean isFileHelper() {
        return true;
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView, so the shared setup already runs with them in
        // place.
        isGroupChat = false;
        mShowSessionLabels = false;
        super.initView();
        mBinding.tvNickname.setText(nickName);
        mBinding.tvTips.setVisibility(View.GONE);
        mBinding.ivChatSchedule.setVisibility(View.GONE);
        mBinding.tvIp.setVisibility(View.GONE);
        messageAdapter.setFileHelper(true);
        mBinding.chatBottomBar.getVideoCallMenuWidget().setVisibility(View.GONE);
        mBinding.chatBottomBar.getVoiceCallMenuWidget().setVisibility(View.GONE);
        // Leave the chat once the file assistant may no longer be shown
        LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).observe(this, url -> {
            if (!SpManager.showFileAssistant) {
                exitChat();
            }
        });
    }

    @Override
    public void onMessageClick(MessageModel messageLayout) {

    }

    @Override
    public boolean canRecall(MessageModel messageLayout) {
        return false;
    }

    @Override
    public void openUserProfile(MessageModel messageLayout) {
        // Only messages sent by the current user open anything, and the page receives that user's
        // own id. Tapping any other message does nothing.
        if (messageLayout.isMeSend()) {
            String id = UserInfoUtil.getUserUid();
            Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
            intent.putExtra(H9036c7ab._se_v1("").intern(), id);
            pickLauncher.launch(intent);
        }
    }

    @Override
    public void openFile(MessageModel messageLayout) {
        // Only the second element of the returned pair is passed on, and the launched page's
        // result arrives through pickLauncher.
        Pair<String, String> localFilePath = MessageExtUtils.getLocalFilePath(messageLayout, true);
        Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
        String _filePath =  localFilePath.second;
        intent.putExtra(H9036c7ab._se_v1("").intern(), _filePath);
        pickLauncher.launch(intent);
    }

    public final void onManageResult(ActivityResult result) {
        // Any other result, including a cancel, leaves the loaded messages unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            loadMessages(true, null);
        }
    }

    public final void deleteMessages(boolean multiSelectMode, List<MessageModel> groupDeleteMessageLayouts, MessageModel messageLayout, boolean confirm) {
        // In multi-select mode the given list is removed as it is. Otherwise the single message is
        // wrapped in a one-element list, so deleting message A becomes removeMessages([A], true).
        if (multiSelectMode) {
            removeMessages(groupDeleteMessageLayouts, true);
        } else {
            List<MessageModel> deletes = new ArrayList<>();
            deletes.add(messageLayout);
            removeMessages(deletes, true);
        }
    }

    /**
     * Shared by openUserProfile and openFile, so a result from either page goes through the same
     * name update.
     */
    public ActivityResultLauncher<Intent> pickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Applies the names returned by the launched page
                    if (result.getResultCode() == -1) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            // getStringExtra returns null for an absent extra, and that null is
                            // still stored and shown.
                            String _name = intent.getStringExtra(H9036c7ab._se_v1("").intern());
                            sessionName = _name;
                            messageAdapter.setSessionName(_name);
                            String _userName = intent.getStringExtra(H9036c7ab._se_v1("").intern());
                            nickName = _userName;
                            messageAdapter.setFriendNickname(_userName);
                            mBinding.tvNickname.setText(_userName);
                            // A full refresh so that every visible row picks up the new session
                            // name and nickname.
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

}

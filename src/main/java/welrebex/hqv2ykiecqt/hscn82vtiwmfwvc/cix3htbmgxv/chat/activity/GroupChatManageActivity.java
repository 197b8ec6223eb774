/*
 * Shows and edits one group's management settings. The switch states come from the launching
 * intent, each switch change is sent to the server as its own request, and a list of individually
 * muted members is loaded from the server. A change fires the switch's listener, which posts a
 * request. On failure the switch is turned back while its listener is detached, so the revert
 * sends nothing. On success most switches also write the new value to the local group info
 * manager. The launch values stay as a baseline that the back handler compares against when
 * deciding whether to return RESULT_OK.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.H9036c7ab;

import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.tool.TimeUtils;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.base.view.custom.button.SwitchButton;
import com.alneno.imsdk.contact.api.GroupSaveMemberForbidApi;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupGetForbidListener;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.BusinessCodeManager;

import java.text.ParseException;
import java.util.ArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.SingleForbidAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupActiveLevelApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupCloseCallSetApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupCloseServerMsgNotifySetApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupDelApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupFindAllForbidApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNewMemberDisplayHistorySetApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupPrivateChatSetApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSaveGroupForbidApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSaveShowQrCodeApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.JoinGroupVerifyApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupChatManagerBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatBusinessTaskUtils;

/**
 * 说明 ：群聊管理
 */
public class GroupChatManageActivity extends BaseActivity<ActivityGroupChatManagerBinding> {

    /**
     * Group whose settings are edited; it is sent as the group id in each request and local update
     * below.
     */
    public String groupId;
    /**
     * Only the value 2 shows the quit entry and the manager entry; it is 0 when the extra is
     * missing.
     */
    public int groupType;
    /**
     * Adapter of muted members. Its row callback goes to removeMemberForbid, and its data supplies
     * the uid list handed to the member-mute screen.
     */
    public SingleForbidAdapter forbidAdapter;
    /**
     * Switch states as passed at launch. They are assigned only in initView and never updated
     * after a successful change, so onHandleOnBackPressed can compare the switches against them.
     * hideQrCode is the inverse of the QR switch.
     */
    public boolean allShut, privateChat, netCall, inviteConfirm, newMemberSeeHistory, serverMsgNotify, hideQrCode, serverGroupActive;
    /**
     * Login uid from SpManager, used only by the join-verify request; the other requests take the
     * user id from the JIMSdk config manager.
     */
    public String userUid;

    /**
     * Starts this screen with request code 107 and passes the group id, type and each switch state
     * as extras. initView reads them back under matching keys.
     */
    public static void launch(Activity activity, String groupId, int groupType,
                              boolean allShut, boolean privateChat, boolean inviteConfirm,
                              boolean netCall, boolean newMemberSeeHistory,
                              boolean serverMsgNotify, boolean hideQrCode, boolean serverGroupActive) {
        Intent intent = new Intent(activity, GroupChatManageActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupType);
        intent.putExtra(H9036c7ab._se_v1("").intern(), allShut);
        intent.putExtra(H9036c7ab._se_v1("").intern(), privateChat);
        intent.putExtra(H9036c7ab._se_v1("").intern(), inviteConfirm);
        intent.putExtra(H9036c7ab._se_v1("").intern(), netCall);
        intent.putExtra(H9036c7ab._se_v1("").intern(), newMemberSeeHistory);
        intent.putExtra(H9036c7ab._se_v1("").intern(), serverMsgNotify);
        intent.putExtra(H9036c7ab._se_v1("").intern(), hideQrCode);
        intent.putExtra(H9036c7ab._se_v1("").intern(), serverGroupActive);
        activity.startActivityForResult(intent, 107);
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.nsvContent);
        setTitle(getString(R.string.group_manager_title));
        // serverMsgNotify and serverGroupActive default to true when their extras are missing;
        // every other flag defaults to false.
        groupId = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        groupType = getIntent().getIntExtra(H9036c7ab._se_v1("").intern(), 0);
        allShut = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        privateChat = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        inviteConfirm = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        netCall = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        newMemberSeeHistory = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        serverMsgNotify = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), true);
        hideQrCode = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        serverGroupActive = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), true);

        // Type 2 shows both the quit entry and the manager entry; any other type hides both.
        if (groupType == 2) {
            mBinding.groupQuitTv.setVisibility(View.VISIBLE);
            mBinding.groupChatManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.groupQuitTv.setVisibility(View.GONE);
            mBinding.groupChatManagerLayout.setVisibility(View.GONE);
        }

        // The apply-list button is visible only while join confirmation is on.
        // updateJoinVerifyState keeps it in step after each confirmed change.
        mBinding.btInviteApplyList.setVisibility(inviteConfirm ? View.VISIBLE : View.GONE);
        mBinding.sbInviteConfirm.setChecked(inviteConfirm);

        userUid = SpManager.getInstance().getLoginModel().getUserUID();

        // Each row's remove action is routed to removeMemberForbid with that row's entry.
        forbidAdapter = new SingleForbidAdapter(this, R.layout.item_single_forbid,
                GroupChatManageActivity.this::removeMemberForbid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.singleForbidRv.setLayoutManager(layoutManager);
        mBinding.singleForbidRv.setAdapter(forbidAdapter);
        // The muted-list section starts hidden; loadForbidListData shows it once the server
        // returns at least one entry.
        mBinding.groupForbidRv.setVisibility(View.GONE);

        mBinding.groupChatManagerAllShut.setChecked(allShut);
        mBinding.sbPrivateChat.setChecked(privateChat);
        mBinding.sbNetCall.setChecked(netCall);
        mBinding.sbNewMemberSeeHis.setChecked(newMemberSeeHistory);
        mBinding.sbServerMsgNotify.setChecked(serverMsgNotify);
        // The QR switch shows the inverse of hideQrCode: checked means the code is shown.
        mBinding.sbShowQrCode.setChecked(!hideQrCode);
        mBinding.sbServerGroupActive.setChecked(serverGroupActive);
        // Both loads are asynchronous. The first refreshes the all-mute switch from the server,
        // and the second fills the muted-member list.
        loadAllForbidState();
        loadForbidListData();

        // Calls default to available. The net-call row is hidden only when boot config exists and
        // its audio/video flag is not 1.
        boolean audioAndVideoCalls = true;
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getConfigInfo() != null) {
            audioAndVideoCalls = bootInfo.getConfigInfo().getEnableAudioAndVideoCalls() == 1;
        }
        mBinding.groupChatManagerNetCall.setVisibility(audioAndVideoCalls ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.btInviteApplyList, this::onApplyListClick);
        click(mBinding.groupChatManagerSingleShut, this::onSingleForbidClick);
        click(mBinding.groupChatManagerLayout, this::onManagerClick);
        click(mBinding.groupRobotLayout, this::onRobotClick);
        click(mBinding.groupQuitTv, this::onQuitClick);

        bindAllShutListener();
        bindPrivateChatListener();
        bindInviteConfirmListener();
        bindNetCallListener();
        bindServerMsgNotifyListener();
        bindNewMemberSeeHis();
        bindShowQrCodeListener();
        bindServerGroupActiveListener();
    }

    /**
     * When any switch differs from its launch value, this sets RESULT_OK, finishes and returns
     * true; when none differ it returns false and sets no result. The QR switch counts as changed
     * when it equals hideQrCode, since it shows the inverse. Example: launched with privateChat
     * false, the user turns it on and the request succeeds, so back yields RESULT_OK. A switch
     * reverted after a failed request matches its launch value again and does not count.
     */
    @Override
    public boolean onHandleOnBackPressed() {
        if (mBinding.groupChatManagerAllShut.isChecked() != allShut
                || mBinding.sbPrivateChat.isChecked() != privateChat
                || mBinding.sbInviteConfirm.isChecked() != inviteConfirm
                || mBinding.sbNetCall.isChecked() != netCall
                || mBinding.sbNewMemberSeeHis.isChecked() != newMemberSeeHistory
                || mBinding.sbServerMsgNotify.isChecked() != serverMsgNotify
                || mBinding.sbShowQrCode.isChecked() == hideQrCode
                || mBinding.sbServerGroupActive.isChecked() != serverGroupActive) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the member-mute screen (request 103) reloads the muted
        // list.
        if (resultCode == RESULT_OK && requestCode == 103) {
            loadForbidListData();
        }
    }

    public final void bindServerGroupActiveListener() {
        mBinding.sbServerGroupActive.setOnCheckedChangeListener(this::onServerGroupActiveChanged);
    }

    /**
     * Posts the active-level flag as 1 when checked and 0 otherwise, with a loading dialog.
     * Success stores the flag locally and failure turns the switch back.
     */
    public final void onServerGroupActiveChanged(SwitchButton sb, boolean isChecked) {
        showLoadingDialog("");
        HttpEngine.postRequest(this, new GroupActiveLevelApi()
                .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                .setGroupId(groupId)
                .setIsActiveEnabled(isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialog();
                // The listener is removed around the revert so that the programmatic setChecked
                // cannot reach it and post a second request; it is reattached afterwards.
                unbindServerGroupActiveListener();
                mBinding.sbServerGroupActive.setChecked(!isChecked);
                bindServerGroupActiveListener();
            }

            @Override
            public void onSucceed(HttpData data) {
                // The response payload is not checked: reaching onSucceed is enough to store the
                // flag. This differs from updateJoinVerifyState, which requires a true payload.
                OIM.getInstance().getGroupInfoManager().setGroupActive(groupId, isChecked);
                ToastUtil.showRes(R.string.set_success);
                hideDialog();
            }
        });
    }

    public final void unbindServerGroupActiveListener() {
        mBinding.sbServerGroupActive.setOnCheckedChangeListener(null);
    }

    public final void bindShowQrCodeListener() {
        mBinding.sbShowQrCode.setOnCheckedChangeListener(this::onShowQrCodeChanged);
    }

    /**
     * The switch means the QR code is shown, so success stores the inverse of isChecked as the
     * local hide flag.
     */
    public final void onShowQrCodeChanged(SwitchButton sb, boolean isChecked) {
        showLoadingDialog("");
        HttpEngine.postRequest(this, new GroupSaveShowQrCodeApi()
                .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                .setGroupId(groupId)
                .setIsShowQrCode(!isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialog();
                unbindShowQrCodeListener();
                // Reverted like the other switches, with this switch's listener detached for the
                // call.
                mBinding.sbShowQrCode.setChecked(!isChecked);
                bindShowQrCodeListener();
            }

            @Override
            public void onSucceed(HttpData data) {
                OIM.getInstance().getGroupInfoManager().setHideQrCode(groupId, !isChecked);
                ToastUtil.showRes(R.string.set_success);
                hideDialog();
            }
        });
    }

    public final void unbindShowQrCodeListener() {
        mBinding.sbShowQrCode.setOnCheckedChangeListener(null);
    }


    public final void bindNewMemberSeeHis() {
        mBinding.sbNewMemberSeeHis.setOnCheckedChangeListener(this::onNewMemberSeeHistoryChanged);
    }

    /**
     * Sends status 1 when new members may see history and 0 otherwise. Success updates the local
     * group info and failure reverts the switch.
     */
    public final void onNewMemberSeeHistoryChanged(SwitchButton sb, boolean isChecked) {
        showLoadingDialog("");
        HttpEngine.postRequest(this, new GroupNewMemberDisplayHistorySetApi()
                .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                .setGroupId(groupId)
                .setStatus(isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialog();
                unbindNewMemberSeeHistoryListener();
                mBinding.sbNewMemberSeeHis.setChecked(!isChecked);
                bindNewMemberSeeHis();
            }

            @Override
            public void onSucceed(HttpData data) {
                OIM.getInstance().getGroupInfoManager().setNewMemberSeeHistory(groupId, isChecked);
                ToastUtil.showRes(R.string.set_success);
                hideDialog();
            }
        });
    }

    public final void unbindServerMsgNotifyListener() {
        mBinding.sbServerMsgNotify.setOnCheckedChangeListener(null);
    }

    /**
     * Attached as an anonymous listener rather than a method reference, but it runs the same post,
     * store and revert cycle as the other switches; unbindServerMsgNotifyListener detaches it for
     * reverts.
     */
    public final void bindServerMsgNotifyListener() {
        mBinding.sbServerMsgNotify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                showLoadingDialog("");
                HttpEngine.postRequest(GroupChatManageActivity.this, new GroupCloseServerMsgNotifySetApi()
                        .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                        .setGroupId(groupId)
                        .setStatus(isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        unbindServerMsgNotifyListener();
                        mBinding.sbServerMsgNotify.setChecked(!isChecked);
                        bindServerMsgNotifyListener();
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        OIM.getInstance().getGroupInfoManager().setServerMsgNotify(groupId, isChecked);
                        ToastUtil.showRes(R.string.set_success);
                        hideDialog();
                    }
                });
            }
        });
    }

    public final void unbindNetCallListener() {
        mBinding.sbNetCall.setOnCheckedChangeListener(null);
    }

    /**
     * Posts the call setting as status 1 or 0 and, on success, stores the same flag locally.
     * initView may hide the row holding this switch based on boot config, but the listener is
     * attached either way.
     */
    public final void bindNetCallListener() {
        mBinding.sbNetCall.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                showLoadingDialog("");
                HttpEngine.postRequest(GroupChatManageActivity.this, new GroupCloseCallSetApi()
                        .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                        .setGroupId(groupId)
                        .setStatus(isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        unbindNetCallListener();
                        mBinding.sbNetCall.setChecked(!isChecked);
                        bindNetCallListener();
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        OIM.getInstance().getGroupInfoManager().setNetCall(groupId, isChecked);
                        ToastUtil.showRes(R.string.set_success);
                        hideDialog();
                    }
                });
            }
        });
    }


    /**
     * Posts the private-chat flag as status 1 or 0. Success writes it to the local group info, and
     * failure puts the switch back to its prior state.
     */
    public final void bindPrivateChatListener() {
        mBinding.sbPrivateChat.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                showLoadingDialog("");
                HttpEngine.postRequest(GroupChatManageActivity.this, new GroupPrivateChatSetApi()
                        .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                        .setGroupId(groupId)
                        .setStatus(isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        unbindPrivateChatListener();
                        mBinding.sbPrivateChat.setChecked(!isChecked);
                        bindPrivateChatListener();
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        OIM.getInstance().getGroupInfoManager().setPrivateChat(groupId, isChecked);
                        ToastUtil.showRes(R.string.set_success);
                        hideDialog();
                    }
                });
            }
        });
    }

    public final void unbindPrivateChatListener() {
        mBinding.sbPrivateChat.setOnCheckedChangeListener(null);
    }


    public final void unbindNewMemberSeeHistoryListener() {
        mBinding.sbNewMemberSeeHis.setOnCheckedChangeListener(null);
    }


    /**
     * This switch shows no loading dialog and writes nothing to the local group info;
     * updateJoinVerifyState handles both the request and the revert.
     */
    public final void bindInviteConfirmListener() {
        mBinding.sbInviteConfirm.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                updateJoinVerifyState(isChecked);
            }
        });
    }

    public final void unbindInviteConfirmListener() {
        mBinding.sbInviteConfirm.setOnCheckedChangeListener(null);
    }

    /**
     * Posts operation type 1 when checked and 0 when unchecked, and records the same flag with
     * setForbidAll on success.
     */
    public final void bindAllShutListener() {
        mBinding.groupChatManagerAllShut.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                showLoadingDialog("");
                HttpEngine.postRequest(GroupChatManageActivity.this, new GroupSaveGroupForbidApi()
                        .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                        .setGroupId(groupId)
                        .setOperationType(isChecked ? 1 : 0), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        unbindAllShutListener();
                        mBinding.groupChatManagerAllShut.setChecked(!isChecked);
                        bindAllShutListener();
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        OIM.getInstance().getGroupInfoManager().setForbidAll(groupId, isChecked);
                        ToastUtil.showRes(R.string.set_success);
                        hideDialog();
                    }
                });

            }
        });
    }

    public final void unbindAllShutListener() {
        mBinding.groupChatManagerAllShut.setOnCheckedChangeListener(null);
    }

    /**
     * Routes the back arrow through the back-pressed dispatcher rather than finishing directly.
     */
    private void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onApplyListClick(View view) {
        GroupApplyListActivity.startWithSource(this, groupId);
    }

    /**
     * Opens the member-mute screen by action, passing the group id, the fixed value 3, the group
     * type and the uids already muted. Request 103 makes onActivityResult reload the list when
     * that screen returns RESULT_OK.
     */
    private void onSingleForbidClick(View view) {
        Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), 3);
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupType);
        intent.putExtra(H9036c7ab._se_v1("").intern(), getForbidUserUids());
        startActivityForResult(intent, 103);
    }


    /**
     * Fetches the group's mute state and uses only the mute-all flag. The all-mute switch is set
     * while its listener is detached, so syncing it posts no request. On failure the switch keeps
     * its launch value and a message for the code is shown.
     */
    public final void loadAllForbidState() {
        ChatBusinessTaskUtils.getInstance().requestGroupForbid(groupId, new GroupGetForbidListener() {

            @Override
            public void onSuccess(boolean FORBID_ALL_FLAG, boolean FORBID_FLAG, long lastUpdateTimeMilli, long forbidEndTimeMilli) {
                unbindAllShutListener();
                mBinding.groupChatManagerAllShut.setChecked(FORBID_ALL_FLAG);
                // Reattaching is delayed 500 ms rather than done at once, so a change made to this
                // switch within that window reaches no listener and posts nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindAllShutListener();
                    }
                }, 500);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.show(BusinessCodeManager.getInstance().getMessage(code, message));
            }
        });
    }

    /**
     * Collects the uids of the rows now in the adapter, in adapter order, keeping any duplicates.
     * Returns an empty list when the adapter or its data is absent.
     */
    public final ArrayList getForbidUserUids() {
        ArrayList result = new ArrayList<>();
        if (forbidAdapter != null && forbidAdapter.getData() != null) {
            for (GroupEntity.GroupMemberForbidDTO groupMemberForbidDTO : forbidAdapter.getData()) {
                result.add(groupMemberForbidDTO.getForbidUserUid());
            }
        }
        return result;
    }

    public final void loadForbidListData() {
        // Replaces the whole adapter list with the server's current muted members. A null response
        // or null data returns without touching the list or the section's visibility.
        HttpEngine.postRequest(this, new GroupFindAllForbidApi()
                .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                .setGroupId(groupId), new SimpleHttpCallback<HttpData<ArrayList<GroupFindAllForbidApi.Response>>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData data) {
                if (data == null || data.getData() == null) return;
                ArrayList<GroupEntity.GroupMemberForbidDTO> memberForbidList = new ArrayList<>();
                for (GroupFindAllForbidApi.Response response : (ArrayList<GroupFindAllForbidApi.Response>) data.getData()) {
                    GroupEntity.GroupMemberForbidDTO groupMemberForbidDTO = new GroupEntity.GroupMemberForbidDTO();
                    groupMemberForbidDTO.setForbidUserUid(response.getForbidUserUid());
                    groupMemberForbidDTO.setForbidUserNickName(response.getForbidUserNickName());
                    groupMemberForbidDTO.setForbidUserIcon(response.getForbidUserIcon());
                    groupMemberForbidDTO.setRoleName(response.getRoleName());
                    groupMemberForbidDTO.setRoleNameEn(response.getRoleNameEn());
                    groupMemberForbidDTO.setHeadWearUrl(response.getHeadWearUrl());
                    groupMemberForbidDTO.setRoleId(response.getRoleId());
                    // When the member is in the local cache, its display name and avatar override
                    // the server's values; otherwise the server's values stay.
                    GroupMember groupMember = OIM.getInstance().getGroupMemberManager().getMember(groupId, groupMemberForbidDTO.getForbidUserUid());
                    if (groupMember != null) {
                        groupMemberForbidDTO.setForbidUserNickName(groupMember.getRealShowName());
                        groupMemberForbidDTO.setForbidUserIcon(groupMember.getUserAvatar());
                    }

                    // Both times start at 0. A parse failure is printed and leaves the failed
                    // value, and any value after it in the block, at 0.
                    long startTimeMilli = 0L;
                    long endTimeMilli = 0L;
                    try {
                        startTimeMilli = TimeUtils.parseLocalDate(response.getUpdateTime());
                        endTimeMilli = TimeUtils.parseLocalDate(response.getExpireTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    groupMemberForbidDTO.setStartTimeMilli(startTimeMilli);
                    groupMemberForbidDTO.setEndTimeMilli(endTimeMilli);

                    //若是大于30天。则视为永久禁言
                    boolean forever = endTimeMilli - startTimeMilli > 2592000000L;
                    // 30 days is 30 × 86,400,000 ms = 2,592,000,000 ms. Example: updated at 0 and
                    // expiring at 2,678,400,000 (31 days) exceeds the limit, so forever is true;
                    // exactly 30 days does not, because the test is strict. If either parse fails,
                    // the difference is 0 or negative, so forever is false.
                    groupMemberForbidDTO.setForbidForever(forever);
                    memberForbidList.add(groupMemberForbidDTO);
                }

                // A non-empty list shows the section and gives the single-mute row a plain
                // rectangle background. An empty list hides the section and switches that row to a
                // bottom-rounded background.
                if (memberForbidList.size() > 0) {
                    mBinding.groupForbidRv.setVisibility(View.VISIBLE);
                    mBinding.groupChatManagerSingleShut.setBackgroundResource(R.drawable.selector_rectangle_white);
                } else {
                    mBinding.groupForbidRv.setVisibility(View.GONE);
                    mBinding.groupChatManagerSingleShut.setBackgroundResource(R.drawable.selector_bottom_round_corner_8_white);
                }
                // The list is replaced and the adapter refreshed in full, so mutes the server no
                // longer returns disappear too.
                forbidAdapter.setList(memberForbidList);
                forbidAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Row callback from the adapter. It forwards unchanged to saveMemberForbid, which sends
     * operation type 0 for this one member.
     */
    public final void removeMemberForbid(GroupEntity.GroupMemberForbidDTO groupMemberForbidDB) {
        saveMemberForbid(groupMemberForbidDB);
    }

    /**
     * Sends a single-uid request with operation type 0 and expire time 0. A null entry or empty
     * uid returns before any dialog is shown. On success the list is refetched from the server
     * rather than edited locally; on failure the list is left as is.
     */
    public final void saveMemberForbid(GroupEntity.GroupMemberForbidDTO groupMemberForbidDB) {
        if (groupMemberForbidDB == null || TextUtils.isEmpty(groupMemberForbidDB.getForbidUserUid()))
            return;
        ArrayList<String> forbidUserUids = new ArrayList<>();
        forbidUserUids.add(groupMemberForbidDB.getForbidUserUid());
        showLoadingDialog("");
        HttpEngine.postRequest(GroupChatManageActivity.this, new GroupSaveMemberForbidApi()
                .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                .setGroupId(groupId)
                .setOperationType(0)
                .setExpireTime(0)
                .setForbidUidList(forbidUserUids), new SimpleHttpCallback<HttpData<GroupSaveMemberForbidApi.Response>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialog();
            }

            @Override
            public void onSucceed(HttpData data) {
                loadForbidListData();
                hideDialog();
            }
        });
    }

    /**
     * Posts the join-verify flag without a loading dialog. Success needs the response data to be
     * true; null or false is routed into onFail, so both request failures and a refused update
     * show the failure toast and revert the switch. Only a confirmed success changes the
     * apply-list button's visibility.
     */
    public final void updateJoinVerifyState(boolean isChecked) {
        HttpEngine.postRequest(this, new JoinGroupVerifyApi()
                .setGroupId(groupId)
                .setUserUid(userUid)
                .setVerify(isChecked), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                ToastUtil.showRes(R.string.set_fail);
                unbindInviteConfirmListener();
                mBinding.sbInviteConfirm.setChecked(!isChecked);
                bindInviteConfirmListener();
            }

            @Override
            public void onSucceed(HttpData data) {
                // The payload is unboxed only after the null check, so a null payload counts as
                // failure instead of throwing.
                boolean success = data.getData() != null && (boolean) data.getData();
                if (success) {
                    mBinding.btInviteApplyList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    ToastUtil.showRes(R.string.set_success);
                } else {
                    onFail(new IllegalArgumentException(getString(R.string.set_fail)));
                }
            }
        });
    }

    public final void onManagerClick(View view) {
        GroupSetManagerActivity.start(this, groupId, groupType);
    }

    public final void onRobotClick(View view) {
        GroupRobotListActivity.start(this, this.groupId);
    }

    /**
     * Shows a confirmation popup. Its confirm listener is set after show() and calls quitGroup.
     */
    public final void onQuitClick(View view) {
        CustomRightPrimaryPopup customRightPrimaryPopup = new CustomRightPrimaryPopup(this,
                getResources().getString(R.string.group_manager_quit_pop_title),
                getResources().getString(R.string.group_manager_quit_pop_message)
        );
        new XPopup.Builder(this).m(false)
                .asCustom(customRightPrimaryPopup)
                .show();
        customRightPrimaryPopup.setOnConfirmClickListener(this::quitGroup);

    }


    /**
     * Posts GroupDelApi for the current user and this group. On success it shows a toast, removes
     * the group's conversation from the local message manager and starts a screen by action. No
     * failure handler is overridden here.
     */
    public final void quitGroup() {
        HttpEngine.postRequest(this, new GroupDelApi().setUserUid(JIMSdk.getInstance().getConfigManager().getUserId()).setGroupId(groupId)
                , new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtil.show(getString(R.string.group_manager_quit_pop_success));
                        OIM.getInstance().getMessageManager().removeConversation(groupId, true);
                        Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
                        startActivity(intent);
                    }
                });
    }

}

/*
 * Group chat settings screen. It reads a group id, name and avatar from its launch intent and
 * shows them at once, then fetches the full GroupEntity through the IM client and rebuilds the
 * page in refreshView whenever a local, remote or status result arrives. That entity is the state
 * every click handler reads, so each handler falls back to intent values or defaults such as role
 * 0 while it is still null. The pin and do-not-disturb switches push each change to the server and
 * roll the switch back on failure, with their listeners detached whenever code rather than the
 * user sets them. Quitting, clearing history and member actions open popups or other screens, and
 * finish always returns whether history was cleared.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.drasano.Logger;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.task.ClearMessageTask;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.activity.QrCodeActivity;
import com.alneno.base.activity.complain.ComplainActivity;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.base.view.custom.button.SwitchButton;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.IMCenter;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.callback.interfaces.UpdateGroupInfoCallback;
import com.alneno.jimsdk.jetim.callback.simple.SimpleGroupGetInfoListener;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.BusinessCodeManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.GroupSettingMemberAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupQuitApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.RobotCountApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupChatSettingBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.TranslateLanguageHelper;

public class GroupChatSettingActivity extends BaseActivity<ActivityGroupChatSettingBinding> {

    /**
     * Group id from the launch intent. Every server call and every screen opened from here is
     * keyed by it, and onNewIntent only refreshes when an incoming id matches it.
     */
    public String groupId;
    /**
     * Name and avatar from the intent, shown before the fetch finishes and used as fallbacks by
     * onGroupNameClick and onQrCodeClick.
     */
    public String groupName;
    public String groupAvatar;
    /**
     * Latest group details, null until the first fetch callback. It is replaced by reloadGroupInfo
     * and also by the IM center update callback set in initView. While it is null, refreshView
     * hides the management controls and handlers use defaults.
     */
    public GroupEntity groupEntity;
    /**
     * Replaced with a new adapter on every refreshView, never reused across refreshes.
     */
    public GroupSettingMemberAdapter memberAdapter;
    /**
     * Set only by onClearHistoryResult and reported by finish to whatever started this screen for
     * a result.
     */
    public boolean historyCleared;

    /**
     * Builds the launch intent. initView reads the three values back under the same keys, so the
     * keys here and there must stay in step.
     */
    public static Intent createIntent(Context context, String groupId, String groupName, String groupAvatar) {
        Intent intent = new Intent(context, GroupChatSettingActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupName);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupAvatar);
        return intent;
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.nsvContent);
        showRightTv(false);
        setTitle(getString(R.string.group_chat_manage_setting_title));
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        groupName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        groupAvatar = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        mBinding.groupSettingUpSwitch.setEnableEffect(false);                        //关闭开关动画
        mBinding.groupChatManagerNoPromt.setEnableEffect(false);                        //关闭开关动画
        mBinding.groupInfoLayout.groupSettingNameTv.setText(groupName);
        ImageLoader
                .getInstance()
                .loadUrl(groupAvatar)
                .setSkipMemoryCache(true)
                .setErrorResId(R.drawable.default_group_avatar)
                .setPlaceholderResId(R.drawable.default_group_avatar)
                .into(mBinding.groupInfoLayout.groupSettingAvatar);
        // Horizontal layout that refuses horizontal scrolling, so the member preview row stays
        // fixed and items past its width cannot be reached by swiping.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mBinding.groupInfoLayout.chatGroupInfoRv.setLayoutManager(layoutManager);
        //是否设置 删除聊天记录
        mBinding.groupDeleteHistoryTv.setVisibility(SpManager.getInstance().isDeleteHistoryEnabled() ? View.VISIBLE : View.GONE);
        //监听删除聊天记录
        LiveDataBus.getInstance()
                .getChannel(StringDecoder._se_v1("").intern())
                .observe(this, o -> onDeleteTypeChanged(o));
        // Any Boolean posted on this channel triggers a full reload; the value itself is ignored.
        LiveDataBus.getInstance()
                .getChannelOfType(StringDecoder._se_v1("").intern(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        reloadGroupInfo();
                    }
                });
        // The update callback only swaps the cached entity and does not call refreshView, so the
        // UI shows the new data only on the next refresh.
        IMCenter.getInstance().setUpdateGroupInfoCallback(new UpdateGroupInfoCallback() {
            @Override
            public void onGroupInfoUpdated(GroupEntity groupEntity) {
                GroupChatSettingActivity.this.groupEntity = groupEntity;
            }
        });
        // First fetch, which also starts the robot count request.
        reloadGroupInfo();
    }

    /**
     * Wires every click handler. The two switches get their listeners here and again after each
     * refreshView.
     */
    @Override
    public void onEvent() {
        //返回
        click(mIvLeftBack, this::onBackClick);
        //查看群公告
        click(mBinding.chatGroupNoticeLayout.chatGroupNoticeLayout, this::onNoticeClick);
        //群名称
        click(mBinding.groupInfoLayout.groupNameLayout, this::onGroupNameClick);
        //二维码
        click(mBinding.groupInfoQrCodeLayout, this::onQrCodeClick);
        //群成员
        click(mBinding.groupInfoLayout.groupMemberLayout, this::onMemberClick);
        //搜索聊天记录
        click(mBinding.groupSettingSearchHistory, this::onSearchHistoryClick);
        //昵称
        click(mBinding.groupChatManagerNickLayout, this::onNickClick);
        //群管理
        click(mBinding.groupChatManagerLayout, this::onManageClick);
        //我的群活跃等级
        click(mBinding.groupActiveLevelTv, this::onActiveLevelClick);
        //删除聊天记录
        click(mBinding.groupDeleteHistoryTv, this::onDeleteHistoryClick);
        //举报
        click(mBinding.groupComplaintTv, this::onComplainClick);
        //退出/解散群聊
        click(mBinding.groupQuitTv, this::onQuitClick);
        //机器人
        click(mBinding.groupRobotLayout, this::onRobotClick);
        //添加
        click(mBinding.groupInfoLayout.itemOperateAdd, this::onAddMemberClick);
        //删除
        click(mBinding.groupInfoLayout.itemOperateDel, this::onDelMemberClick);
        //置顶聊天
        bindTopListener();
        //消息免打扰
        bindNoPromptListener();

    }

    /**
     * Handles a relaunch of the existing instance. The refresh flag and a matching group id are
     * both required, so a refresh request for another group, or one without the flag, is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean refreshFlag = intent.getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        String gid = intent.getStringExtra(StringDecoder._se_v1("").intern());
        //是否需要刷新
        if (refreshFlag && TextUtils.equals(gid, groupId)) {
            reloadGroupInfo();
        }
    }

    /**
     * Goes through the overridden finish, so the cleared-history result is still returned on back.
     */
    private void onBackClick(View view) {
        finish();
    }

    public final void onSearchHistoryClick(View view) {
        String groupId = this.groupId;
        String groupAvatar = this.groupAvatar;
        GroupEntity groupEntity = this.groupEntity;
        // Defaults to true while the entity is not loaded, so the search opens with user search
        // closed until the server says otherwise.
        boolean closeSearchUser = groupEntity == null || groupEntity.getCloseSearchUser();
        ChatHistoryActivity.startChatHistoryWithTabs(this, groupId, true, groupAvatar, true,
                false, closeSearchUser);
    }

    /**
     * Picks the notice text for the device locale. With no translations it returns the raw
     * content. Otherwise it parses translateContent as a JSON object keyed by the language
     * identifiers TranslateLanguageHelper returns, maps the locale to one such key, then falls
     * back to alternate keys and finally to the untranslated content.
     */
    public final String getNoticeText(GroupEntity.GroupNoticeDTO noticeDTO) {
        // A null notice yields an empty string rather than null, so callers can put the result
        // straight into a TextView.
        if (noticeDTO == null) {
            return "";
        }
        if (TextUtils.isEmpty(noticeDTO.getTranslateContent())) {
            return noticeDTO.getContent();
        }
        String translateContent = noticeDTO.getTranslateContent();
        // The TypeToken keeps the generic map type so Gson builds a LinkedTreeMap of String to
        // Object; the casts to String below assume every translation value is a string.
        Type userInfoType = new TypeToken<LinkedTreeMap<String, Object>>() {
        }.getType();
        LinkedTreeMap<String, Object> translateContentMap = new Gson().fromJson(translateContent, userInfoType);
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        String displayLanguage = TranslateLanguageHelper.getLanguageByLocale(country, language);
        // For one specific language the country-based result is replaced by a lookup on the first
        // part of the full language tag.
        if ((StringDecoder._se_v1("").intern()).equals(language)) {
            String tag = Locale.getDefault().toLanguageTag();
            // Tags of four or more characters are cut to their first two, and shorter tags are
            // passed whole; for example "xx-YY" becomes "xx".
            if (tag.length() >= 4) {
                tag = tag.substring(0, 2);
            }
            displayLanguage = TranslateLanguageHelper.getLanguageByCode(tag);
        }
        String translateNotice = "";
        // An empty display language skips the targeted lookups and goes straight to the general
        // fallback key below.
        if (!TextUtils.isEmpty(displayLanguage)) {
            translateNotice = (String) translateContentMap.get(displayLanguage);
            // Two specific display languages get a retry under an alternate key when their own
            // entry is missing or empty.
            if (displayLanguage.equals(StringDecoder._se_v1("").intern())) {
                if (TextUtils.isEmpty(translateNotice)) {
                    translateNotice = (String) translateContentMap.get(StringDecoder._se_v1("").intern());
                }
            } else if (displayLanguage.equals(StringDecoder._se_v1("").intern()) && TextUtils.isEmpty(translateNotice)) {
                translateNotice = (String) translateContentMap.get(StringDecoder._se_v1("").intern());
            }
        }
        // Last fallbacks: a fixed default key, then the original content, so a missing translation
        // never blanks a notice that has content.
        if (TextUtils.isEmpty(translateNotice)) {
            translateNotice = (String) translateContentMap.get(StringDecoder._se_v1("").intern());
        }
        if (TextUtils.isEmpty(translateNotice)) {
            translateNotice = noticeDTO.getContent();
        }
        return translateNotice;
    }

    /**
     * 查看群公告
     *
     * @param v
     */
    private void onNoticeClick(View v) {
        String groupId = this.groupId;
        GroupEntity groupEntity = this.groupEntity;
        // Role defaults to 0 before the entity loads, so the notice list opens with the lowest
        // role this screen uses.
        int userGroupRole = groupEntity == null ? 0 : groupEntity.getUserGroupRole();
        GroupNoticeListActivity.start(this, groupId, userGroupRole);
    }

    /**
     * 群名称
     *
     * @param v
     */
    private void onGroupNameClick(View v) {
        // Prefers the fetched name and avatar, which may have changed since launch, over the
        // values from the intent.
        String groupAvatar = this.groupAvatar;
        String groupName = this.groupName;
        if (groupEntity != null) {
            groupAvatar = groupEntity.getGroupAvatar();
            groupName = groupEntity.getGroupName();
        }
        GroupInfoActivity.start(this, groupId, groupName, groupAvatar);
    }

    /**
     * 进入二维码界面
     *
     * @param v
     */
    private void onQrCodeClick(View v) {
        QrCodeActivity.openGroupQrCode(this, groupId, groupName, groupAvatar);
    }

    /***
     * 群成员
     * @param v
     */
    private void onMemberClick(View v) {
        // Does nothing until the entity has loaded.
        if (groupEntity == null) {
            return;
        }
        // The member list opens when the global setting allows it, when the group is not private,
        // or when the user's role is non-zero. A role-0 user in a private group gets no response
        // to the tap.
        if (SpManager.getInstance().canViewGroupMembers() || !groupEntity.isPrivateChat() || (groupEntity.getUserGroupRole() != 0)) {
            //跳转群成员
            Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
            intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
            intent.putExtra(StringDecoder._se_v1("").intern(), false);
            boolean isActiveEnabled = groupEntity.isActiveEnabled();
            // Passes the group's activity-scoring flag on to the member list.
            intent.putExtra(StringDecoder._se_v1("").intern(), isActiveEnabled);
            startActivity(intent);
            return;
        }

    }

    /**
     * 进入个人群昵称设置页面
     *
     * @param v
     */
    private void onNickClick(View v) {
        // Falls back to an empty nickname while the entity has not loaded.
        String nickName = groupEntity != null ? groupEntity.getNicknameInGroup() : "";
        GroupNickActivity.start(this, groupId, nickName, false);
    }

    /**
     * 群管理
     *
     * @param view
     */
    public final void onManageClick(View view) {
        // Copies every setting the management screen needs from the entity. While the entity is
        // null they are all false and the role is 0, and the screen receives values rather than
        // the entity itself.
        boolean msgNoPromt = groupEntity != null ? groupEntity.isMsgNoPromt() : false;
        String groupId1 = this.groupId;
        int role = groupEntity == null ? 0 : groupEntity.getUserGroupRole();
        boolean privateChat = groupEntity != null && groupEntity.isPrivateChat();
        boolean needVerify = groupEntity != null && groupEntity.isNeedVerify();
        boolean netCall = groupEntity != null && groupEntity.isNetCall();
        boolean messageInform = groupEntity != null && groupEntity.isMessageInform();
        boolean isShowHistory = groupEntity != null && groupEntity.getIsShowHistory();
        boolean isShowQrCode = groupEntity != null && groupEntity.getIsShowQrCode();
        boolean isActiveEnabled = groupEntity != null && groupEntity.isActiveEnabled();
        GroupChatManageActivity.launch(this, groupId1, role, msgNoPromt, privateChat, needVerify, netCall, messageInform, isShowHistory, isShowQrCode, isActiveEnabled);

    }

    /**
     * 我的群活跃等级：按本人在群内的活跃积分
     *
     * @param v
     */
    public final void onActiveLevelClick(View v) {
        // Looks up the current user's membership record through the IM client's member manager and
        // passes its activity score, or 0 when no record is found.
        GroupMember member = OIM.getInstance().getGroupMemberManager().getMember(groupId, OIM.getInstance().getUserId());
        GroupActiveConfigActivity.start(this, member == null ? 0 : member.getActivityScore());
    }

    /**
     * Asks for confirmation first. Confirming calls deleteHistory, whose result arrives in
     * onClearHistoryResult.
     */
    public final void onDeleteHistoryClick(View v) {
        CustomRightPrimaryPopup popup = new CustomRightPrimaryPopup(this,
                getResources().getString(R.string.chat_manage_delete_history),
                getResources().getString(R.string.chat_manage_delete_history_message));
        new XPopup.Builder(this).m(false)
                .asCustom(popup)
                .show();
        popup.setOnConfirmClickListener(this::deleteHistory);
    }

    private void onComplainClick(View v) {
        // Opens the report screen for this group with a fixed type tag.
        ComplainActivity.start(this, groupId, StringDecoder._se_v1("").intern());
    }

    private void onQuitClick(View v) {
        // Role 2 is offered the transfer flow instead of a quit request. Every other role,
        // including the case where the entity has not loaded, gets the member quit popup.
        if (groupEntity != null && groupEntity.getUserGroupRole() == 2) {
            showQuitMasterPopup();
        } else {
            showQuitMemberPopup();
        }
    }


    /***
     * 进入群机器人列表界面
     *
     * @param v
     */
    private void onRobotClick(View v) {
        GroupRobotListActivity.start(this, groupId);
    }

    /***
     * 添加群成员
     * @param v
     */
    private void onAddMemberClick(View v) {
        // Verification is required only when the group asks for it and the user holds neither role
        // 1 nor role 2. It is false before the entity loads.
        boolean isNeedVerify = groupEntity != null && groupEntity.isNeedVerify() &&
                groupEntity.getUserGroupRole() != 2 &&
                groupEntity.getUserGroupRole() != 1;
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), isNeedVerify);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        startActivity(intent);
    }

    /***
     * 删除群成员
     * @param v
     */
    private void onDelMemberClick(View v) {
        // Opens the member picker in removal mode with the user's role, or 0 if unloaded.
        // refreshView only shows the delete button for roles 1 and 2.
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        int role = groupEntity == null ? 0 : groupEntity.getUserGroupRole();
        intent.putExtra(StringDecoder._se_v1("").intern(), role);
        startActivity(intent);
    }

    /***
     * 刷新视图
     */
    public final void refreshView() {
        // With no entity, as when the first fetch fails, the name row is disabled and management
        // controls are hidden, leaving only the header built from the intent.
        if (groupEntity == null) {
            mBinding.groupInfoLayout.groupNameLayout.setEnabled(false);
            mBinding.groupChatManagerLayout.setVisibility(View.GONE);
            mBinding.groupInfoLayout.chatManageRightArrow.setVisibility(View.GONE);
            return;
        }
        // The QR and notice block is revealed on the first refresh that has an entity and stays
        // visible afterwards.
        if (mBinding.qrNoticeLl.getVisibility() == View.GONE) {
            mBinding.qrNoticeLl.setVisibility(View.VISIBLE);
        }
        String groupCount = getResources().getString(R.string.group_count, groupEntity.getMemberCount() + "");
        mBinding.groupInfoLayout.chatGroupCount.setText(groupCount);
        //重置开关动画
        clearNoPromptListener();
        clearTopListener();
        //根据返回的值，设置开关状态
        mBinding.groupSettingUpSwitch.setChecked(groupEntity.getMsgTop());
        mBinding.groupChatManagerNoPromt.setChecked(groupEntity.getMsgNoPromt());

        //重新给开关控件添加动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindNoPromptListener();
                bindTopListener();
            }
        }, 500);
        mBinding.groupInfoLayout.groupSettingNameTv.setText(groupEntity.getGroupName());
        mBinding.groupNickName.setText(groupEntity.getNicknameInGroup());
        ImageLoader.getInstance()
                .loadUrl(groupEntity.getGroupAvatar())
                .setErrorResId(R.drawable.default_group_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .setSkipMemoryCache(true)
                .setRatio(ConvertUtils.dp2px(5))
                .into(mBinding.groupInfoLayout.groupSettingAvatar);
        // The notice goes through getNoticeText only when the raw content is non-empty; otherwise
        // a placeholder string is shown, even if translations exist.
        if (groupEntity.getGroupNotice() != null && !TextUtils.isEmpty(groupEntity.getGroupNotice().getContent())) {
            mBinding.chatGroupNoticeLayout.groupNotice.setText(getNoticeText(groupEntity.getGroupNotice()));
        } else {
            mBinding.chatGroupNoticeLayout.groupNotice.setText(getString(R.string.group_notice_null));
        }
        // Roles 1 and 2 get the name-edit arrow, an enabled name row, the management entry and the
        // delete-member button; all other roles see none of them.
        mBinding.groupInfoLayout.chatManageRightArrow.setVisibility(groupEntity.getUserGroupRole() == 1 ||
                groupEntity.getUserGroupRole() == 2 ? View.VISIBLE : View.GONE);
        mBinding.groupInfoLayout.groupNameLayout.setEnabled(groupEntity.getUserGroupRole() == 1 ||
                groupEntity.getUserGroupRole() == 2);
        mBinding.groupChatManagerLayout.setVisibility(groupEntity.getUserGroupRole() == 1 ||
                groupEntity.getUserGroupRole() == 2 ? View.VISIBLE : View.GONE);
        boolean isVisibility = groupEntity.getUserGroupRole() == 1 ||
                groupEntity.getUserGroupRole() == 2;
        mBinding.groupInfoLayout.itemOperateDel.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        // A member list that is null or empty gives an adapter over a new empty list, so the row
        // is cleared rather than left with stale members.
        if (groupEntity.getGroupMemberList() != null && !groupEntity.getGroupMemberList().isEmpty()) {
            memberAdapter = new GroupSettingMemberAdapter(groupEntity.getGroupMemberList());
        } else {
            memberAdapter = new GroupSettingMemberAdapter(new ArrayList<>());
        }
        mBinding.groupInfoLayout.chatGroupInfoRv.setAdapter(memberAdapter);
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        // Missing boot info or config counts as restricted. Example: bootInfo null, role 0 and
        // full-count off gives an empty count text, while role 1 in the same case sees the normal
        // count string.
        boolean onlyGetGroupMemberRole = bootInfo == null || bootInfo.getConfigInfo() == null || bootInfo.getConfigInfo().getOnlyAllowAdminViewGroupPersonCount() == 1;
        String memberCountText;
        // The full-count setting takes priority over the restriction and wraps the raw count in
        // fixed prefix and suffix strings.
        if (SpManager.getInstance().isShowFullMemberCount()) {
            memberCountText = StringDecoder._se_v1("").intern() + groupEntity.getMemberCount() + StringDecoder._se_v1("").intern();
        } else if (onlyGetGroupMemberRole && groupEntity.getUserGroupRole() != 2 && groupEntity.getUserGroupRole() != 1) {
            memberCountText = "";
        } else {
            memberCountText = getResources().getString(R.string.group_count, groupEntity.getMemberCount() + "");
        }
        mBinding.groupInfoLayout.chatGroupCount.setText(memberCountText);
        //群开启活跃度时显示我的活跃等级
        mBinding.groupActiveLevelTv.setVisibility(groupEntity.isActiveEnabled() ? View.VISIBLE : View.GONE);
        // The QR entry and its divider line are always shown or hidden together.
        if (groupEntity.getIsShowQrCode()) {
            visible(mBinding.groupInfoQrCodeLayout);
            visible(mBinding.viewLine);
        } else {
            gone(mBinding.groupInfoQrCodeLayout);
            gone(mBinding.viewLine);
        }

    }

    /**
     * 聊天记录删除回调
     *
     * @param result
     */
    public final void onClearHistoryResult(boolean result) {
        // The stored flag is overwritten on each result, so a later failed clear replaces an
        // earlier success and finish reports only the last outcome.
        Logger.w(StringDecoder._se_v1("").intern() + Thread.currentThread());
        String successString = getString(R.string.chat_manage_clear_success);
        String failureString = getString(R.string.chat_manage_clear_failure);
        String toastString = result ? successString : failureString;
        this.historyCleared = result;
        ToastUtil.show(toastString);
    }

    /***
     * 接收到广播，进行刷新聊天记录删除Visibility
     *
     * @param type
     */
    public final void onDeleteTypeChanged(Object type) {
        // The payload is ignored; visibility is read again from SpManager, the same check initView
        // makes.
        mBinding.groupDeleteHistoryTv.setVisibility(SpManager.getInstance().isDeleteHistoryEnabled() ? View.VISIBLE : View.GONE);

    }


    /**
     * Every close through finish, including the back button handled here, returns RESULT_OK with
     * the history-cleared flag.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder._se_v1("").intern(), this.historyCleared);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /***
     * 从服务器获取群详情，并刷新视图
     */
    public final void reloadGroupInfo() {
        // Local, remote and status results all go through onGroupInfo, so the screen can render
        // twice, first from local data and then from the server.
        OIM.getInstance().getGroupInfoManager().fetchGroupInfo(groupId, new SimpleGroupGetInfoListener() {
            @Override
            public void onLocalGroupInfo(GroupEntity entity) {
                onGroupInfo(entity);
            }

            @Override
            public void onGroupInfo(GroupEntity entity) {
                groupEntity = entity;
                refreshView();
            }

            @Override
            public void onGroupStatus(GroupEntity entity, int code) {
                onGroupInfo(entity);
            }

            // On failure the view is refreshed with whatever entity is already held, possibly
            // null, and then the mapped error message is shown.
            @Override
            public void onFail(int code, String msg) {
                refreshView();
                ToastUtil.show(BusinessCodeManager.getInstance().getMessage(code, msg));
            }
        });
        // The robot count is requested independently of the group fetch. If it fails, the label
        // keeps its previous text.
        HttpEngine.getRequest(this, new RobotCountApi()
                        .setGroupId(groupId),
                new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Empty data leaves the label unchanged, so the inner empty check never
                        // picks its fallback string.
                        if (!TextUtils.isEmpty(data.getData())) {
                            mBinding.robotNumTv.setText(getString(
                                    R.string.group_robot_num_template,
                                    TextUtils.isEmpty(data.getData()) ? StringDecoder._se_v1("").intern() : data.getData()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    //置顶聊天
    public final void bindTopListener() {
        // Every toggle of the pin switch while this listener is attached calls updateTop with the
        // new state.
        mBinding.groupSettingUpSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateTop(isChecked);
            }
        });
    }

    public final void clearTopListener() {
        mBinding.groupSettingUpSwitch.setOnCheckedChangeListener(null);
    }

    /**
     * Shows a loading dialog and sets pinning for this conversation with type 1, the same value
     * this class passes for do-not-disturb and for clearing messages.
     */
    public final void updateTop(boolean isChecked) {
        showLoadingDialog("");
        OIM.getInstance().getConversationManager().setTopWithListener(groupId, 1, isChecked, new GroupOperateListener() {
            @Override
            public void onSuccess() {
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastUtil.show(BusinessCodeManager.getInstance().getMessage(code, msg));
                // The switch is flipped back with its listener detached, so the rollback does not
                // send a second request, and then the listener is restored.
                clearTopListener();
                mBinding.groupSettingUpSwitch.setChecked(!isChecked);
                bindTopListener();
            }
        });
    }

    public final void bindNoPromptListener() {
        mBinding.groupChatManagerNoPromt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateNoPrompt(isChecked);

            }

        });
    }

    public final void clearNoPromptListener() {
        mBinding.groupChatManagerNoPromt.setOnCheckedChangeListener(null);
    }

    /***
     * 消息免打扰
     * @param isChecked
     */
    public final void updateNoPrompt(boolean isChecked) {
        //设置状态
        showLoadingDialog("");
        // Same pattern as updateTop, applied to the do-not-disturb flag.
        OIM.getInstance().getConversationManager().setDoNotDisturbWithListener(groupId, 1, isChecked, new GroupOperateListener() {
            @Override
            public void onSuccess() {
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastUtil.show(BusinessCodeManager.getInstance().getMessage(code, msg));
                //取消监听
                clearNoPromptListener();
                // The rollback runs between detaching and reattaching the listener, so it does not
                // call updateNoPrompt again.
                mBinding.groupChatManagerNoPromt.setChecked(!isChecked);
                bindNoPromptListener();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 102 and 107 with RESULT_OK trigger a reload; all other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                case 107:
                    reloadGroupInfo();
                    break;
            }
        }
    }

    /***
     * 删除聊天记录
     */
    public final void deleteHistory() {
        // Clears this group's messages through the IM client and hands the boolean outcome to
        // onClearHistoryResult.
        OIM.getInstance().getMessageManager().clearMessages(groupId, 1, new ClearMessageTask.DeleteMessageCallback() {
            @Override
            public void onResult(boolean result) {
                onClearHistoryResult(result);
            }
        });
    }

    /***
     * 退出群聊
     */
    public final void quitGroup() {
        // Sends the quit request tied to the app lifecycle, using the user id from the SDK config.
        // On success the local conversation is removed and an action intent is launched; this
        // screen is not finished here, and nothing extra happens on failure in this class.
        HttpEngine.postRequestAppLifecycle(new GroupQuitApi()
                .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
                .setGroupId(groupId), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {

            @Override
            public void onSucceed(HttpData<Boolean> data) {
                OIM.getInstance().getMessageManager().removeConversation(groupId, true);
                Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
                startActivity(intent);
            }
        });

    }

    /***
     * 转让群主
     */
    public final void openTransferMaster() {
        // Opens the member picker in mode 1 for this group. It is reached only from the role-2
        // quit popup.
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), 1);
        startActivity(intent);
    }

    /***
     * 显示群主退出窗口
     */
    public final void showQuitMasterPopup() {
        CustomRightPrimaryPopup popup = new CustomRightPrimaryPopup(this,
                getResources().getString(R.string.group_setting_quit_pop_message_master_confirm),
                getResources().getString(R.string.group_setting_quit_pop_message_master_title),
                getResources().getString(R.string.group_setting_quit_pop_message_master_content));
        new XPopup.Builder(this).m(false)
                .asCustom(popup)
                .show();
        // Confirming does not quit; it opens the transfer flow.
        popup.setOnConfirmClickListener(this::openTransferMaster);
    }

    /***
     * 群员退出
     */
    public final void showQuitMemberPopup() {
        CustomRightPrimaryPopup popup = new CustomRightPrimaryPopup(this,
                getResources().getString(R.string.group_manager_quit_chat),
                getResources().getString(R.string.group_setting_quit_pop_message_member));
        new XPopup.Builder(this).m(false)
                .asCustom(popup)
                .show();
        // Confirming sends the quit request directly.
        popup.setOnConfirmClickListener(this::quitGroup);
    }
}

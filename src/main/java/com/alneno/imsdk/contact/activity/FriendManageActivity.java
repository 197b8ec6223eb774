/*
 * Screen for managing one friend: it reads the friend's ids, remarks and two display flags from
 * the launching intent, then wires actions for subset assignment, remark editing, recommending,
 * complaints, deletion and the blacklist switch. Deletion and blacklisting go through a
 * confirmation popup before a server request is sent. The blacklist switch is first filled from a
 * server check, then set or reverted by the outcome of each change request. The friend's subset is
 * reread from the local database on every resume, and a successful deletion also clears the local
 * contact and conversation before starting another screen.
 */
package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.owen.im.OIM;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.activity.complain.ComplainActivity;
import com.alneno.base.http.api.BlackCheckApi;
import com.alneno.base.http.api.BlacklistOperateApi;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomLeftPrimaryPopup;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.api.DeleteFriendApi;
import com.alneno.imsdk.contact.databinding.ActivityFriendManageBinding;
import com.alneno.imsdk.contact.pop.RemarkPop;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

/**
 * @describe 好友管理界面
 */
public class FriendManageActivity extends BaseActivity<ActivityFriendManageBinding> {

    /**
     * Created only when the blacklist row is shown; the switch handler reuses this one instance
     * and resets its confirm listener on every tap.
     */
    public CustomLeftPrimaryPopup blacklistPopup;
    /**
     * Built once in initView; its confirm action runs confirmDelete, which sends the delete
     * request.
     */
    public CustomRightPrimaryPopup deleteFriendPopup;

    /**
     * The friend's current subset, reloaded in onResume; when the database returns null, the
     * subset screen is opened with a null subset id.
     */
    public SubsetEntity subset;

    /**
     * Filled from intent extras; remark and descRemark are also refreshed from the local contact
     * after the remark popup callback runs.
     */
    public String remark, descRemark, friendUid, sourceUid, chatUuid;

    public Boolean showRemarkFields;
    /**
     * When true, the blacklist row is hidden, no status request is sent, the remark and recommend
     * entries keep their layout visibility and blacklistPopup stays null.
     */
    public boolean hideBlacklist;

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_friend_manage));
        // Every field is read from an intent extra; a missing string extra gives null and a
        // missing boolean gives false.
        friendUid = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        sourceUid = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        chatUuid = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        remark = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        descRemark = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        showRemarkFields = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        hideBlacklist = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);

        deleteFriendPopup = new CustomRightPrimaryPopup(this, getResources().getString(R.string.contact_delete_friend_delete),
                getResources().getString(R.string.contact_delete_friend), getResources().getString(R.string.contact_delete_friend_tip));
        deleteFriendPopup.setOnConfirmClickListener(() -> {
            confirmDelete();
        });

        if (hideBlacklist) {
            mBinding.blacklistLl.setVisibility(View.GONE);
        }else{
            // The switch state arrives from the server asynchronously, so the switch shows its
            // layout state until the reply comes.
            loadBlacklistStatus();

            // The remark and recommend entries are made visible only on this branch, so hiding the
            // blacklist also leaves them in their layout state.
            if(showRemarkFields){
                mBinding.friendManageRemarkTv.setVisibility(View.VISIBLE);
                mBinding.friendManageRecommendTv.setVisibility(View.VISIBLE);
            }

            blacklistPopup = new CustomLeftPrimaryPopup(this, getResources().getString(R.string.contact_join_blacklist), getResources().getString(R.string.contact_join_blacklist_tips));
        }
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.btSubset, this::onSubsetClick);
        click(mBinding.friendManageDeleteTv, this::onDeleteClick);
        click(mBinding.friendManageRemarkTv, this::onRemarkClick);
        click(mBinding.friendManageRecommendTv, this::onRecommendClick);
        click(mBinding.friendManageComplaintTv, this::onComplaintClick);
        setupBlacklistSwitch();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubsetClick(View view) {
        SubsetManagerActivity.start(this, friendUid, subset == null ? null : subset.getUgUuid());
    }

    private void onDeleteClick(View view) {
        // The same popup instance built in initView is shown on every tap, and its confirm runs
        // confirmDelete.
        new XPopup.Builder(this)
                .m(false)
                .asCustom(deleteFriendPopup).show();
    }

    private void onRemarkClick(View view) {
        RemarkPop remarkPop = new RemarkPop(this, remark, descRemark, friendUid);
        new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void h(BasePopupView popupView) {
                        super.h(popupView);
                        // 重新读取最新的备注
                        ContactEntity entity = DbManager.getInstance().getContactManager().getContact(friendUid);
                        // If the contact row is missing, the remark values passed at launch are
                        // kept.
                        if (entity != null) {
                            remark = entity.getRemarks();
                            descRemark = entity.getDescRemark();
                        }
                    }
                }).m(false).x(-getNavigationBarHeightApi15())
                .v(false)
                .r(true)
                .asCustom(remarkPop).show();

    }

    private void onRecommendClick(View view) {
        // Opens another screen by action, passing a fixed int code, the friend id and the source
        // id.
        Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
        intent.putExtra(H9036c7ab._se_v1("").intern(), 276);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), sourceUid);
        startActivity(intent);
    }

    private void onComplaintClick(View view) {
        // The complaint screen gets the friend id and a fixed string argument.
        ComplainActivity.start(this, friendUid, H9036c7ab._se_v1("").intern());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reread on every resume, so a subset change made while this screen was in the background
        // shows on return.
        subset = DbManager.getInstance().getSubsetManager().getFriendSubset(friendUid);
        if (subset != null) {
            // A default subset with an empty name shows the localized default label; any other
            // subset shows its own name, so a default subset named "Work" shows "Work". A null
            // subset leaves the label's previous text.
            mBinding.tvSubset.setText(subset.isDefaultSubset() && TextUtils.isEmpty(subset.getUgName())
                    ? StringUtils.getString(R.string.contact_subset_default_name) : subset.getUgName());
        }
    }

    /**
     * Packs the arguments into extras that initView reads back; one boolean extra is always true
     * and the other carries hideBlackList.
     */
    public static void launch(Context context, String friendUid, String sourceUid, String chatUuid, String remark, String descRemark, boolean hideBlackList) {
        Intent intent = new Intent(context, FriendManageActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), remark);
        intent.putExtra(H9036c7ab._se_v1("").intern(), descRemark);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), sourceUid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatUuid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), true);

        intent.putExtra(H9036c7ab._se_v1("").intern(), hideBlackList);

        context.startActivity(intent);
    }

    /**
     * 更新黑名单状态
     */
    public final void updateBlacklist(boolean addToBlacklist) {
        // Sends the change with chatUuid as the user id, unlike the status check, which uses the
        // logged-in user's id.
        HttpEngine.postRequest(this, new BlacklistOperateApi().setStatus(addToBlacklist).setFriendUserUid(friendUid).setUserUid(chatUuid), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On a network failure, the switch is set back to the state opposite the requested
                // one.
                mBinding.friendManageBlacklistSwitch.setChecked(!addToBlacklist);
            }

            @Override
            public void onSucceed(HttpData result) {
                // Only a non-null true payload counts as success; null or false shows a failure
                // toast and reverts the switch, as a network failure does.
                if (result.getData() != null && (Boolean) result.getData()) {
                    mBinding.friendManageBlacklistSwitch.setChecked(addToBlacklist);
                    if (!addToBlacklist) {
                        ToastUtil.show(R.string.contact_remove_blacklist);
                    } else {
                        ToastUtil.show(R.string.contact_join_blacklist_success);
                    }
                } else {
                    ToastUtil.show(R.string.common_operate_fail);
                    mBinding.friendManageBlacklistSwitch.setChecked(!addToBlacklist);
                }
            }
        });
    }

    /**
     * 加载黑名单状态
     */
    public final void loadBlacklistStatus() {
        // Checks the friend's blacklist state for the logged-in user; a null payload leaves the
        // switch untouched, and failures are left to the default callback.
        String accId = SpManager.getInstance().getLoginModel().getUserUID();
        HttpEngine.postRequest(this, new BlackCheckApi().setFriendUserUid(friendUid).setUserUid(accId), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData result) {
                if (result.getData() != null) {
                    mBinding.friendManageBlacklistSwitch.setChecked((Boolean) result.getData());
                }
            }
        });
    }

    /**
     * 删除好友
     */
    public final void deleteFriend() {
        String accId = SpManager.getInstance().getLoginModel().getUserUID();
        HttpEngine.postRequest(this, new DeleteFriendApi().setFriendUserUid(friendUid).setUserUid(accId), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData result) {
                // Only a true payload counts as success; anything else shows a data error toast
                // and keeps the local contact and conversation.
                if (result.getData() != null && (Boolean) result.getData()) {
                    //从联系人表中移除该联系人
                    DbManager.getInstance().getContactManager().deleteContact(friendUid);
                    //移除会话记录
                    OIM.getInstance().getMessageManager().deleteConversation(friendUid, false);
                    // Local cleanup is done before the next screen starts, and this activity does
                    // not call finish here.
                    Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
                    startActivity(intent);
                } else {
                    ToastUtil.show(R.string.common_data_error);
                }
            }
        });
    }

    public final void confirmDelete() {
        // Called from the delete popup's confirm action, with no further check between
        // confirmation and the request.
        deleteFriend();
    }

    public final void setupBlacklistSwitch() {
        mBinding.friendManageBlacklistSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked switch is treated as not yet blacklisted, so adding goes through
                // the warning popup first; removal sends its request at once, with no
                // confirmation.
                boolean isOnBlacklist = mBinding.friendManageBlacklistSwitch.isChecked();
                if (!isOnBlacklist) {
                    //弹出加入黑名单强提醒
                    blacklistPopup.setOnConfirmClickListener(() -> {
                        addToBlacklist();
                    });
                    new XPopup.Builder(FriendManageActivity.this).m(false)
                            .asCustom(blacklistPopup).show();
                } else {
                    //从黑名单移除
                    updateBlacklist(false);
                }
            }

            // Helper on the anonymous listener, reached only from the popup's confirm lambda
            // above.
            public final void addToBlacklist() {
                updateBlacklist(true);
            }
        });
    }
}

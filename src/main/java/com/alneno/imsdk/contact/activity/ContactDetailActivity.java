package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.ContactInitializer;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.databinding.ActivityContactDetailBinding;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.SingleChatActivity;

/**
 * 联系人详情页（入口：好友列表、分组列表）：头像、昵称、备注、账号取自联系人表，打开时经 FriendDetailApi 更新；
 * 可发消息、进入好友管理
 */
public class ContactDetailActivity extends BaseActivity<ActivityContactDetailBinding> {
    public String friendUid, userUid;
    public ContactEntity contact;

    public static void start(Context context, String friendUid) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_detail_title));
        friendUid = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        userUid = SpManager.getInstance().getLoginModel().getUserUID();
        showContact();
        // 详情写入联系人表后会发通知，重新显示
        LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).observe(this, value -> showContact());
        ContactInitializer.fetchFriendDetail(friendUid, userUid);
    }

    @Override
    public void onEvent() {
        click(mBinding.btSend, this::onSendClick);
        click(mBinding.btManage, this::onManageClick);
    }

    public final void showContact() {
        contact = DbManager.getInstance().getContactManager().getContact(friendUid);
        if (contact == null) {
            return;
        }
        mBinding.tvName.setText(contact.getNickNameOrUserName());
        mBinding.tvRemark.setText(getString(R.string.contact_detail_remark, contact.getRemarks()));
        mBinding.tvRemark.setVisibility(TextUtils.isEmpty(contact.getRemarks()) ? View.GONE : View.VISIBLE);
        mBinding.tvAccount.setText(getString(R.string.contact_detail_account, contact.getUserName()));
        ImageLoader.getInstance().loadUrl(contact.getAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(mBinding.ivAvatar);
    }

    private void onSendClick(View view) {
        SingleChatActivity.start(this, friendUid, contact == null ? null : contact.getNickNameOrRemark(),
                contact == null ? null : contact.getAvatar());
    }

    private void onManageClick(View view) {
        FriendManageActivity.launch(this, friendUid, userUid, userUid, contact == null ? null : contact.getRemarks(),
                contact == null ? null : contact.getDescRemark(), false);
    }
}

package com.alneno.imsdk.contact.pop;

import android.content.Context;

import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.api.FriendRemarkApi;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import apkmanager.stringen.v1.H9036c7ab;

/**
 * 修改好友备注弹窗：提交后写入本地联系人表
 */
public class RemarkPop extends BottomPopupView {
    public String remark, descRemark, friendUid;
    public EditText etRemark, etDescRemark;

    public RemarkPop(@NonNull Context context, String remark, String descRemark, String friendUid) {
        super(context);
        this.remark = remark;
        this.descRemark = descRemark;
        this.friendUid = friendUid;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_remark;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        etRemark = findViewById(R.id.et_remark);
        etDescRemark = findViewById(R.id.et_desc_remark);
        etRemark.setText(remark);
        etDescRemark.setText(descRemark);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> saveRemark());
    }

    public final void saveRemark() {
        final String newRemark = etRemark.getText().toString().trim();
        final String newDesc = etDescRemark.getText().toString().trim();
        String userUid = SpManager.getInstance().getLoginModel().getUserUID();
        FriendRemarkApi api = new FriendRemarkApi().setFriendUserUid(friendUid).setRemarks(newRemark)
                .setDescRemark(newDesc).setUserUid(userUid);
        HttpEngine.postRequestAppLifecycle(api, new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                if (result.getData() != null && result.getData()) {
                    DbManager.getInstance().getContactManager().updateRemarks(friendUid, newRemark, newDesc);
                    LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).postValue("");
                    dismiss();
                } else {
                    ToastUtil.show(R.string.common_operate_fail);
                }
            }

            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.handleError(e);
            }
        });
    }
}

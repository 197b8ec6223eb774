package com.alneno.base.activity.complain;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.config.IRequestApi;
import com.alneno.base.R;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.databinding.ActivityComplainBinding;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.http.api.ServerComplainApi;
import com.alneno.base.http.api.SystemComplainApi;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;

/**
 * 投诉页（入口：好友管理、群设置的“投诉”）：选原因、写说明，提交给本服务器的运营方（ServerComplainApi）
 * 或平台（SystemComplainApi）；投诉对象是群时填群 id，否则填用户 id
 */
public class ComplainActivity extends BaseActivity<ActivityComplainBinding> {
    public String targetId, type;

    public static void start(Context context, String targetId, String type) {
        Intent intent = new Intent(context, ComplainActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), targetId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_complain));
        targetId = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        type = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        // 原因的序号（从 1 起）即 ufbContentGroup
        String[] reasons = getResources().getStringArray(R.array.complain_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(reasons[i]);
            mBinding.rgReason.addView(button);
        }
        mBinding.rgReason.check(1);
    }

    @Override
    public void onEvent() {
        click(mBinding.btSubmit, this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        LoginModel login = SpManager.getInstance().getLoginModel();
        String comment = mBinding.etComment.getText().toString().trim();
        int contentGroup = mBinding.rgReason.getCheckedRadioButtonId();
        boolean isGroup = DbManager.getInstance().getGroupListManager().getGroup(targetId) != null;
        String toUserId = isGroup ? null : targetId;
        String toGroupId = isGroup ? targetId : null;
        IRequestApi api;
        if (mBinding.rbSystem.isChecked()) {
            api = new SystemComplainApi().setNickname(login.getNickname()).setUsername(login.getUserName())
                    .setUserUid(login.getUserUID()).setUfbComment(comment).setUfbContentGroup(contentGroup)
                    .setUfbToType(type).setUfbToUserId(toUserId).setUfbToGroupId(toGroupId);
        } else {
            api = new ServerComplainApi().setNickname(login.getNickname()).setUsername(login.getUserName())
                    .setUserUid(login.getUserUID()).setUfbComment(comment).setUfbContentGroup(contentGroup)
                    .setUfbToType(type).setUfbToUserId(toUserId).setUfbToGroupId(toGroupId);
        }
        showLoadingDialog("");
        HttpEngine.postRequest(this, api, new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Object> result) {
                hideDialog();
                ToastUtil.show(R.string.complain_sent);
                finish();
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                HttpExceptionHandler.handleError(e);
            }
        });
    }
}

package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.http.api.CheckPwdApi;
import com.alneno.base.http.api.EncryptApi;
import com.alneno.base.utils.RegexUtil;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.doo.lat.LatM;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.UpdatePwdApi;
import app.client.android.modules.mine.databinding.ActivityOriginPwdBinding;

/**
 * 修改密码：先校验原密码，再提交新密码；强制修改时改完之前不能离开
 */
public class OriginPwdActivity extends BaseActivity<ActivityOriginPwdBinding> {
    public String userUid;
    public boolean isForce;

    public static void start(Context context, String userUid, boolean isForce) {
        Intent intent = new Intent(context, OriginPwdActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), userUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), isForce);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.origin_pwd_title));
        userUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        isForce = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        if (isForce) {
            gone(mIvLeftBack);
        }
    }

    @Override
    public void onEvent() {
        click(mBinding.tvOriginPwdSubmit, this::onSubmitClick);
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // 强制修改：不响应返回
        return isForce;
    }

    private void onSubmitClick(View v) {
        String originPwd = mBinding.etOriginPwd.getText().toString().trim();
        String newPwd = mBinding.etNewPwd.getText().toString().trim();
        String newPwdAgain = mBinding.etNewPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(originPwd)) {
            ToastUtil.show(R.string.origin_pwd_empty);
            return;
        }
        if (!RegexUtil.isValidLength(newPwd)) {
            ToastUtil.show(R.string.hint_error_pwd_length);
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            ToastUtil.show(R.string.hint_error_pass);
            return;
        }
        showLoadingDialog("");
        requestEncryptKey(originPwd, newPwd, false);
    }

    /**
     * 取密码加密的公钥，再校验原密码（checked 为 false）或提交新密码
     */
    public final void requestEncryptKey(String originPwd, String newPwd, boolean checked) {
        HttpEngine.getRequest(this, new EncryptApi(), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                if (checked) {
                    updatePwd(result.getData(), newPwd);
                } else {
                    checkOriginPwd(result.getData(), originPwd, newPwd);
                }
            }
        });
    }

    public final void checkOriginPwd(String encryptKey, String originPwd, String newPwd) {
        CheckPwdApi api = new CheckPwdApi()
                .setUserUid(userUid)
                .setPassword(LatM.getInstance().ep(this, encryptKey + originPwd))
                .setEncryptKey(encryptKey);
        HttpEngine.postRequest(this, api, new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                requestEncryptKey(originPwd, newPwd, true);
            }
        });
    }

    public final void updatePwd(String encryptKey, String newPwd) {
        UpdatePwdApi api = new UpdatePwdApi()
                .setUserUid(userUid)
                .setPassword(LatM.getInstance().ep(this, encryptKey + newPwd))
                .setEncryptKey(encryptKey);
        HttpEngine.postRequest(this, api, new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                hideDialog();
                ToastUtil.show(R.string.origin_pwd_success);
                isForce = false;
                finish();
            }
        });
    }
}

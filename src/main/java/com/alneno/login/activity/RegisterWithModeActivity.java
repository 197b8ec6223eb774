package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.EncryptApi;
import com.alneno.base.utils.RegexUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.clickspan.AgreementClickSpan;
import com.alneno.base.view.web.WebViewActivity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.language.MultiLanguageUtil;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityRegisterWithModeBinding;
import com.alneno.login.http.RegisterApi;
import com.alneno.login.http.SendVerifyCodeApi;
import com.alneno.login.utils.InternationalizationHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;

import java.util.Locale;

/**
 * 按所选身份注册（可带已输入的账号和区号）
 */
public class RegisterWithModeActivity extends BaseActivity<ActivityRegisterWithModeBinding> {

    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_AREA_CODE = "area_code";

    public int loginType;
    public String areaCode = "";
    public boolean agreeChecked = false;
    public CountDownTimer resendTimer;
    public ActivityResultLauncher<Intent> countryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCountryResult);

    public static void start(Context context, int loginType) {
        Intent intent = new Intent(context, RegisterWithModeActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        context.startActivity(intent);
    }

    public static void startWithAccount(Context context, int loginType, String account, String areaCode) {
        Intent intent = new Intent(context, RegisterWithModeActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_AREA_CODE, areaCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.register_title));
        loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, 1);
        mBinding.etRegisterAccount.setText(getIntent().getStringExtra(KEY_ACCOUNT));
        mBinding.etRegisterAccount.setHint(getString(loginType == 3 ? R.string.login_hint_phone
                : loginType == 2 ? R.string.login_hint_email : R.string.login_hint_account));
        if (loginType == 3) {
            String code = getIntent().getStringExtra(KEY_AREA_CODE);
            // 未带区号时按系统语言取默认区号
            setAreaCode(TextUtils.isEmpty(code)
                    ? InternationalizationHelper.queryName(Locale.getDefault().getCountry())
                    : code);
        } else {
            mBinding.tvRegisterAreaCode.setVisibility(View.GONE);
        }
        // 账号注册不用验证码
        mBinding.llRegisterCode.setVisibility(loginType == 1 ? View.GONE : View.VISIBLE);
        mBinding.inputRegisterPass.getEditText().setHint(getString(R.string.set_new_psd_hint));
        mBinding.inputRegisterPassConfirm.getEditText().setHint(getString(R.string.set_new_psd_hint_again));
        mBinding.tvRegisterAgree.setText(buildAgreementSpannable());
        mBinding.tvRegisterAgree.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvRegisterAgree.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        updateAgreeIcon();
    }

    @Override
    public void onEvent() {
        click(mBinding.tvRegisterAreaCode, v -> countryLauncher.launch(new Intent(this, CountryCodeActivity.class)));
        click(mBinding.btRegisterSendCode, this::onSendCodeClick);
        click(mBinding.tvRegisterAgree, this::onAgreeClick);
        click(mBinding.btRegister, this::onRegisterClick);
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    private void setAreaCode(String code) {
        areaCode = code == null ? "" : code;
        mBinding.tvRegisterAreaCode.setText(areaCode);
    }

    private void onCountryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            setAreaCode(result.getData().getStringExtra(H9036c7ab._se_v1("").intern()));
        }
    }

    private void onAgreeClick(View view) {
        // 点的是协议链接时不切换勾选
        if (mBinding.tvRegisterAgree.getSelectionStart() != -1 || mBinding.tvRegisterAgree.getSelectionEnd() != -1) {
            return;
        }
        agreeChecked = !agreeChecked;
        updateAgreeIcon();
    }

    private void updateAgreeIcon() {
        Drawable drawable = ContextCompat.getDrawable(this,
                agreeChecked ? R.drawable.ic_agree : R.drawable.ic_no_agree);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        mBinding.tvRegisterAgree.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /**
     * 与登录页相同的用户协议和隐私政策文本
     */
    private SpannableStringBuilder buildAgreementSpannable() {
        SpannableString tips = new SpannableString(getString(R.string.agree));
        SpannableString a1 = new SpannableString(getString(R.string.agree1));
        SpannableString and = new SpannableString(getString(R.string.and));
        SpannableString a2 = new SpannableString(getString(R.string.agree2));
        int lang = MultiLanguageUtil.getInstance().detectLanguageIndex();
        a1.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startWithUrl(RegisterWithModeActivity.this, 1, String.format(H9036c7ab._se_v1("").intern(), lang));
            }
        }, 0, a1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        a2.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startWithUrl(RegisterWithModeActivity.this, 1, String.format(H9036c7ab._se_v1("").intern(), lang));
            }
        }, 0, a2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (17 == lang) {
            builder.append(a1).append(and).append(a2).append(tips);
        } else {
            builder.append(tips).append(a1).append(and).append(a2);
        }
        return builder;
    }

    private boolean checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showRes(loginType == 3 ? R.string.login_tips_empty_phone
                    : (loginType == 2 ? R.string.login_tips_empty_mail : R.string.login_tips_empty_account));
            return false;
        }
        return true;
    }

    /**
     * 发送注册验证码
     */
    private void onSendCodeClick(View view) {
        String account = mBinding.etRegisterAccount.getText().toString().trim();
        if (!checkAccount(account)) {
            return;
        }
        mBinding.btRegisterSendCode.setEnabled(false);
        SendVerifyCodeApi sendVerifyCodeApi = new SendVerifyCodeApi(H9036c7ab._se_v1("").intern(), loginType == 3)
                .setAccount(account)
                .setType(1)
                .setLoginType(loginType)
                .setAreaCode(loginType == 3 ? areaCode : null);
        HttpEngine.postRequest(this, sendVerifyCodeApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btRegisterSendCode.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                ToastUtil.showRes(R.string.login_get_verify_success);
                resendTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mBinding.btRegisterSendCode.setText(StringUtils.getString(R.string.login_enter_get_verify_again, millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        mBinding.btRegisterSendCode.setEnabled(true);
                        mBinding.btRegisterSendCode.setText(R.string.login_enter_get_verify);
                    }
                }.start();
            }
        });
    }

    private void onRegisterClick(View view) {
        String account = mBinding.etRegisterAccount.getText().toString().trim();
        String code = mBinding.etRegisterCode.getText().toString().trim();
        String password = mBinding.inputRegisterPass.getPassword();
        String passwordAgain = mBinding.inputRegisterPassConfirm.getPassword();
        if (!checkAccount(account)) {
            return;
        }
        if (loginType != 1 && TextUtils.isEmpty(code)) {
            ToastUtil.showRes(R.string.code_empty);
            return;
        }
        if (!RegexUtil.isValidLength(password)) {
            ToastUtil.showRes(R.string.hint_error_pwd_length);
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtil.showRes(R.string.hint_error_pass);
            return;
        }
        if (!agreeChecked) {
            ToastUtil.showRes(R.string.register_agree_first);
            return;
        }
        RegisterApi registerApi = new RegisterApi()
                .setAccount(account)
                .setType(loginType)
                .setAreaCode(loginType == 3 ? areaCode : null)
                .setVerifyCode(loginType == 1 ? null : code);
        // 先取密码加密的公钥
        HttpEngine.getRequest(this, new EncryptApi(), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                String encryptKey = data.getData();
                registerApi.setEncryptKey(encryptKey)
                        .setPassword(LatM.getInstance().ep(RegisterWithModeActivity.this, encryptKey + password));
                register(registerApi, account);
            }
        });
    }

    /**
     * 提交注册，成功后回到登录页并带上注册的账号
     */
    public final void register(RegisterApi registerApi, String account) {
        HttpEngine.postRequest(this, registerApi, new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Object> data) {
                ToastUtil.showRes(R.string.register_success);
                // 登录页按登录身份回填最近的账号
                SpManager.getInstance().saveLastLoginAccount(loginType, account);
                ActivityUtils.finishActivity(LoginActivity.class);
                ActivityUtils.startActivity(RegisterWithModeActivity.this, LoginActivity.class);
                finish();
            }
        });
    }
}

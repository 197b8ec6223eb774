/*
 * Runs the login screen. It builds account, phone and email tabs from the boot configuration's
 * login method and restores remembered credentials. A submit passes through input checks, the
 * terms prompt and an account-existence query, then goes to either code login or encrypted
 * password login. Password login first fetches a key, encrypts key plus password, and attaches the
 * captcha, web-verification or ticket data the active channel needs; server error codes then
 * switch channels, reveal the captcha row or open the new-device screen. Forced-offline notices
 * arrive as intent extras in initView or as response codes, and end in a ban query or an
 * apply-offline dialog.
 */
package com.alneno.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyConfig;
import com.drasano.Logger;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.ForceOfflineInfoHelper;
import com.alneno.base.http.api.ApplyForceOfflineApi;
import com.alneno.base.http.api.EncryptApi;
import com.alneno.base.http.api.UserPswExistApi;
import com.alneno.base.racing.enterprise.EnterpriseManagerEX;
import com.alneno.base.utils.ImxCustomerFloatHelper;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.NoEmptyTextWatcher;
import com.alneno.base.view.ShowDialog;
import com.alneno.base.view.SpaceInputFilter;
import com.alneno.base.view.TipsPopup;
import com.alneno.base.view.clickspan.AgreementClickSpan;
import com.alneno.base.view.web.WebViewActivity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.LoganExtInfoUtil;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.language.MultiLanguageUtil;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.BusinessCodeManager;
import com.alneno.jimsdk.utils.DeviceSecretManager;
import com.alneno.jimsdk.utils.LoginUtils;
import com.alneno.login.BuildConfig;
import com.alneno.login.R;
import com.alneno.login.bean.WebBean;
import com.alneno.login.databinding.ActivityLoginBinding;
import com.alneno.login.http.ConfirmLoginApi;
import com.alneno.login.http.CreateTextVerCodeApi;
import com.alneno.login.http.LoginApi;
import com.alneno.login.http.LogoutApi;
import com.alneno.login.http.SendVerifyCodeApi;
import com.alneno.login.utils.InternationalizationHelper;
import com.alneno.login.utils.JsBridge;
import com.alneno.login.utils.LoginTools;
import com.alneno.login.utils.MyTextWatcher;
import com.alneno.login.view.dialog.CodeDialog;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Implements ShowDialog.OnListener because registerDialog is built with setListener(this), so its
 * confirm and cancel land in onConfirm and cancel further down.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements ShowDialog.OnListener {
    /**
     * Replaced by a new instance on every showCodeDialog call; only the latest dialog is kept
     * here.
     */
    public CodeDialog codeDialog;
    /**
     * Current login identity: 1 for account, 2 for email, 3 for phone, matching the values
     * setupLoginTabs stores per tab and setLoginTypeAndRefresh assigns.
     */
    public int loginType;
    /**
     * Login-method code from the boot config. setupLoginTabs turns it into supported identities:
     * phone for 3, 4, 5 and 7; email for 2, 4, 6 and 7; account for 1, 5, 6 and 7.
     */
    public int loginMethod;
    /**
     * Drives the resend label on btVerify; created only by startVerifyCountdown after a code was
     * sent successfully.
     */
    public CountDownTimer resendTimer;
    /**
     * Verification channel from the boot config, normalized by loadBootConfig; it seeds
     * passChannel and verifyChannel and picks the request shape in performLogin and
     * sendVerifyCode.
     */
    public String captchaChannel = H9036c7ab._se_v1("").intern();
    /**
     * Set when password login fails with 50002 or 40064, meaning a captcha step is now required;
     * setLoginTypeAndRefresh clears it again on every identity change.
     */
    public boolean useCodeLogin = false;
    /**
     * Snapshot of the account field taken in checkAccountExists; login requests, register prefill
     * and offline handling use this copy, not the live field.
     */
    public String accountInput;
    /**
     * 30-second timeout for the web verification dialog; reaching the end is handled as a
     * verification failure.
     */
    public CountDownTimer webViewTimer;
    /**
     * Channel for sending verification codes; onWebVerifyFailed and sendVerifyCode failures can
     * move it away from captchaChannel independently of passChannel.
     */
    public String verifyChannel = H9036c7ab._se_v1("").intern();
    /**
     * Channel for password login; moved to a fallback after a second slide failure (51002), after
     * 51006, or after a web verification failure in password mode.
     */
    public String passChannel = H9036c7ab._se_v1("").intern();
    /**
     * Incremented by the register dialog's cancel and by failed code logins; reset by
     * checkLoginAttemptLimit after five minutes, by the register confirm and by any code-login
     * success response.
     */
    public int loginFailCount = 0;
    /**
     * Built lazily on first use and reused for later submits.
     */
    public ShowDialog agreeDialog;
    /**
     * Terms-agreement state; while false, submitLogin stops at showAgreeDialog instead of
     * continuing to the account check.
     */
    public boolean agreeChecked = false;
    public ShowDialog registerDialog;
    /**
     * Selected country calling code; every request sends it as the area code only when loginType
     * is 3.
     */
    public String phoneCode = "";
    public ShowDialog offlineDialog;
    /**
     * Guard so only one ban-info query runs at a time; cleared in the query callback.
     */
    public boolean forceOfflineShowing;
    /**
     * Time at which loginFailCount reached exactly 3; zero means that has not happened yet.
     */
    public long lastFailTime = 0;
    /**
     * True while the second field takes a password, false while it takes a verification code;
     * setLoginTypeAndRefresh forces it back to true.
     */
    public boolean passwordMode = true;
    /**
     * Whether the password is stored after a successful password login; restored from saved data
     * per login type.
     */
    public boolean rememberPassword = false;
    /**
     * True while a ban query is pending, so onDestroy can still clear the login state if the
     * activity ends before the callback runs.
     */
    public boolean forceOfflineRelogin;
    /**
     * Read once when the activity is constructed; loadBootConfig and checkRegisterMethod read the
     * stored boot info again instead of using this field.
     */
    public BootInfo bootInfo = SpManager.getInstance().getBootInfo();
    /**
     * Keeps the next button's enabled state in step with the account field on every edit.
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshNextButton();
        }
    };
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; results go to onCountryResult.
     */
    public ActivityResultLauncher<Intent> countryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCountryResult);

    /**
     * 更新同意条款图标。
     */
    private void updateAgreeIcon() {
        // Both check icons share the same two drawables, chosen by agreeChecked.
        Drawable drawable = ContextCompat.getDrawable(this,
                agreeChecked ? R.drawable.ic_agree : R.drawable.ic_no_agree);
        // setCompoundDrawablesRelative does not size drawables itself, so bounds are set first;
        // width uses the intrinsic width and height uses the minimum height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        mBinding.tvAgree.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /**
     * 处理国家区号选择回调。
     *
     * @param result 页面返回结果
     */
    private void onCountryResult(ActivityResult result) {
        // Back presses or cancelled picks leave the current area code unchanged.
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // The picked code is read from a fixed extra key; if the extra is absent, the null is
        // passed on to setPhoneCode as is.
        String selected = data.getStringExtra(H9036c7ab._se_v1("").intern());
        setPhoneCode(selected);
    }

    private void onPhoneCodeClick(View view) {
        Intent intent = new Intent(LoginActivity.this, CountryCodeActivity.class);
        countryLauncher.launch(intent);
    }

    private void onForgetClick(View view) {
        String text = this.mBinding.etPhone.getText().toString();
        // Passes the current field text and area code so the retrieve screen can prefill them.
        RetrievePwdActivity.launch(LoginActivity.this, loginType, text, phoneCode);
    }

    private void onServerChangeClick(View view) {
        // Only acts when the stored switch flag is set; the enterprise connection is reset and the
        // IM connection closed before the URL settings screen replaces this one.
        if (SpManager.getInstance().isStoredSwitchU()) {
            EnterpriseManagerEX.getInstance().resetConnection();
            OIM.getInstance().getConnectionManager().close2();
            ActivityUtils.startActivity(this, UrlSettingActivity.class);
            finish();
        }
    }

    private void onVerifyClick(View view) {
        // Unsupported method and identity pairs are ignored without feedback.
        if (!LoginTools.isLoginTypeSupported(loginMethod, loginType)) {
            return;
        }
        // Account identity has no verification code to send.
        if (loginType == 1) {
            return;
        }
        // Phone identity: one channel sends the code at once, two channels open web verification
        // first, and any other channel asks for a captcha in the code dialog.
        if (loginType == 3) {
            if (H9036c7ab._se_v1("").intern().equals(captchaChannel)) {
                sendVerifyCode(null, "");
                return;
            }
            if (H9036c7ab._se_v1("").intern().equals(captchaChannel) || H9036c7ab._se_v1("").intern().equals(captchaChannel)) {
                verifyChannel = captchaChannel;
                // Resetting the counter lets a 51002 answer from sendVerifyCode reopen the slide
                // check once before falling back to the code dialog.
                verifyRetryCount = 0;
                showWebVerifyDialog(false, 1, "");
            } else {
                showCodeDialog();
            }
        } else {
            // Email identity always sends directly, without any captcha step.
            sendVerifyCode(null, "");
        }
    }

    private void onChangeClick(View view) {
        toggleLoginMode();
    }

    private void onChangeCodeClick(View view) {
        fetchCaptcha();
    }

    private void onImCodeClick(View view) {
        fetchCaptcha();
    }

    private void onAgreeClick(View view) {
        // LinkMovementMethod selects text when one of the agreement link spans is touched, so a
        // selection means the tap opened a link and the check state must not flip.
        if (mBinding.tvAgree.getSelectionStart() != -1 || mBinding.tvAgree.getSelectionEnd() != -1) {
            return;
        }
        toggleAgree();
    }

    private void onRememberClick(View view) {
        toggleRemember();
    }

    private void onNextClick(View view) {
        submitLogin();
    }

    /**
     * 回填本地保存的密码，并同步记住状态。
     */
    public final void applyRememberedPassword() {
        // Remembered entries are stored per login type, so each tab restores its own password.
        SpManager.RememberedPasswordItem item = SpManager.getInstance().getRememberedPassword(loginType);
        // Only an entry marked remembered with a non-empty password is restored; otherwise both
        // the flag and the field are cleared.
        if (item != null && item.remember && !TextUtils.isEmpty(item.password)) {
            rememberPassword = true;
            mBinding.etPass.getEditText().setText(item.password);
            CharSequence text = mBinding.etPass.getEditText().getText();
            if (text != null) {
                // Places the cursor after the restored text so further typing appends.
                mBinding.etPass.getEditText().setSelection(text.length());
            }
        } else {
            rememberPassword = false;
            mBinding.etPass.getEditText().setText("");
        }
        updateRememberIcon();
    }

    /**
     * 提交登录流程。
     * 会依次处理输入校验、按钮禁用、同意条款和失败次数重置。
     */
    public final void submitLogin() {
        String account = mBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(account)) {
            // The empty-field message depends on identity: phone for 3, email for 2, account for
            // any other value.
            int resId = loginType == 3 ? R.string.login_tips_empty_phone
                    : (loginType == 2 ? R.string.login_tips_empty_mail : R.string.login_tips_empty_account);
            ToastUtil.showRes(resId);
            return;
        }
        if (!LoginTools.isLoginTypeSupported(loginMethod, loginType)) {
            return;
        }
        // The exact mobile-number check applies only when the area code equals one specific code;
        // numbers for other areas skip format validation.
        if (loginType == 3 && phoneCode.equals(H9036c7ab._se_v1("").intern()) &&
                !RegexUtils.isMobileExact(account)) {
            ToastUtil.showRes(R.string.login_tips_error_phone);
            return;
        }
        if (loginType == 2 && !RegexUtils.isEmail(account)) {
            ToastUtil.showRes(R.string.login_tips_error_mail);
            return;
        }
        // Account names must be 6 to 16 characters inclusive; for example 5 or 17 characters are
        // rejected while 6 and 16 pass.
        if (loginType == 1 && (account.length() < 6 || account.length() > 16)) {
            ToastUtil.showRes(R.string.login_account_lenght_error_tip);
            return;
        }
        // Account identity cannot continue while the tab at position 1 is selected; a message is
        // shown instead.
        if (loginType == 1 && mBinding.tl.getSelectedTabPosition() == 1) {
            ToastUtil.showRes(R.string.login_not_account_code_login_tips);
            return;
        }
        // Disabled before the asynchronous steps; it is re-enabled by the existence-check
        // callbacks, the agreement dialog's cancel, or a password-login failure.
        setNextEnabled(false);
        KeyboardUtils.hideSoftInput(this);
        // The account is stored before the agreement gate, so it is kept even when the user then
        // declines the terms.
        SpManager.getInstance().setStringZ(account);
        // Without agreement, the dialog's confirm accepts the terms and resumes at
        // checkLoginAttemptLimit, the same step reached here.
        if (!agreeChecked) {
            showAgreeDialog();
            return;
        }
        checkLoginAttemptLimit();
    }

    /**
     * 切换并持久化条款同意状态。
     */
    public final void toggleAgree() {
        // Flips the state, updates the icon and stores the new value under a fixed preference key.
        agreeChecked = !agreeChecked;
        updateAgreeIcon();
        SPUtils.getInstance().put(H9036c7ab._se_v1("").intern(), agreeChecked);
    }

    /**
     * 获取图形验证码。
     */
    public final void fetchCaptcha() {
        String text = mBinding.etPhone.getText().toString();
        // Type 0 asks for a text captcha for the current account; the returned string is rendered
        // by imCode, and failures are left to the default callback handling.
        HttpEngine.postRequest(this, new CreateTextVerCodeApi().setType(0).setAccount(text), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                mBinding.imCode.setCaptchaText(data.getData());
            }
        });
    }

    /**
     * 根据状态更新记住密码图标。
     */
    public final void updateRememberIcon() {
        // Uses the same check drawables and bounds rule as updateAgreeIcon, driven by
        // rememberPassword.
        Drawable drawable = ContextCompat.getDrawable(this,
                rememberPassword ? R.drawable.ic_agree : R.drawable.ic_no_agree);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        mBinding.tvRememberPassword.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /**
     * 设置国家区号并同步显示文案。
     *
     * @param code 区号
     */
    public final void setPhoneCode(String code) {
        // Stored and displayed without validation; the value is later sent as the area code for
        // phone login.
        phoneCode = code;
        mBinding.tvPhoneCode.setText(code);
    }

    /**
     * 查询封禁信息，查询结束后清理登录状态并展示强制离线弹框。
     */
    public final void queryForceOffline(String accountNumber, String textVerCode, String content) {
        // A second call while a query is in flight is dropped, so at most one ban dialog results.
        if (forceOfflineShowing) {
            return;
        }
        forceOfflineShowing = true;
        // Marks the query as pending so onDestroy clears the login state if the activity ends
        // before the callback.
        forceOfflineRelogin = true;
        ForceOfflineInfoHelper.queryBanInfo(this,
                1,
                accountNumber,
                getString(R.string.force_offline_tip0),
                getString(R.string.network_request_failed),
                content,
                banResult -> {
                    // When the query finishes, the login state is always cleared and the pending
                    // flag reset; the dialog is shown only while the activity is still alive.
                    forceOfflineShowing = false;
                    clearLoginState();
                    forceOfflineRelogin = false;
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    //显示申请弹框
                    showForceOfflineDialog(2, textVerCode, banResult);

                });
    }

    /**
     * 切换记住密码状态，取消时清除已保存的密码。
     */
    public final void toggleRemember() {
        // Turning the option off deletes the stored password for this type at once; turning it on
        // stores nothing until the next successful password login.
        rememberPassword = !rememberPassword;
        updateRememberIcon();
        if (!rememberPassword) {
            SpManager.getInstance().removeRememberedPassword(loginType);
        }
    }

    /**
     * 未同意条款时展示确认弹框。
     */
    public final void showAgreeDialog() {
        // Built once; because it appears only while agreeChecked is false, the confirm's
        // toggleAgree always sets it to true before login continues.
        if (agreeDialog == null) {
            agreeDialog = new ShowDialog.Builder(this)
                    .setTitle(getString(R.string.tip))
                    .setSpannedContent(buildLoginAgreementSpannable())
                    .setConfirmText(getString(R.string.login_agree_and_continue))
                    .setListener(new ShowDialog.OnListener() {
                        @Override
                        public void onConfirm() {
                            toggleAgree();
                            checkLoginAttemptLimit();
                        }

                        @Override
                        public void cancel() {
                            // Re-enables the button that submitLogin disabled before showing this
                            // dialog.
                            setNextEnabled(true);
                        }
                    })
                    .build();
        }
        agreeDialog.show();
    }

    /**
     * 在密码登录和验证码登录之间切换。
     */
    public final void toggleLoginMode() {
        // Flips between password entry and code entry and redraws every control that depends on
        // the mode.
        passwordMode = !passwordMode;
        mBinding.btChange.setText(passwordMode ? R.string.login_enter_change_verify : R.string.login_enter_change_pass);
        mBinding.btForget.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        mBinding.etPass.getEditText().setHint(getString(passwordMode ? R.string.login_tips_empty_pass : R.string.login_enter_verify));
        mBinding.btVerify.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        mBinding.etPass.setPassMode(passwordMode);
        if (passwordMode) {
            // Back in password mode, the captcha row returns only if captcha login was forced
            // earlier and passChannel is one specific channel, and a fresh captcha is fetched.
            if (passChannel.equals(H9036c7ab._se_v1("").intern()) && useCodeLogin) {
                mBinding.llCode.setVisibility(View.VISIBLE);
                fetchCaptcha();
            } else {
                mBinding.llCode.setVisibility(View.GONE);
            }
            // Restores the remembered password for this type, since code mode cleared the field.
            applyRememberedPassword();
        } else {
            mBinding.llCode.setVisibility(View.GONE);
            // Clears the field so code entry never starts with a password in it.
            mBinding.etPass.getEditText().setText("");
        }
        updateRememberVisibility();
        refreshNextButton();
    }

    /**
     * 展示验证码弹框并继续后续验证码操作。
     */
    public final void showCodeDialog() {
        String phoneNumber = mBinding.etPhone.getText().toString();
        // A new dialog is created with the current phone number on every call; its confirmed text
        // becomes the captcha code for sendVerifyCode.
        codeDialog = new CodeDialog(this, phoneNumber, this, 2);
        codeDialog.setOnListener(new CodeDialog.OnListener() {
            @Override
            public void onCodeConfirmed(String text) {
                sendVerifyCode(null, text);
            }

            @Override
            public void onCancel() {

            }
        });
        // Not shown once the activity is finishing, which avoids attaching a window to a closing
        // activity.
        if (!isFinishing()) {
            codeDialog.setAccount(phoneNumber);
            codeDialog.show();
        }
    }

    /**
     * 根据当前输入完整度刷新下一步按钮。
     */
    public final void refreshNextButton() {
        // The button is enabled only when both the account and the password or code field are
        // non-empty.
        boolean enabled = !TextUtils.isEmpty(mBinding.etPhone.getText())
                && !TextUtils.isEmpty(mBinding.etPass.getPassword());
        setNextEnabled(enabled);
    }

    /**
     * 询问是否确认多端登录，确认则继续登录，取消则退出该登录态。
     */
    public final void showMultiLoginDialog(LoginModel loginModel, int loginType, String account, String password) {
        // Asks whether to allow another device's session; confirming calls ConfirmLoginApi and
        // then onLoginSuccess, declining logs out the token just issued.
        ShowDialog dialog = new ShowDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setContent(getString(R.string.pop_account_multi_login_content))
                .setTips(getString(R.string.pop_account_multi_login_tips))
                .setConfirmText(getString(R.string.login_agree_and_continue))
                .setTipsVisible(true)
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                        confirmLogin(loginModel, loginType, account, password);
                    }

                    @Override
                    public void cancel() {
                        logout(loginModel);
                    }
                })
                .build();
        // Neither back nor an outside tap dismisses it, so exactly one of confirm or cancel
        // decides the session.
        dialog.setCancelable(false);
        dialog.setDismissOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 清理请求层和本地保存的登录信息。
     */
    public final void clearLoginState() {
        // Clears the token and device secret held by the request layer, then the stored login
        // model and login cache.
        HttpEngine.clearToken();
        HttpEngine.clearDeviceSecret();
        SpManager.getInstance().clearLoginModel();
        SpManager.getInstance().clearLoginCache();
    }

    /**
     * 展示强制离线弹框，确认时提交申请，取消时退出应用。
     */
    public final void showForceOfflineDialog(int offlineNoticeType, String accountOrPhone, String content) {
        // Built once without a listener; message and listener are replaced on every call so
        // confirm applies the latest type and account.
        if (offlineDialog == null) {
            offlineDialog = new ShowDialog.Builder(this)
                    .setTitle(getString(R.string.tip))
                    .setConfirmText(getString(R.string.apply_force_offline))
                    .setCancelText(getString(R.string.exit_login))
                    .build();
        }
        offlineDialog.setMessage(content);
        offlineDialog.setOnListener(new ShowDialog.OnListener() {
            @Override
            public void cancel() {
                //退出app
                LoginUtils.getInstance().getLoginListening().onExit(LoginActivity.this);
            }

            @Override
            public void onConfirm() {
                applyForceOffline(offlineNoticeType, accountOrPhone);
            }
        });
        // Skips show while already visible, so repeated notices only update the message.
        if (!offlineDialog.isShowing()) {
            offlineDialog.show();
        }
    }

    /**
     * 清空验证码输入并重新拉取新的图形验证码。
     */
    public final void clearCodeInput() {
        // Only resets while the captcha row is visible; a hidden captcha is left untouched.
        if (mBinding.llCode.getVisibility() == View.VISIBLE) {
            mBinding.etCode.setText("");
            fetchCaptcha();
        }
    }

    public final void handleOfflineNoticeSimple(int offlineNoticeType, String accountOrPhone) {
        // No account UID is passed, so a type 2 notice falls back to getPhoneOrSaved.
        handleOfflineNotice(offlineNoticeType, accountOrPhone, null);
    }

    /**
     * 构建登录页用户协议和隐私政策跳转文本。
     *
     * @return 带点击事件的文本
     */
    public final SpannableStringBuilder buildLoginAgreementSpannable() {
        // Used in the agreement confirmation dialog; it differs from buildAgreementSpannable only
        // in the leading prompt string.
        SpannableString tips1 = new SpannableString(getString(R.string.place_agree));
        SpannableString a1 = new SpannableString(getString(R.string.agree1));
        SpannableString and = new SpannableString(getString(R.string.and));
        SpannableString a2 = new SpannableString(getString(R.string.agree2));
        // Each span covers its whole segment: agree1 opens the privacy policy and agree2 the user
        // agreement.
        a1.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        }, 0, a1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        a2.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                openUserAgreement();
            }
        }, 0, a2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int lang = MultiLanguageUtil.getInstance().detectLanguageIndex();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Language index 17 puts the prompt text after the two links; every other index puts it
        // first.
        if (17 == lang) {
            stringBuilder.append(a1).append(and).append(a2).append(tips1);
        } else {
            stringBuilder.append(tips1).append(a1).append(and).append(a2);
        }
        return stringBuilder;
    }

    /**
     * 根据离线通知类型展示不同的异常提示。
     *
     * @param offlineNoticeType 通知类型
     * @param accountOrPhone    账号/手机号
     * @param accountUID        查询封禁信息使用的账号
     */
    public final void handleOfflineNotice(int offlineNoticeType, String accountOrPhone, String accountUID) {
        String changeContent = "";
        // Defaults to the account as given; only type 2 replaces an empty value with accountInput.
        String noticeContent = accountOrPhone;
        switch (offlineNoticeType) {
            // Type 10 places the account between two fixed strings, type 11 prefixes a device tip,
            // type 2 uses the account label; other types leave changeContent empty.
            case 10:
                changeContent = H9036c7ab._se_v1("").intern() + accountOrPhone + H9036c7ab._se_v1("").intern();
                break;
            case 11:
                changeContent = getString(R.string.force_offline_tip_device) + accountOrPhone;
                break;
            case 2:
                changeContent = getString(R.string.login_account);
                noticeContent = !TextUtils.isEmpty(accountOrPhone) ? accountOrPhone : accountInput;
                break;
        }
        // Type 2 never shows the dialog directly: it queries ban info with the UID, or the current
        // or saved account when empty, passing accountOrPhone as content.
        if (offlineNoticeType == 2) {
            if (TextUtils.isEmpty(accountUID)) {
                accountUID = getPhoneOrSaved();
            }
            queryForceOffline(accountUID, accountUID, accountOrPhone);
            return;
        }
        //展示强制申请对话框
        showForceOfflineDialog(offlineNoticeType, noticeContent, getString(R.string.force_offline_tip, changeContent));
    }

    /**
     * Shown in tvAgree under the checkbox icon; builds the same linked text as
     * buildLoginAgreementSpannable but with a different prompt string.
     */
    public final SpannableStringBuilder buildAgreementSpannable() {
        SpannableString tips1 = new SpannableString(getString(R.string.agree));
        SpannableString a1 = new SpannableString(getString(R.string.agree1));
        SpannableString and = new SpannableString(getString(R.string.and));
        SpannableString a2 = new SpannableString(getString(R.string.agree2));
        a1.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        }, 0, a1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        a2.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                openUserAgreement();
            }
        }, 0, a2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int lang = MultiLanguageUtil.getInstance().detectLanguageIndex();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (17 == lang) {
            stringBuilder.append(a1).append(and).append(a2).append(tips1);
        } else {
            stringBuilder.append(tips1).append(a1).append(and).append(a2);
        }
        return stringBuilder;
    }

    public final void handleOfflineResult(int offlineNoticeType, String accountOrPhone, String queryCode, String messageText) {
        // Used for notices delivered through the intent; non-type-2 notices continue to
        // handleOfflineNotice with queryCode as the UID.
        if (offlineNoticeType == 2) {
            if (TextUtils.isEmpty(queryCode)) {
                queryCode = getPhoneOrSaved();
            }
            //已有禁用内容时直接展示，否则查询是否被禁用 & 禁用内容
            if (!TextUtils.isEmpty(messageText)) {
                showForceOfflineDialog(2, queryCode, messageText);
            } else {
                queryForceOffline(queryCode, queryCode, null);
            }
        } else {
            handleOfflineNotice(offlineNoticeType, accountOrPhone, queryCode);
        }
    }

    /**
     * 构建“点击立即注册”文本。
     *
     * @return 带点击事件的文本
     */
    public final SpannableStringBuilder buildRegisterSpannable() {
        // The prefix is empty, so the whole text is the register_now link, which opens the
        // registration mode picker.
        SpannableString prefix = new SpannableString("");
        SpannableString registerNow = new SpannableString(getString(R.string.register_now));
        registerNow.setSpan(new AgreementClickSpan(this) {
            @Override
            public void onClick(View widget) {
                openRegister(true);
            }
        }, 0, registerNow.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix).append(registerNow);
        return builder;
    }

    /**
     * 展示注册不存在账号时的引导弹框。
     */
    public final void showRegisterDialog() {
        // The message names the identity: phone for 3, email for 2, account otherwise.
        String loginTypeText = loginType == 3 ? getString(R.string.login_phone)
                : loginType == 2 ? getString(R.string.login_mail) : getString(R.string.login_account);
        if (registerDialog == null) {
            // Built once with this activity as listener: confirm opens registration with the typed
            // account, and cancel counts towards loginFailCount.
            registerDialog = new ShowDialog.Builder(this)
                    .setTitle(getString(R.string.register_pop_title))
                    .setListener(this)
                    .build();
        }
        registerDialog.setMessage(getString(R.string.register_pop_info, loginTypeText));
        registerDialog.show();
    }

    /**
     * 登录成功后的统一收尾逻辑。
     */
    public final void onLoginSuccess(LoginModel loginModel, int loginType, String account, String password) {
        // Any older device secret is cleared first; then the new token is added as a header to the
        // HTTP config and the TCP client before anything else runs.
        HttpEngine.clearDeviceSecret();
        EasyConfig.getInstance().a(H9036c7ab._se_v1("").intern(), loginModel.getToken());
        TcpHttpClient.addCommonHeader(H9036c7ab._se_v1("").intern(), loginModel.getToken());
        // The device secret is then derived for this account and the model and last account saved,
        // so code that runs after the listener already has them.
        DeviceSecretManager.getInstance().setDeviceSecret(account);
        SpManager.getInstance().saveLoginModel(loginModel);
        SpManager.getInstance().saveLastLoginAccount(loginType, account);
        // Password logins may store the password here; code logins pass an empty password and
        // leave the stored entry as it was.
        saveRememberedPasswordIfNeeded(loginType, account, password);
        // 通知登录成功事件。
        LoginUtils.getInstance().getLoginListening().onLoginSuccess(this, password);
    }

    /**
     * 启动验证码重发倒计时。
     *
     * @param millis 倒计时总时长
     */
    public final void startVerifyCountdown(long millis) {
        // Ticks every second; integer division truncates, so 59,400 ms left shows 59. btVerify
        // stays disabled from sendVerifyCode until onFinish.
        resendTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                mBinding.btVerify.setText(StringUtils.getString(R.string.login_enter_get_verify_again, millisUntilFinished / 1000));
            }

            public void onFinish() {
                // At the end the button is re-enabled and its label reset to the plain request
                // text.
                mBinding.btVerify.setEnabled(true);
                mBinding.btVerify.setText(R.string.login_enter_get_verify);
            }
        }.start();
    }

    /**
     * 距上次达到失败次数满五分钟后重置失败次数，再校验账号是否存在。
     */
    public final void checkLoginAttemptLimit() {
        long now = System.currentTimeMillis();
        // Elapsed time divided by 300,000 ms is positive only after five full minutes: 299,999 ms
        // gives 0 and keeps the count, 300,000 ms gives 1 and resets it.
        if (lastFailTime != 0 && (now - lastFailTime) / (5 * 60 * 1000) > 0) {
            loginFailCount = 0;
        }
        // The count is not checked here; control always continues to the existence query.
        checkAccountExists();
    }

    /**
     * 根据登录类型初始化当前登录身份及相关输入区域。
     *
     * @param type 当前登录身份
     */
    public final void setLoginTypeAndRefresh(int type) {
        loginType = type;
        // The area-code selector is visible only for phone identity.
        mBinding.tvPhoneCode.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        // The captcha row, its text and the forced-captcha flag are reset on every identity
        // change, so each tab starts without a captcha.
        mBinding.llCode.setVisibility(View.GONE);
        mBinding.etCode.setText("");
        useCodeLogin = false;
        // Account identity hides the mode switch, forget link and code button; both branches force
        // password mode, so a tab change always leaves code mode.
        if (type == 1) {
            passwordMode = true;
            mBinding.btChange.setVisibility(View.GONE);
            mBinding.btForget.setVisibility(View.GONE);
            mBinding.etPass.getEditText().setHint(getString(R.string.login_tips_empty_pass));
            mBinding.btVerify.setVisibility(View.GONE);
            mBinding.etPass.setPassMode(true);
        } else {
            passwordMode = true;
            mBinding.btChange.setVisibility(View.VISIBLE);
            mBinding.btChange.setText(R.string.login_enter_change_verify);
            mBinding.btForget.setVisibility(View.VISIBLE);
            mBinding.etPass.getEditText().setHint(getString(R.string.login_tips_empty_pass));
            mBinding.btVerify.setVisibility(View.GONE);
            mBinding.etPass.setPassMode(true);
        }
        // Fields are restored after the mode is set; visibility, hint and button state then
        // reflect the restored text.
        restoreLoginFields();
        updateRememberVisibility();
        updatePhoneHint();
        refreshNextButton();
    }

    /**
     * 设置主按钮启用状态。
     */
    public final void setNextEnabled(boolean enabled) {
        mBinding.btNext.setEnabled(enabled);
    }

    /**
     * 控制记住密码复选框的展示。
     */
    public final void updateRememberVisibility() {
        mBinding.tvRememberPassword.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 校验账号是否已存在，并分流到密码登录或注册引导。
     */
    public final void checkAccountExists() {
        // The account is captured once here, and later requests in this flow reuse accountInput.
        accountInput = mBinding.etPhone.getText().toString();
        HttpEngine.postRequest(this, new UserPswExistApi()
                        .setLoginInfo(accountInput)
                        .setLoginType(loginType)
                        .setAreaCode(loginType == 3 ? phoneCode : null),
                new SimpleHttpCallback<HttpData<UserPswExistApi.Response>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<UserPswExistApi.Response> data) {
                        // Missing response data counts as a missing account.
                        boolean exists = data.getData() != null && data.getData().isUserExit();
                        setNextEnabled(true);
                        if (!exists) {
                            // In code mode, an unknown phone or email goes to registration; in
                            // password mode, or for account identity, a generic error carrying a
                            // code is shown.
                            if (!passwordMode && (loginType == 3 || loginType == 2)) {
                                //注册流程
                                checkRegisterMethod();
                            } else {
                                //展示登录异常提示
                                showLoginCommonError(true);
                            }
                            return;
                        }
                        // btVerify is visible only in code mode, so the field content is submitted
                        // as a verification code.
                        if (mBinding.btVerify.getVisibility() == View.VISIBLE) {
                            loginByPassword(mBinding.etPass.getPassword());
                            return;
                        }
                        //密码登录
                        if (useCodeLogin) {
                            submitPassword();
                        } else {
                            sendEncryptedLogin(mBinding.etPass.getPassword(), null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        setNextEnabled(true);
                        // On failure the button is re-enabled and the message added to the trace
                        // log.
                        Logger.logTrace(H9036c7ab._se_v1("").intern() + e.getLocalizedMessage());
                    }
                });
    }

    public final String getPhoneOrSaved() {
        // Prefers the account from the last existence check and falls back to text saved earlier.
        if (!TextUtils.isEmpty(accountInput)) {
            return accountInput;
        } else {
            return SpManager.getInstance().getSavedText();
        }
    }

    /**
     * 根据启动配置决定账号不存在时展示哪种注册引导。
     */
    public final void checkRegisterMethod() {
        BootInfo boot = SpManager.getInstance().getBootInfo();
        // Without boot config, only the plain not-exist message is shown, with no register offer.
        if (boot == null || boot.getConfigInfo() == null) {
            showLoginCommonError(false);
            return;
        }
        int registerType = boot.getConfigInfo().getRegisterMethod();
        // Register method 7 allows registration for every identity.
        if (registerType == 7) {
            showRegisterDialog();
            return;
        }
        // Allowed register methods per identity: account 1, 5, 6; email 2, 4, 6; phone 3, 4, 5.
        // For example, method 5 offers registration for phone but shows the 50000 message for
        // email.
        switch (loginType) {
            case 1:
                if (containsInt(registerType, 1, 5, 6)) {
                    showRegisterDialog();
                } else {
                    ToastUtil.showRes(R.string.login_account_not_exist);
                }
                break;
            case 2:
                if (containsInt(registerType, 2, 6, 4)) {
                    showRegisterDialog();
                } else {
                    ToastUtil.showRes(R.string.business_code_50000);
                }
                break;
            case 3:
                if (containsInt(registerType, 3, 5, 4)) {
                    showRegisterDialog();
                } else {
                    ToastUtil.showRes(R.string.business_code_50001);
                }
                break;
        }
    }

    /**
     * 提交密码或验证码登录请求。
     */
    public final void submitPassword() {
        // One channel needs no extra check, two channels open web verification (from 2) with the
        // password, and any other requires typed captcha text while the row is visible.
        if (H9036c7ab._se_v1("").intern().equals(captchaChannel)) {
            sendEncryptedLogin(mBinding.etPass.getPassword(), null);
        } else if (H9036c7ab._se_v1("").intern().equals(passChannel) || H9036c7ab._se_v1("").intern().equals(passChannel)) {
            showWebVerifyDialog(false, 2, mBinding.etPass.getPassword());
        } else {
            if (mBinding.llCode.getVisibility() == View.VISIBLE &&
                    TextUtils.isEmpty(mBinding.etCode.getText().toString().trim())) {
                ToastUtil.showRes(R.string.login_code_input_hint);
                return;
            }
            sendEncryptedLogin(mBinding.etPass.getPassword(), null);
        }
    }

    /**
     * 展示通用登录错误提示，必要时附带错误码。
     *
     * @param includeCode 是否在文案中拼接错误码
     */
    public final void showLoginCommonError(boolean includeCode) {
        // With includeCode the generic tip is formatted with 50001 for phone, 50000 for email or
        // 2036 for account; without it a type-specific message is shown, and other types show
        // nothing.
        switch (loginType) {
            case 3:
                if (includeCode) {
                    ToastUtil.showText(getString(R.string.login_common_error_tips, 50001));
                } else {
                    ToastUtil.showText(getString(R.string.business_code_50001));
                }
                break;
            case 2:
                if (includeCode) {
                    ToastUtil.showText(getString(R.string.login_common_error_tips, 50000));
                } else {
                    ToastUtil.showText(getString(R.string.business_code_50000));
                }
                break;
            case 1:
                if (includeCode) {
                    ToastUtil.showText(getString(R.string.login_common_error_tips, 2036));
                } else {
                    ToastUtil.showText(getString(R.string.login_account_not_exist));
                }
                break;
        }
    }

    /**
     * 网页验证失败时关闭弹框、切换当前模式的验证渠道并提示。
     *
     * @param cancelTimer 是否取消网页验证超时计时
     */
    public final void onWebVerifyFailed(boolean cancelTimer, Dialog dialog) {
        // Closes the web dialog and the loading dialog first, so the screen is usable again before
        // the channel changes.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        hideDialogForce();
        String fallbackChannel = H9036c7ab._se_v1("").intern();
        // Only the channel of the current mode moves to the fallback; the next attempt in that
        // mode then skips web verification.
        if (passwordMode) {
            passChannel = fallbackChannel;
        } else {
            verifyChannel = fallbackChannel;
        }
        // When a captcha was already required, the text captcha row is shown with a fresh image as
        // the replacement check.
        if (useCodeLogin) {
            mBinding.llCode.setVisibility(View.VISIBLE);
            fetchCaptcha();
        }
        mBinding.btVerify.setEnabled(true);
        ToastUtil.showRes(R.string.contact_verification_fail);
        // The timer's own onFinish passes false, since the timer has already ended; load errors
        // and closes pass true.
        if (cancelTimer) {
            webViewTimer.cancel();
        }
    }

    /**
     * 根据系统语言初始化默认国家区号。
     */
    public final void initCountryCode() {
        Locale locale;
        // From API 24 the primary locale comes from the locale list; older versions use the
        // deprecated single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // A null locale falls back to a fixed default country.
        String countryCode = locale != null ? locale.getCountry() : H9036c7ab._se_v1("").intern();
        Log.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + countryCode);
        // The locale's country is mapped to a calling code by InternationalizationHelper.
        setPhoneCode(InternationalizationHelper.queryName(countryCode));
    }

    /**
     * 根据启动配置显示登录页悬浮客服入口。
     */
    public final void showLiveChatFloat() {
        // The float appears only when boot config exists, in-app live chat is enabled and both
        // config strings are non-empty.
        if (bootInfo == null || bootInfo.getConfigInfo() == null) {
            return;
        }
        if (!bootInfo.getConfigInfo().isInAppLiveChat()) {
            return;
        }
        String inAppLiveChatConfig = bootInfo.getConfigInfo().getInAppLiveChatConfig();
        String inPCLiveChatConfig = bootInfo.getConfigInfo().getInPCLiveChatConfig();
        if (TextUtils.isEmpty(inAppLiveChatConfig) || TextUtils.isEmpty(inPCLiveChatConfig)) {
            return;
        }
        ImxCustomerFloatHelper.INSTANCE.showFloat(this, inAppLiveChatConfig, inPCLiveChatConfig);
    }

    /**
     * 根据登录方式组合结果同步默认选中的 Tab 和登录身份。
     *
     * @param supportAccount 是否支持账号
     * @param supportPhone   是否支持手机号
     * @param supportEmail   是否支持邮箱
     */
    public final void selectDefaultTab(boolean supportAccount, boolean supportPhone, boolean supportEmail) {
        int tabCount = mBinding.tl.getTabCount();
        if (tabCount > 0) {
            // Selects the first tab; calling setLoginTypeAndRefresh directly keeps the type
            // correct even when select() on an already selected tab only reports a reselect.
            mBinding.tl.getTabAt(0).select();
            // Priority account, then phone, then email matches the order tabs were added, so tab 0
            // and loginType agree.
            setLoginTypeAndRefresh(supportAccount ? 1 : (supportPhone ? 3 : (supportEmail ? 2 : 1)));
        } else {
            // With no tabs, account identity is used as the default.
            setLoginTypeAndRefresh(1);
        }
    }

    /**
     * 根据登录方式配置生成对应的登录 Tab。
     * 该方法会同时决定默认选中的 Tab 以及当前登录类型。
     */
    public final void setupLoginTabs() {
        if (mBinding.tl.getTabCount() > 0) {
            mBinding.tl.removeAllTabs();
        }
        List<Integer> tabTypes = new ArrayList<>();
        // For example loginMethod 5 gives account and phone tabs, 7 gives all three, and a value
        // outside 1 to 7 gives no tabs and account identity.
        boolean supportPhone = loginMethod == 3 || loginMethod == 4 || loginMethod == 5 || loginMethod == 7;
        boolean supportEmail = loginMethod == 2 || loginMethod == 4 || loginMethod == 6 || loginMethod == 7;
        boolean supportAccount = loginMethod == 1 || loginMethod == 5 || loginMethod == 6 || loginMethod == 7;
        if (supportAccount) {
            tabTypes.add(1);
        }
        if (supportPhone) {
            tabTypes.add(3);
        }
        if (supportEmail) {
            tabTypes.add(2);
        }
        // Tab positions map to tabTypes because tabs are added below in the same account, phone,
        // email order; out-of-range positions are ignored.
        mBinding.tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position < 0 || position >= tabTypes.size()) {
                    return;
                }
                setLoginTypeAndRefresh(tabTypes.get(position));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (supportAccount) {
            TabLayout.Tab accountTab = mBinding.tl.newTab();
            accountTab.setText(R.string.login_account);
            mBinding.tl.addTab(accountTab);
        }
        if (supportPhone) {
            TabLayout.Tab phoneTab = mBinding.tl.newTab();
            phoneTab.setText(R.string.login_phone);
            mBinding.tl.addTab(phoneTab);
        }
        if (supportEmail) {
            TabLayout.Tab emailTab = mBinding.tl.newTab();
            emailTab.setText(R.string.login_mail);
            mBinding.tl.addTab(emailTab);
        }
        selectDefaultTab(supportAccount, supportPhone, supportEmail);
    }

    /**
     * 展示 WebView 验证弹框。
     *
     * @param isSlide 是否滑块验证
     * @param from    来源：1 发送验证码，2 密码登录
     * @param pwd     验证通过后用于登录的密码
     */
    public final void showWebVerifyDialog(boolean isSlide, int from, String pwd) {
        // A loading dialog is shown first; hideDialogForce removes it on a bridge result or in
        // onWebVerifyFailed.
        showLoadingDialog("");
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog fills the window with a transparent background so the page draws its own
            // overlay.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
        }
        WebView webView = dialog.findViewById(R.id.dialogWebView);
        webView.setBackgroundColor(0x00000000);
        WebSettings settings = webView.getSettings();

        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        //让webview读取网页设置的viewport，设备上的webview默认一般是关闭的，如果网页的布局内容很宽则会用缩放比例来适应webview的宽度
        settings.setUseWideViewPort(true);
        //页面内容过宽时缩小以适应屏幕
        settings.setLoadWithOverviewMode(true);
        //禁止越界回弹
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is needed for the page to call back through the JsBridge added below.
        settings.setJavaScriptEnabled(true);

        //开始计时
        webViewTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.logTrace(H9036c7ab._se_v1("").intern());
                onWebVerifyFailed(false, dialog);
            }
        };
        String timedChannel = H9036c7ab._se_v1("").intern();
        if (from == 1 && verifyChannel.equals(timedChannel)) {
            webViewTimer.start();
        } else if (from == 2 && passChannel.equals(timedChannel)) {
            webViewTimer.start();
        }

        webView.setWebViewClient(new WebViewClient() {
            // A page load error counts as a failed verification and also stops the timeout.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.logTrace(H9036c7ab._se_v1("").intern() + errorCode + H9036c7ab._se_v1("").intern() + description);
                onWebVerifyFailed(true, dialog);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.logTrace(H9036c7ab._se_v1("").intern() + errorResponse.getStatusCode());
                onWebVerifyFailed(true, dialog);
            }
        });
        JsBridge bridge = new JsBridge(dialog, new JsBridge.onWebCallBack() {
            @Override
            public void onResult(WebBean item) {
                // On a result the loading dialog and timer are stopped, then from 1 resends the
                // code and from 2 retries login, both with the page's result.
                hideDialogForce();
                webViewTimer.cancel();
                switch (from) {
                    case 1:
                        sendVerifyCode(item, "");
                        break;
                    case 2:
                        sendEncryptedLogin(pwd, item);
                        break;
                }
            }

            @Override
            public void onClose() {
                // Closing the page from inside is treated like any other failure.
                onWebVerifyFailed(true, dialog);
            }
        });
        webView.addJavascriptInterface(bridge, "");
        webView.setOnTouchListener((v, event) -> false);
        String url;
        // The channel comes from the current mode, not from `from`, so code sending uses
        // verifyChannel and password login uses passChannel.
        String channel = passwordMode ? passChannel : verifyChannel;
        if (channel.equals("")) {
            if (isSlide) {
                url = "";
            } else {
                url = "";
            }
        } else if (channel.equals(timedChannel)) {
            url = "";
        } else {
            // For any other channel nothing is loaded and only the empty dialog is shown.
            url = null;
        }
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        dialog.show();
    }

    /**
     * 判断数值是否等于给定的任一值。
     *
     * @param value   待判断的值
     * @param targets 目标集合
     * @return true 表示命中其中之一
     */
    public final boolean containsInt(int value, int... targets) {
        // Linear scan over the varargs; with no targets the result is false.
        for (int target : targets) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开用户协议页面。
     */
    public final void openUserAgreement() {
        int lang = MultiLanguageUtil.getInstance().detectLanguageIndex();
        // The link is formatted with the language index so the page opens in the current language.
        WebViewActivity.startWithUrl(this, 1, String.format(H9036c7ab._se_v1("").intern(), lang));
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Inflates and attaches the binding only if the base class has not set one yet.
        if (mBinding == null) {
            mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
            setContentView(mBinding.getRoot());
        }
    }

    @Override
    public void onConfirm() {
        // Register dialog confirm: resets the fail count and opens registration prefilled with the
        // typed account.
        loginFailCount = 0;
        openRegister(false);
    }


    /**
     * 打开隐私政策页面。
     */
    public final void openPrivacyPolicy() {
        int lang = MultiLanguageUtil.getInstance().detectLanguageIndex();
        WebViewActivity.startWithUrl(this, 1, String.format(H9036c7ab._se_v1("").intern(), lang));
    }

    @Override
    public void cancel() {
        // Register dialog cancel counts as a failure; only the third one records lastFailTime,
        // later ones do not refresh it.
        loginFailCount++;
        if (loginFailCount == 3) {
            lastFailTime = System.currentTimeMillis();
        }
    }

    /**
     * Allows one slide retry after a 51002 from sendVerifyCode; reset each time onVerifyClick
     * starts a web check.
     */
    public int verifyRetryCount = 0;
    /**
     * Allows one slide retry after a 51002 from password login before passChannel falls back.
     */
    public int loginRetryCount = 0;

    /**
     * 跳转到注册页。
     *
     * @param fromRegisterNow 是否来自“立即注册”入口
     */
    public final void openRegister(boolean fromRegisterNow) {
        // The register-now link opens the mode picker; the dialog route opens the form for the
        // current type, prefilled when an account was typed.
        if (fromRegisterNow) {
            RegisterModeSelectActivity.start(this, loginMethod);
        } else if (TextUtils.isEmpty(accountInput)) {
            RegisterWithModeActivity.start(this, loginType);
        } else {
            RegisterWithModeActivity.startWithAccount(this, loginType, accountInput, loginType == 3 ? phoneCode : null);
        }
    }

    @Override
    public void initView() {
        LoganExtInfoUtil.reportDefaultInfo();
        // Offline notices reach this screen through three extras: type, account and block text;
        // type 0 means none.
        int offlineNoticeType = getIntent().getIntExtra(H9036c7ab._se_v1("").intern(), 0);
        String offlineNoticeAccount = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        String offlineBlockInfo = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        // Type 2 takes the ban path, 10 and 11 the apply dialog; any other positive type only
        // shows a tip, 6 for account change and the rest for password change.
        switch (offlineNoticeType) {
            case 2:
                handleOfflineResult(offlineNoticeType, offlineNoticeAccount, null, offlineBlockInfo);
                break;
            case 10:
            case 11:
                handleOfflineNoticeSimple(offlineNoticeType, offlineNoticeAccount);
                break;
            default:
                if (offlineNoticeType > 0) {
                    String offlineNoticeData;
                    if (offlineNoticeType == 6) {
                        offlineNoticeData = getString(R.string.offline_account_change);
                    } else {
                        offlineNoticeData = getString(R.string.offline_pwd_change);
                    }
                    TipsPopup tipsPopup = new TipsPopup(this, getString(R.string.tip), offlineNoticeData);
                    new XPopup.Builder(this)
                            .m(false)
                            .asCustom(tipsPopup)
                            .show();
                }
                break;
        }
        // Boot info and its config are dereferenced without checks here, so this screen requires
        // both; the method must be read before setupLoginTabs.
        loginMethod = bootInfo.getConfigInfo().getLoginMethod();
        mBinding.tvAgree.setText(buildAgreementSpannable());
        // LinkMovementMethod is what makes the click spans respond, and the transparent highlight
        // hides the selection shown on a tap.
        mBinding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvAgree.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        updateAgreeIcon();
        mBinding.tvRegister.setText(buildRegisterSpannable());
        mBinding.tvRegister.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvRegister.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        mBinding.etPhone.setFilters(new InputFilter[]{new SpaceInputFilter()});
        mBinding.etPass.getEditText().setBackground(null);
        // Password edits also refresh the next button, mirroring phoneWatcher for the account
        // field.
        mBinding.etPass.getEditText().addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                refreshNextButton();
            }
        });
        mBinding.etPhone.addTextChangedListener(phoneWatcher);
        // The area code is set before the tabs; setupLoginTabs then sets loginType and restores
        // fields, and loadBootConfig runs after it to set the channels.
        initCountryCode();
        setupLoginTabs();
        loadBootConfig();
        updatePhoneHint();
        // The server switch button is hidden when the build disables it.
        if (!BuildConfig.SERVER_SWITCH_ENABLED) {
            mBinding.btServerChange.setVisibility(View.GONE);
        }

        mBinding.tvVersion.setText(H9036c7ab._se_v1("").intern() + AppUtils.getAppVersionName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the live-chat float shown from onEvent.
        ImxCustomerFloatHelper.INSTANCE.hideFloatPop();
        // If a ban query was still pending, the login state is cleared here because its callback
        // can no longer do it.
        if (forceOfflineRelogin) {
            clearLoginState();
            forceOfflineRelogin = false;
        }
    }

    @Override
    public void onEvent() {
        // Treats the difference between screen height and the visible frame as keyboard height;
        // for example 2400 minus 1500 is 900 px, which exceeds 100 dp and scrolls by 900.
        View b = getWindow().getDecorView().getRootView();
        b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;

                Rect r = new Rect();
                b.getWindowVisibleDisplayFrame(r);
                int keyboardHeight = screenHeight - (r.height());

                if (keyboardHeight > DensityUtil.dip2px(LoginActivity.this, 100)) {
                    mBinding.svView.smoothScrollBy(0, keyboardHeight);
                } else {
                    // A difference at or under 100 dp counts as no keyboard and scrolls back to
                    // the top.
                    mBinding.svView.smoothScrollTo(0, 0);
                }
            }
        });
        click(mBinding.tvPhoneCode, this::onPhoneCodeClick);
        click(mBinding.btForget, this::onForgetClick);
        click(mBinding.btServerChange, this::onServerChangeClick);
        click(mBinding.btVerify, this::onVerifyClick);
        click(mBinding.btChange, this::onChangeClick);
        click(mBinding.changeCode, this::onChangeCodeClick);
        click(mBinding.imCode, this::onImCodeClick);
        click(mBinding.tvAgree, this::onAgreeClick);
        click(mBinding.tvRememberPassword, this::onRememberClick);
        click(mBinding.btNext, this::onNextClick);
        String tvServerTitle = getString(R.string.login_server_title) + H9036c7ab._se_v1("").intern() + getString(R.string.login_server_domain);
        mBinding.tvServerTitle.setText(tvServerTitle);
        // Added after phoneWatcher, so both watchers see every account edit.
        mBinding.etPhone.addTextChangedListener(new NoEmptyTextWatcher(mBinding.etPhone));
        showLiveChatFloat();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取加密公钥后发起密码登录请求。
     *
     * @param password 原始密码
     * @param bean     WebView 校验结果
     */
    public final void sendEncryptedLogin(String password, WebBean bean) {
        // Fetches the encryption key with a GET first; performLogin runs only once it arrives, and
        // a failure ends the attempt in the default handler.
        HttpEngine.getRequest(this, new EncryptApi(), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                performLogin(password, data.getData(), bean);
            }
        });
    }

    /**
     * 验证码登录实现，输入框内容作为验证码提交。
     *
     * @param password 输入框内容
     */
    public final void loginByPassword(String password) {
        // Sends the field content as a verification code with scene 2 and the LoginApi flag false,
        // using the account snapshot and, for phone, the area code.
        HttpEngine.postRequest(this, new LoginApi(false)
                .setAccount(accountInput)
                .setType(loginType)
                .setScene(2)
                .setVerifyCode(password)
                .setAreaCode(loginType == 3 ? phoneCode : null), new SimpleHttpCallback<HttpData<LoginModel>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                // The count is reset on any success response, even one whose null data then fails
                // through onFail below.
                loginFailCount = 0;
                if (data.getData() == null) {
                    onFail(new IllegalArgumentException(H9036c7ab._se_v1("").intern()));
                    return;
                }
                KeyboardUtils.hideSoftInputByToggle(LoginActivity.this);
                if (data.getData().isNeedConfirmLogin()) {
                    //展示是否确认多端登录
                    showMultiLoginDialog(data.getData(), loginType, accountInput, "");
                    return;
                }
                onLoginSuccess(data.getData(), loginType, accountInput, "");
            }

            @Override
            public void onFail(Exception paramAnonymousException) {
                super.onFail(paramAnonymousException);
                // Each failure, including empty data, raises the count.
                loginFailCount++;
                Logger.logTrace(H9036c7ab._se_v1("").intern() + paramAnonymousException.getLocalizedMessage());
            }
        });
    }

    /**
     * 根据用户勾选状态保存或清理记住密码数据。
     *
     * @param loginType    当前登录身份
     * @param loginAccount 当前登录账号
     * @param password     当前登录密码
     */
    public final void saveRememberedPasswordIfNeeded(int loginType, String loginAccount, String password) {
        // Empty passwords come from code login and leave the stored entry as it was.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Saves under this login type when remember is on, and removes that type's entry when it
        // is off.
        if (rememberPassword) {
            SpManager.getInstance().saveRememberedPassword(loginType, loginAccount, password);
        } else {
            SpManager.getInstance().removeRememberedPassword(loginType);
        }

    }

    /**
     * 加载登录页展示所需的默认服务器信息和验证策略。
     */
    public final void loadBootConfig() {
        BootInfo info = SpManager.getInstance().getBootInfo();
        String current = SpManager.getInstance().getCurrentAccountKey();
        if (info != null && info.getConfigInfo() != null) {
            // Empty values or values other than the four recognized channels become one default
            // channel.
            captchaChannel = bootInfo.getConfigInfo().getCaptchaChannel();
            if (TextUtils.isEmpty(captchaChannel)) {
                captchaChannel = H9036c7ab._se_v1("").intern();
            } else if (!H9036c7ab._se_v1("").intern().equals(captchaChannel) && !H9036c7ab._se_v1("").intern().equals(captchaChannel) && !H9036c7ab._se_v1("").intern().equals(captchaChannel) && !H9036c7ab._se_v1("").intern().equals(captchaChannel)) {
                captchaChannel = H9036c7ab._se_v1("").intern();
            }
        }
        // The server label shows the current account key whether or not config exists.
        mBinding.tvServer.setText(current);
        // Both working channels restart from captchaChannel every time this runs, discarding
        // earlier fallbacks.
        passChannel = verifyChannel = captchaChannel;
    }

    /**
     * 根据当前登录身份切换输入框提示和输入类型。
     */
    public final void updatePhoneHint() {
        if (loginType == 3) {
            mBinding.etPhone.setHint(getString(R.string.login_hint_phone));
            // Phone identity uses numeric input; email uses the email-address variation; anything
            // else plain text.
            mBinding.etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }
        if (loginType == 2) {
            mBinding.etPhone.setHint(getString(R.string.login_hint_email));
            mBinding.etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            return;
        }
        mBinding.etPhone.setHint(getString(R.string.login_hint_account));
        mBinding.etPhone.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 密码登录实现，按当前验证渠道附带验证参数。
     *
     * @param paramPassword 原始密码
     * @param paramString1  密码公钥
     * @param paramWebBean  WebView 校验结果
     */
    public final void performLogin(String paramPassword, String paramString1, WebBean paramWebBean) {
        // The fetched key is prefixed to the raw password and the combined string is passed to
        // LatM for encryption; the key is also sent as encryptKey.
        String key = paramString1 + paramPassword;
        String encryptedPassword = LatM.getInstance().ep(this, key);
        LoginApi loginApi;
        // One channel builds the request with flag true and no captcha data; all others set the
        // flag only for two web channels.
        if (H9036c7ab._se_v1("").intern().equals(captchaChannel)) {
            loginApi = new LoginApi(true);
        } else {
            loginApi = new LoginApi(passChannel.equals(H9036c7ab._se_v1("").intern()) || passChannel.equals(H9036c7ab._se_v1("").intern()));
            // Any typed captcha text is attached, and web results go out either as captcha data or
            // as ticket and randstr, by channel.
            String code = mBinding.etCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                loginApi.setCaptchaCode(code);
            }
            if (paramWebBean != null) {
                if (passChannel.equals(H9036c7ab._se_v1("").intern())) {
                    loginApi.setCaptchaData(paramWebBean.getData());
                } else if (passChannel.equals(H9036c7ab._se_v1("").intern())) {
                    loginApi.setTicket(paramWebBean.getTicket());
                    loginApi.setRandstr(paramWebBean.getRandstr());
                }
            }
        }

        loginApi.setAccount(accountInput).setType(loginType).setPassword(encryptedPassword)
                .setEncryptKey(paramString1)
                .setAreaCode(loginType == 3 ? phoneCode : null);

        // When the request needs a device secret it is set before sending, and the device is saved
        // for the account after success.
        if (loginApi.needDeviceSecret()) {
            DeviceSecretManager.getInstance().setDeviceSecret(accountInput);
        }

        HttpEngine.postRequest(this, loginApi,
                new SimpleHttpCallback<HttpData<LoginModel>>(new HttpListener<>()) {
                    public void onSucceed(HttpData<LoginModel> paramAnonymousHttpData) {
                        // 只记录返回码，返回内容含登录令牌
                        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(),
                                paramAnonymousHttpData == null ? "null" : String.valueOf(paramAnonymousHttpData.getCode()));

                        if (paramAnonymousHttpData == null) {
                            Logger.logTrace(H9036c7ab._se_v1("").intern());
                            return;
                        }
                        switch (paramAnonymousHttpData.getCode()) {
                            // These codes arrive as success responses: 40015 starts the ban flow
                            // (its message blanked when it equals one fixed string), 40030 maps to
                            // notice 10 and 40029 to notice 11.
                            case 40015:
                                handleOfflineNotice(2, H9036c7ab._se_v1("").intern().equals(paramAnonymousHttpData.getMessage()) ? "" : paramAnonymousHttpData.getMessage(), accountInput);
                                return;
                            case 40030:
                                handleOfflineNoticeSimple(10, paramAnonymousHttpData.getMessage());
                                return;
                            case 40029:
                                handleOfflineNoticeSimple(11, paramAnonymousHttpData.getMessage());
                                return;
                        }

                        if (paramAnonymousHttpData.getData() == null) {
                            Logger.logTrace(H9036c7ab._se_v1("").intern());
                            return;
                        }
                        KeyboardUtils.hideSoftInputByToggle(LoginActivity.this);
                        if (loginApi.needDeviceSecret()) {
                            DeviceSecretManager.getInstance().saveLoginDevice(paramAnonymousHttpData.getData(), accountInput);
                        }
                        // A login that needs confirmation goes through the multi-login dialog with
                        // the raw password, so remembering it still works after confirm.
                        if (paramAnonymousHttpData.getData() != null && paramAnonymousHttpData.getData().isNeedConfirmLogin()) {
                            //展示是否确认多端登录
                            showMultiLoginDialog(paramAnonymousHttpData.getData(), loginType, accountInput, paramPassword);
                            return;
                        }
                        onLoginSuccess(paramAnonymousHttpData.getData(), loginType, accountInput, paramPassword);
                    }

                    public void onFail(Exception paramAnonymousException) {
                        // Every failure re-enables the button disabled in submitLogin.
                        setNextEnabled(true);
                        if (paramAnonymousException instanceof ResultException) {
                            ResultException resultException = (ResultException) paramAnonymousException;
                            int code = resultException.getHttpData().getCode();
                            String fallbackChannel = H9036c7ab._se_v1("").intern();
                            String skipChannel = H9036c7ab._se_v1("").intern();
                            switch (code) {
                                case 50001:
                                    ToastUtil.showText(getString(R.string.login_common_error_tips, 50001));
                                    break;
                                case 50002:
                                case 40064: {
                                    // When captchaChannel is the skip channel, no captcha is
                                    // added; only a 50002 shows its message.
                                    if (skipChannel.equals(captchaChannel)) {
                                        if (50002 == ((ResultException) paramAnonymousException).getHttpData().getCode()) {
                                            ToastUtil.showText(paramAnonymousException.getMessage());
                                        }
                                        break;
                                    }
                                    // Otherwise captcha becomes mandatory: web channels keep the
                                    // row hidden and other channels show it with a fresh image.
                                    useCodeLogin = true;
                                    String channel = passChannel;
                                    if (H9036c7ab._se_v1("").intern().equals(channel) || H9036c7ab._se_v1("").intern().equals(channel)) {
                                        mBinding.llCode.setVisibility(View.GONE);
                                    } else {
                                        mBinding.llCode.setVisibility(View.VISIBLE);
                                        fetchCaptcha();
                                    }
                                    if (40064 == (((ResultException) paramAnonymousException).getHttpData().getCode())) {
                                        // For 40064 with a web channel, login restarts at once;
                                        // with useCodeLogin now set it reaches submitPassword and
                                        // the web dialog.
                                        if (H9036c7ab._se_v1("").intern().equals(passChannel) || H9036c7ab._se_v1("").intern().equals(passChannel)) {
                                            submitLogin();
                                        }
                                    } else {
                                        ToastUtil.showText(paramAnonymousException.getMessage());
                                    }
                                    break;
                                }
                                case 51002: {
                                    if (skipChannel.equals(captchaChannel)) {
                                        break;
                                    }
                                    // First 51002 (count 0 to 1) reopens the slide check; the
                                    // second (1 to 2) and later switch passChannel to the fallback
                                    // and show the text captcha.
                                    loginRetryCount++;
                                    if (loginRetryCount < 2) {
                                        showWebVerifyDialog(true, 2, paramPassword);
                                    } else {
                                        passChannel = fallbackChannel;
                                        mBinding.llCode.setVisibility(View.VISIBLE);
                                        fetchCaptcha();
                                    }
                                    break;
                                }
                                case 51006: {
                                    if (skipChannel.equals(captchaChannel)) {
                                        break;
                                    }
                                    // 51006 switches to the fallback channel immediately, without
                                    // a slide retry.
                                    passChannel = fallbackChannel;
                                    mBinding.llCode.setVisibility(View.VISIBLE);
                                    fetchCaptcha();
                                    break;
                                }
                                case 40019:
                                    ToastUtil.showText(getString(R.string.login_common_error_tips, 40019));
                                    break;
                                case 2036: {
                                    ToastUtil.showText(getString(R.string.login_common_error_tips, 2036));
                                }
                                break;
                                // A new-device answer hands account, message and password to the
                                // new-device screen and closes this one.
                                case 10009:
                                    //新设备登陆
                                    NewDeviceLoginActivity.start(LoginActivity.this, loginType, accountInput, resultException.getHttpData().getMessage(), paramPassword);
                                    LoginActivity.this.finish();
                                    break;
                                default:
                                    // Unlisted codes reset any visible captcha, since the old one
                                    // cannot be reused, and show the server message.
                                    clearCodeInput();
                                    ToastUtil.showText(paramAnonymousException.getMessage());
                                    break;
                            }
                        } else {
                            // Non-result failures, such as network errors, go to the default
                            // handler and also reset the captcha.
                            super.onFail(paramAnonymousException);
                            //清空验证码输入
                            clearCodeInput();
                        }
                        Logger.logTrace(H9036c7ab._se_v1("").intern() + paramAnonymousException.getLocalizedMessage());
                    }
                });
    }

    /**
     * 确认同账号多端登录后继续完成登录流程。
     *
     * @param loginModel 登录返回数据
     * @param loginType  登录身份
     * @param account    登录账号
     * @param password   登录密码
     */
    public final void confirmLogin(LoginModel loginModel, int loginType, String account, String password) {
        // The token from the pending login is confirmed; only after the server accepts does the
        // normal success path run.
        HttpEngine.postRequest(this, new ConfirmLoginApi().setToken(loginModel.getToken()), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                onLoginSuccess(loginModel, loginType, account, password);
            }
        });
    }

    /**
     * 提交强制离线申请，申请成功后退出应用。
     *
     * @param offlineType 离线类型
     * @param paramString 账号/手机号
     */
    public final void applyForceOffline(int offlineType, String paramString) {
        // Ban type sent to the server: 3 for notice 11, 2 for notice 10, and 1 for any other type
        // including 2.
        int i = 1;
        switch (offlineType) {
            case 11:
                i = 3;
                break;
            case 10:
                i = 2;
                break;
        }
        HttpEngine.postRequest(this, new ApplyForceOfflineApi().setBanType(i).setCode(paramString), new SimpleHttpCallback<HttpData<LoginModel>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<LoginModel> paramAnonymousHttpData) {
                //请退出应用重新打开
                LoginUtils.getInstance().getLoginListening().onExit(LoginActivity.this);
            }
        });
    }

    /**
     * 调用服务端退出登录。
     *
     * @param loginModel 当前登录态
     */
    public final void logout(LoginModel loginModel) {
        // Logs out the declined session with its token and user UID; the response is ignored.
        HttpEngine.postRequest(this, new LogoutApi().setToken(loginModel.getToken()).setUserUid(loginModel.getUserUID()), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {

            }
        });
    }

    /**
     * 回填账号和密码输入框，并在“记住我”开启时恢复历史账号密码。
     */
    public final void restoreLoginFields() {
        SpManager.RememberedPasswordItem item = SpManager.getInstance().getRememberedPassword(loginType);
        // A remembered entry restores both account and password, with an empty string for a null
        // account.
        if (item != null && item.remember && !TextUtils.isEmpty(item.password)) {
            rememberPassword = true;
            String account = item.account == null ? "" : item.account;
            mBinding.etPhone.setText(account);
            mBinding.etPhone.setSelection(account.length());
            mBinding.etPass.getEditText().setText(item.password);
            CharSequence text = mBinding.etPass.getEditText().getText();
            if (text != null) {
                mBinding.etPass.getEditText().setSelection(text.length());
            }
        } else {
            rememberPassword = false;
            // Otherwise the last account saved for this type comes from the account map and the
            // password is cleared; a null map or entry gives an empty field.
            TreeMap<Integer, String> accountMap = SpManager.getInstance().getAccountMap();
            String saved = accountMap != null ? accountMap.get(loginType) : "";
            mBinding.etPhone.setText(saved == null ? "" : saved);
            mBinding.etPhone.setSelection(mBinding.etPhone.getText().toString().length());
            mBinding.etPass.getEditText().setText("");
        }
        // Refreshed here because both branches changed rememberPassword.
        updateRememberIcon();
    }

    /**
     * 发送短信验证码或邮箱验证码。
     *
     * @param data 网页验证结果
     * @param code 验证码弹框返回数据
     */
    public final void sendVerifyCode(WebBean data, String code) {
        String account = mBinding.etPhone.getText().toString();
        // Disabled at once to block repeat taps; re-enabled on failure, on the blocking codes
        // below, or when the countdown ends.
        mBinding.btVerify.setEnabled(false);
        SendVerifyCodeApi sendVerifyCodeApi;
        // One channel sends a plain request; other channels use verifyChannel and add the
        // phone-only captcha code and any web verification result.
        if (H9036c7ab._se_v1("").intern().equals(captchaChannel)) {
            sendVerifyCodeApi = new SendVerifyCodeApi(captchaChannel, loginType == 3 ? true : false);
        } else {
            sendVerifyCodeApi = new SendVerifyCodeApi(verifyChannel, loginType == 3 ? true : false);
            if (loginType == 3 && !TextUtils.isEmpty(code))
                sendVerifyCodeApi.setCaptchaCode(code);
            if (data != null) {
                if (verifyChannel.equals(H9036c7ab._se_v1("").intern())) {
                    sendVerifyCodeApi.setCaptchaData(data.getData());
                } else if (verifyChannel.equals(H9036c7ab._se_v1("").intern())) {
                    sendVerifyCodeApi.setTicket(data.getTicket());
                    sendVerifyCodeApi.setRandstr(data.getRandstr());
                }
            }
        }
        // Type 2 is sent for this screen's requests, together with the identity and the phone-only
        // area code.
        sendVerifyCodeApi.setAccount(account)
                .setType(2)
                .setLoginType(loginType)
                .setAreaCode(loginType == 3 ? phoneCode : null);
        HttpEngine.postRequest(this, sendVerifyCodeApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btVerify.setEnabled(true);
                // Failures for email stop here; the fallback handling below is only for phone.
                if (loginType != 3) {
                    return;
                }
                String code = captchaChannel;
                // With one specific captchaChannel there is no further check to fall back to.
                if (H9036c7ab._se_v1("").intern().equals(code)) {
                    return;
                }
                if (e instanceof ResultException) {
                    ResultException restExcep = (ResultException) e;
                    int errCode = restExcep.getHttpData().getCode();
                    String dialogChannel = H9036c7ab._se_v1("").intern();
                    switch (errCode) {
                        // 450010 and 51006 switch verifyChannel to the dialog channel and ask for
                        // a captcha; 51002 allows one slide retry first, using verifyRetryCount.
                        case 450010:
                        case 51006:
                            verifyChannel = dialogChannel;
                            showCodeDialog();
                            break;
                        case 51002:
                            verifyRetryCount++;
                            if (verifyRetryCount < 2) {
                                showWebVerifyDialog(true, 1, "");
                            } else {
                                verifyChannel = dialogChannel;
                                showCodeDialog();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onSucceed(HttpData data) {
                // These codes come back as success yet block sending, so the mapped business
                // message is shown and the button re-enabled.
                if (data.getCode() == 40015 || data.getCode() == 40029 || data.getCode() == 40030) {
                    ToastUtil.showText(BusinessCodeManager.getInstance().getMessage(data.getCode()));
                    mBinding.btVerify.setEnabled(true);

                    return;
                }
                ToastUtil.showRes(R.string.login_get_verify_success);
                // Success starts a 60-second countdown before another code can be requested.
                startVerifyCountdown(60000);
            }
        });
    }
}

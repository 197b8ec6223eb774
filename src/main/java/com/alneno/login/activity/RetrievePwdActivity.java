/*
 * Drives a password-reset screen: the user types a phone number or email, requests a verification
 * code, enters a new password twice and submits. The phone field's watcher re-derives retrieveMode
 * on every keystroke (3 for a phone-like entry, 2 for an email, -1 otherwise), and that mode picks
 * the checks and request fields used by onSendCodeClick, sendVerifyCode and submitResetPassword.
 * For phone codes, captchaChannel decides between sending at once, a WebView captcha whose
 * JavaScript bridge returns a WebBean, or a CodeDialog; failures move captchaChannel to a fallback
 * channel. Submitting fetches an encryption key first, then posts the reset and, on success,
 * stores the returned login model and token headers.
 */
package com.alneno.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.hjq.http.EasyConfig;
import com.drasano.Logger;
import com.luck.picture.lib.utils.DensityUtil;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.EncryptApi;
import com.alneno.base.utils.RegexUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.NoEmptyTextWatcher;
import com.alneno.base.view.SpaceInputFilter;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.BusinessCodeManager;
import com.alneno.jimsdk.utils.LoginUtils;
import com.alneno.login.R;
import com.alneno.login.bean.WebBean;
import com.alneno.login.databinding.ActivityRetrievePwdBinding;
import com.alneno.login.http.ResetPwdApi;
import com.alneno.login.http.SendVerifyCodeApi;
import com.alneno.login.utils.JsBridge;
import com.alneno.login.view.dialog.CodeDialog;

/**
 * 重置密码
 */
public class RetrievePwdActivity extends BaseActivity<ActivityRetrievePwdBinding> {

    /**
     * Starts as a non-null empty value so the equals checks against a fixed prefix do not fail
     * before a country is picked; setAreaCode is its only writer.
     */
    public String areaCode = "";
    /**
     * Last account read from the phone field; showCodeDialog passes it to the CodeDialog, so it
     * must be refreshed before that dialog opens.
     */
    public String account;
    /**
     * Seeded from the launch extra, then overwritten by phoneWatcher on each text change; 3
     * selects phone handling and 2 selects email handling in the send and submit paths.
     */
    public int retrieveMode;
    public boolean checkEnglishSymbol;//是否校验英文符号
    /**
     * Snapshot of captchaChannel after the boot-config check, kept so onSendCodeClick can return
     * to the web captcha after failures have switched captchaChannel to a fallback.
     */
    public String initialCaptchaChannel;//初始验证码类型
    /**
     * Current captcha channel; rewritten by initView, onWebVerifyFailed, the onFail handler of
     * sendVerifyCode and onSendCodeClick.
     */
    public String captchaChannel = StringDecoder._se_v1("").intern();//验证码类型
    public CodeDialog codeDialog;
    /**
     * Recreated on each showWebVerify call and cancelled when the page returns a result, closes or
     * errors.
     */
    public CountDownTimer webViewTimer;
    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the activity is started.
     */
    public ActivityResultLauncher<Intent> countryCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCountryResult);

    @Override
    public void initView() {
        // Reads the extras that launch() writes; the keys on both sides must stay identical.
        Intent intent = getIntent();
        account = intent.getStringExtra(StringDecoder._se_v1("").intern());
        retrieveMode = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0);
        String areaCode = intent.getStringExtra(StringDecoder._se_v1("").intern());
        if (!TextUtils.isEmpty(areaCode)) {
            setAreaCode(areaCode);
        }
        // Without boot config, captchaChannel keeps its field value and checkEnglishSymbol stays
        // false.
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getConfigInfo() != null) {

            // Normalizes the configured channel: an empty value or any value outside the four
            // accepted names becomes the default channel.
            captchaChannel = bootInfo.getConfigInfo().getCaptchaChannel();
            String defaultChannel = StringDecoder._se_v1("").intern();
            if (TextUtils.isEmpty(captchaChannel)) {
                captchaChannel = defaultChannel;
            } else if (!StringDecoder._se_v1("").intern().equals(captchaChannel)
                    && !defaultChannel.equals(captchaChannel)
                    && !StringDecoder._se_v1("").intern().equals(captchaChannel)
                    && !StringDecoder._se_v1("").intern().equals(captchaChannel)) {
                //不支持的验证码类型使用默认类型
                captchaChannel = defaultChannel;
            }

            checkEnglishSymbol = bootInfo.getConfigInfo().isCheckEnglishSymbol();
        }
        // Taken after normalization so a later restore never brings back an unsupported channel.
        initialCaptchaChannel = captchaChannel;

        // The password tip matches the rule set the server config enables.
        if (checkEnglishSymbol) {
            mBinding.tvTipsPwd.setText(getString(R.string.business_code_40066));
        } else {
            mBinding.tvTipsPwd.setText(getString(R.string.business_code_40044));
        }

        String retrieveModeTitle = getString(R.string.retrieve_pwd_title);

        // Attached before the prefill below, so setText(account) runs through phoneWatcher and
        // recomputes retrieveMode from the prefilled text.
        mBinding.etPhone.addTextChangedListener(phoneWatcher);
        mBinding.etPhone.setHint(getString(R.string.retrieve_pwd_mode_phone_hint));
        // Only phone mode copies the passed account into the field; other modes start empty.
        if (retrieveMode == 3){
            mBinding.etPhone.setText(account);
        }

        mBinding.etVerificationCode.addTextChangedListener(verifyCodeWatcher);


        mBinding.inputPass.getEditText().addTextChangedListener(passWatcher);
        // On focus the error styling is cleared; on blur the trimmed password is checked for 6 to
        // 16 characters and then matchesSecondPattern, e.g. a 3-character entry shows the length
        // message, while an 8-character entry that fails the pattern shows the rule message.
        mBinding.inputPass.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    gone(mBinding.tvInvalidPwd);
                    mBinding.llPwd.setBackgroundResource(R.color.color_FFFFFF_17181A);
                    visible(mBinding.vLinePass);
                    visible(mBinding.vLinePassConfirm);
                } else {
                    String pass = mBinding.inputPass.getEditText().getText().toString().trim();
                    if (pass.length() >= 6 && pass.length() <= 16) {
                        if (RegexUtil.matchesSecondPattern(pass)) {
                            gone(mBinding.tvInvalidPwd);
                            mBinding.llPwd.setBackgroundResource(R.color.color_FFFFFF_17181A);
                            visible(mBinding.vLinePass);
                            visible(mBinding.vLinePassConfirm);
                        } else {
                            visible(mBinding.tvInvalidPwd);
                            mBinding.tvInvalidPwd.setText(getString(R.string.str_new_pwd_hint_role));
                            mBinding.llPwd.setBackgroundResource(R.drawable.bg_pwd_invalid);
                            gone(mBinding.vLinePass);
                            gone(mBinding.vLinePassConfirm);
                        }
                    } else {
                        visible(mBinding.tvInvalidPwd);
                        mBinding.tvInvalidPwd.setText(getString(R.string.str_new_pwd_hint_length));
                        mBinding.llPwd.setBackgroundResource(R.drawable.bg_pwd_invalid);
                        gone(mBinding.vLinePass);
                        gone(mBinding.vLinePassConfirm);
                    }
                }

            }
        });
        mBinding.inputPass.getEditText().setHint(getString(R.string.set_new_psd_hint));
        mBinding.inputPassConfirm.getEditText().addTextChangedListener(passConfirmWatcher);
        mBinding.inputPassConfirm.getEditText().setHint(getString(R.string.set_new_psd_hint_again));
        mBinding.retrieveModeTitle.setText(retrieveModeTitle);
        // Stays disabled until updateLoginButtonState sees all four fields non-empty.
        mBinding.btLogin.setEnabled(false);

        // setFilters replaces any filters from the layout with a single SpaceInputFilter per
        // field.
        mBinding.etPhone.setFilters(new InputFilter[]{new SpaceInputFilter()});
        mBinding.etVerificationCode.setFilters(new InputFilter[]{new SpaceInputFilter()});
        mBinding.inputPass.getEditText().setFilters(new InputFilter[]{new SpaceInputFilter()});
        mBinding.inputPassConfirm.getEditText().setFilters(new InputFilter[]{new SpaceInputFilter()});
    }

    @Override
    public void onEvent() {

        //监听键盘弹出事件
        final View decorView = getWindow().getDecorView();
        final View rootView = decorView.getRootView();
        // Runs on every layout pass: if the screen height minus the visible frame height exceeds
        // 100dp, the keyboard is treated as open, e.g. a 2400px screen with a 1500px visible frame
        // gives 900px, which exceeds 100dp on common densities.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.

                rootView.getWindowVisibleDisplayFrame(r);

                int heightDifference = screenHeight - r.height();
                boolean flag = heightDifference > DensityUtil.dip2px(RetrievePwdActivity.this, 100.0F);
                if (flag) {//键盘弹出
                    // A very large offset so the scroll view reaches its bottom and the inputs
                    // stay above the keyboard.
                    mBinding.svView.smoothScrollBy(0, 10000);
                } else {//键盘消失
                    mBinding.svView.smoothScrollTo(0, 0);
                }
            }
        });
        click(mBinding.btPhoneCode, this::openCountryPicker);
        click(mBinding.ivLeftBack, this::onBackClick);
        click(mBinding.sendCodeBtn, this::onSendCodeClick);
        click(mBinding.btLogin, this::onLoginClick);

        // These watchers run alongside the ones attached in initView; a second
        // addTextChangedListener does not replace the first.
        mBinding.etPhone.addTextChangedListener(new NoEmptyTextWatcher(mBinding.etPhone));
        mBinding.etVerificationCode.addTextChangedListener(new NoEmptyTextWatcher(mBinding.etVerificationCode));
        mBinding.inputPass.getEditText().addTextChangedListener(new NoEmptyTextWatcher(mBinding.inputPass.getEditText()));
        mBinding.inputPassConfirm.getEditText().addTextChangedListener(new NoEmptyTextWatcher(mBinding.inputPassConfirm.getEditText()));
    }

    /**
     * Counts 51002 failures since onSendCodeClick last reopened the web captcha; it is reset to 0
     * only there.
     */
    public int mRetryCount = 0;

    /**
     * Clears the number because its expected format depends on the prefix; once phoneWatcher is
     * attached, the empty text sets retrieveMode to -1 until the user types again.
     */
    private void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        mBinding.tvPhoneCode.setText(areaCode);
        mBinding.etPhone.setText("");
    }

    /**
     * 是否再次跳转网页验证码
     *
     * @param reset
     */
    private void showWebVerify(boolean reset) {
        // The loading dialog stays up until a result or failure calls hideDialogForce.
        showLoadingDialog("");
        // A fresh dialog and WebView are built on each call, including the retry after a 51002
        // failure.
        Dialog dialog = new Dialog(RetrievePwdActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //去掉Dialog的遮罩层
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A zero dim amount removes the dark overlay behind the dialog.
            windowParams.dimAmount = 0.0f;
        }

        WebView webView = dialog.findViewById(R.id.dialogWebView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //禁止越界滚动
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置不缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);
        // Created on every call but only started for the timed channel below; for other channels
        // the later cancel calls have nothing to stop.
        webViewTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long pMillisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //验证超时
                Logger.logTrace(StringDecoder._se_v1("").intern());
                // Passes false because the timer has already finished.
                onWebVerifyFailed(false, dialog);
            }
        };
        String timedChannel = StringDecoder._se_v1("").intern();
        if (captchaChannel.equals(timedChannel)) {
            webViewTimer.start();
        }

        //设置webview接口
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                Logger.logTrace(StringDecoder._se_v1("").intern() + errorCode + StringDecoder._se_v1("").intern() + description);
                // Any page load error or HTTP error status is handled the same as a failed
                // verification.
                onWebVerifyFailed(true, dialog);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.logTrace(StringDecoder._se_v1("").intern() + errorResponse.getStatusCode());
                onWebVerifyFailed(true, dialog);
            }
        });

        // The page calls into JsBridge under the registered interface name; onClose counts as a
        // failure, and onResult carries the captcha payload.
        webView.addJavascriptInterface(new JsBridge(dialog, new JsBridge.onWebCallBack() {

            @Override
            public void onClose() {
                onWebVerifyFailed(true, dialog);
            }

            @Override
            public void onResult(WebBean result) {
                // Hides loading and stops the timeout before sending the code with the page's
                // WebBean and no typed code.
                hideDialogForce();
                webViewTimer.cancel();
                sendVerifyCode(result, "");
            }
        }), StringDecoder._se_v1("").intern());

        // Returning false leaves touch handling to the WebView.
        webView.setOnTouchListener((v, event) -> {
            return false;
        });

        // The page depends on the channel; for the first channel, reset selects the alternate page
        // used on the 51002 retry. Other channels load nothing, though the dialog is still shown.
        if (captchaChannel.equals(StringDecoder._se_v1("").intern())) {
            if (reset) {
                webView.loadUrl(StringDecoder._se_v1("").intern());
            } else {
                webView.loadUrl(StringDecoder._se_v1("").intern());
            }
        } else if (captchaChannel.equals(timedChannel)) {
            webView.loadUrl(StringDecoder._se_v1("").intern());
        }
        dialog.show();
    }

    /**
     * Shared failure path for timeout, page errors and close: it dismisses the dialog, switches
     * captchaChannel to a fallback, re-enables the send button and shows a failure toast.
     */
    private void onWebVerifyFailed(boolean cancelTimer, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        hideDialogForce();
        captchaChannel = StringDecoder._se_v1("").intern();
        mBinding.sendCodeBtn.setEnabled(true);
        ToastUtil.showResource(R.string.contact_verification_fail);
        if (cancelTimer) {
            webViewTimer.cancel();
        }
    }

    /**
     * Only a RESULT_OK result with data changes the area code; a cancelled picker leaves the
     * current prefix and number in place.
     */
    private void onCountryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                String areaCode = intent.getStringExtra(StringDecoder._se_v1("").intern());
                setAreaCode(areaCode);
            }
        }

    }


    private void openCountryPicker(View view) {
        Intent intent = new Intent(RetrievePwdActivity.this, CountryCodeActivity.class);
        countryCodeLauncher.launch(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The typed account is checked for emptiness here; phone mode then checks the number and picks
     * the captcha route, and every other mode goes straight to sendVerifyCode, which does its own
     * email check.
     */
    private void onSendCodeClick(View view) {
        account = mBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showResource(R.string.login_hint_phone_email);
            return;
        }

        if (retrieveMode == 3) {//手机
            // The strict mobile-number check applies only when areaCode equals one specific
            // prefix; numbers under other prefixes skip it.
            if (areaCode.equals(StringDecoder._se_v1("").intern()) && !RegexUtils.isMobileExact(account)) {
                ToastUtil.showResource(R.string.login_tips_error_phone);
                return;
            }
            // One channel sends directly; if the initial channel was a web channel, it is restored
            // and the page reopened; otherwise the code dialog is used.
            if (StringDecoder._se_v1("").intern().equals(captchaChannel)) {
                sendVerifyCode(null, "");
            } else if (StringDecoder._se_v1("").intern().equals(initialCaptchaChannel) ||
                    StringDecoder._se_v1("").intern().equals(initialCaptchaChannel)) {
                //恢复初始验证码类型并加载网页验证码
                captchaChannel = initialCaptchaChannel;
                mRetryCount = 0;
                showWebVerify(false);
            } else {
                showCodeDialog();
            }

        } else {
            sendVerifyCode(null, "");
        }
    }

    private void onLoginClick(View view) {
        submitResetPassword();
    }


    /**
     * Starts this screen with the three values that initView reads back under the same keys.
     */
    public static void launch(Context context, int retrieveMode, String account, String areaCode) {
        Intent intent = new Intent(context, RetrievePwdActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), retrieveMode);
        intent.putExtra(StringDecoder._se_v1("").intern(), account);
        intent.putExtra(StringDecoder._se_v1("").intern(), areaCode);
        context.startActivity(intent);
    }

    /**
     * @param webBean 验证码WEB信息
     * @param smCode  验证码弹窗中输入的验证码
     */
    private void sendVerifyCode(WebBean webBean, String smCode) {
        // The second argument is true only in phone mode.
        SendVerifyCodeApi sendVerifyCodeApi = new SendVerifyCodeApi(captchaChannel, retrieveMode == 3);

        String codeDialogChannel = StringDecoder._se_v1("").intern();
        // Captcha data from the web page is attached only when a WebBean exists and the channel is
        // not the code-dialog one: one channel sends the data field, the other sends ticket and
        // randstr.
        if (!codeDialogChannel.equals(captchaChannel) && webBean != null) {
            if (captchaChannel.equals(StringDecoder._se_v1("").intern())) {
                sendVerifyCodeApi.setCaptchaData(webBean.getData());
            } else if (captchaChannel.equals(StringDecoder._se_v1("").intern())) {
                sendVerifyCodeApi.setTicket(webBean.getTicket());
                sendVerifyCodeApi.setRandstr(webBean.getRandstr());
            }
        }

        // Re-reads and re-checks the account because this method is also reached from the web
        // result and the code dialog, after the field may have changed.
        if (retrieveMode == 3) {
            account = mBinding.etPhone.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showResource(R.string.retrieve_pwd_mode_phone_hint);
                return;
            }
            if (areaCode.equals(StringDecoder._se_v1("").intern()) && !RegexUtils.isMobileExact(account)) {
                ToastUtil.showResource(R.string.login_tips_error_phone);
                return;
            }

            sendVerifyCodeApi.setAccount(account);
            sendVerifyCodeApi.setLoginType(3);
            sendVerifyCodeApi.setAreaCode(areaCode);
            // The typed code is attached only when it is non-empty and the channel differs from
            // codeDialogChannel.
            if (!codeDialogChannel.equals(captchaChannel))
                if (!TextUtils.isEmpty(smCode)) {
                    sendVerifyCodeApi.setCaptchaCode(smCode);
                }
        }

        if (retrieveMode == 2) {
            account = mBinding.etPhone.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showResource(R.string.retrieve_pwd_mode_phone_hint);
                return;
            }

            if (!RegexUtils.isEmail(account)) {
                ToastUtil.showResource(R.string.login_tips_error_mail);
                return;
            }
            sendVerifyCodeApi.setAccount(account);
            sendVerifyCodeApi.setLoginType(2);
            sendVerifyCodeApi.setAreaCode(areaCode);
        }

        sendVerifyCodeApi.setType(3);

        // Prevents duplicate sends; the button is re-enabled on a listed business code, on
        // failure, or when the resend countdown ends.
        mBinding.sendCodeBtn.setEnabled(false);

        HttpEngine.postRequest(RetrievePwdActivity.this, sendVerifyCodeApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                // These three codes arrive in the success callback, so they are shown as messages
                // and the button is re-enabled without starting the countdown; any other code
                // starts the 60-second timer.
                if (result.getCode() == 40015
                        || result.getCode() == 40029
                        || result.getCode() == 40030) {
                    ToastUtil.showMessage((BusinessCodeManager.getInstance().getMessage(result.getCode())));
                    mBinding.sendCodeBtn.setEnabled(true);
                } else {
                    startResendTimer();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.sendCodeBtn.setEnabled(true);
                // On this channel a failure only re-enables the button, with no captcha fallback.
                if (StringDecoder._se_v1("").intern().equals(captchaChannel)) {
                    return;
                }

                if (e instanceof ResultException) {
                    int code = ((ResultException) e).getHttpData().getCode();
                    String channel = StringDecoder._se_v1("").intern();
                    switch (code) {
                        // Trace: first 51002 raises mRetryCount from 0 to 1, which is below 2, so
                        // the web captcha reopens with reset true; a second 51002 makes it 2 and
                        // switches to the code dialog.
                        case 51002:
                            //网页验证码重试一次，之后改用验证码弹窗
                            mRetryCount++;
                            if (mRetryCount < 2) {
                                showWebVerify(true);
                            } else {
                                captchaChannel = channel;
                                showCodeDialog();
                            }
                            break;
                        // These codes switch to the code dialog at once; any other code gets no
                        // handling here beyond super.onFail.
                        case 51006:
                        case 450010:
                            captchaChannel = channel;
                            showCodeDialog();
                            break;

                    }
                }
            }
        });

    }

    /**
     * Creates the dialog once and reuses it, refreshing the account before each show; nothing is
     * shown while the activity is finishing.
     */
    private void showCodeDialog() {
        if (codeDialog == null) {
            codeDialog = new CodeDialog(this, account, this, 3);
            codeDialog.setOnListener(new CodeDialog.OnListener() {

                @Override
                public void onCodeConfirmed(String smCode) {
                    // A confirmed code goes back through sendVerifyCode with no WebBean.
                    sendVerifyCode(null, smCode);
                }

                @Override
                public void onCancel() {
                }


            });
        }
        if (!isFinishing()) {
            codeDialog.setAccount(account);
            codeDialog.show();
        }
    }

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String account = charSequence.toString();
            // Hides the country-code button first so it is visible only while the text passes the
            // phone pattern, e.g. an empty field sets retrieveMode to -1 and hides it.
            mBinding.btPhoneCode.setVisibility(View.GONE);
            if (RegexUtil.matchesFourthPattern(account) && account.length() >= 1) {
                retrieveMode = 3;
                mBinding.btPhoneCode.setVisibility(View.VISIBLE);
            } else if (RegexUtils.isEmail(account)) {
                retrieveMode = 2;
            } else {
                retrieveMode = -1;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };

    public TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };

    public TextWatcher passWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Examines only the inserted chunk; if it fails matchesThirdPattern, every occurrence
            // of that chunk is removed from the whole text, the field is reset, and the cursor
            // moves to the end.
            String newChar = s.subSequence(start, start + count).toString();
            if (!TextUtils.isEmpty(newChar)) {
                if (!RegexUtil.matchesThirdPattern(newChar)) {
                    String trim = s.toString().replace(newChar, "");
                    mBinding.inputPass.getEditText().setText(trim);
                    mBinding.inputPass.getEditText().setSelection(mBinding.inputPass.getEditText().getText().length());
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };
    /**
     * Applies the same character filtering as passWatcher to the confirmation field.
     */
    public TextWatcher passConfirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newChar = s.subSequence(start, start + count).toString();
            if (!TextUtils.isEmpty(newChar)) {
                if (!RegexUtil.matchesThirdPattern(newChar)) {
                    String trim = s.toString().replace(newChar, "");
                    mBinding.inputPassConfirm.getEditText().setText(trim);
                    mBinding.inputPassConfirm.getEditText().setSelection(mBinding.inputPassConfirm.getEditText().getText().length());
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };

    /**
     * Holds the latest countdown started after a successful send; the send button stays disabled
     * while it runs.
     */
    public CountDownTimer resendTimer;

    private void startResendTimer() {
        // Start the resend countdown timer
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long p) {
                // Integer division truncates, e.g. 45800 ms left shows 45 seconds.
                long seconds = p / 1000;
                mBinding.sendCodeBtn.setText(StringUtils.getString(R.string.login_enter_get_verify_again, seconds));
            }

            @Override
            public void onFinish() {
                mBinding.sendCodeBtn.setEnabled(true);
                mBinding.sendCodeBtn.setText(R.string.login_enter_get_verify);
            }
        }.start();
    }


    /**
     * Checks only that all four fields are non-empty; format, length and matching are checked in
     * submitResetPassword.
     */
    public final void updateLoginButtonState() {
        boolean isCodeEmpty = TextUtils.isEmpty(mBinding.etVerificationCode.getText().toString());
        boolean isPasswordEmpty = TextUtils.isEmpty(mBinding.inputPass.getPassword());
        boolean isPasswordConfirmEmpty = TextUtils.isEmpty(mBinding.inputPassConfirm.getPassword());
        boolean isAccountEmpty = TextUtils.isEmpty(mBinding.etPhone.getText().toString());
        mBinding.btLogin.setEnabled(!isCodeEmpty && !isAccountEmpty && !isPasswordEmpty && !isPasswordConfirmEmpty);
    }

    /**
     * Fetches a server key, then encrypts the key concatenated with the new password through LatM
     * and passes both results to resetPassword; only the success path is overridden here.
     */
    public final void getEncrypt(ResetPwdApi resetPwdApi, String newPsd) {
        EncryptApi encryptApi = new EncryptApi();
        HttpEngine.getRequest(RetrievePwdActivity.this, encryptApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                String encryptKey = result.getData();
                String ep = LatM.getInstance().ep(RetrievePwdActivity.this, encryptKey + newPsd);
                resetPassword(resetPwdApi, ep, encryptKey, newPsd);
            }
        });
    }


    /**
     * The first failing check shows a toast and stops, in this order: account, phone format, code,
     * both passwords non-empty, length, then equality.
     */
    public final void submitResetPassword() {
        String newPsd = mBinding.inputPass.getPassword();
        String newPsdAgain = mBinding.inputPassConfirm.getPassword();
        String verifyCode = mBinding.etVerificationCode.getText().toString();
        ResetPwdApi resetPwdApi = new ResetPwdApi();
        resetPwdApi.setType(3);
        String account = mBinding.etPhone.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showResource(R.string.retrieve_pwd_mode_phone_hint);
            return;
        }


        // Uses the same prefix-specific mobile check as the send path, and only in phone mode.
        if (retrieveMode == 3 && areaCode.equals(StringDecoder._se_v1("").intern()) && !RegexUtils.isMobileExact(account)) {
            ToastUtil.showResource(R.string.login_tips_error_phone);
            return;
        }

        //验证码
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showResource(R.string.code_empty);
            return;
        }

        //新密码
        if (TextUtils.isEmpty(newPsd)) {
            ToastUtil.showMessage(getString(R.string.register_user_error));
            return;
        }

        //确认密码
        if (TextUtils.isEmpty(newPsdAgain)) {
            ToastUtil.showMessage(getString(R.string.register_user_error));
            return;
        }

        if (!RegexUtil.isValidLength(newPsd) || !RegexUtil.isValidLength(newPsdAgain)) {
            ToastUtil.showMessage(getString(R.string.hint_error_pwd_length));
            return;
        }

        if (!newPsd.equals(newPsdAgain)) {
            ToastUtil.showMessage(getString(R.string.hint_error_pass));
            return;
        }

        // The login type sent is the current retrieveMode from phoneWatcher, not the launch value.
        resetPwdApi.setCode(verifyCode)
                .setLoginInfo(account)
                .setLoginType(retrieveMode)
                .setAreaCode(areaCode);

        // The reset request is sent only after the key request succeeds.
        getEncrypt(resetPwdApi, newPsd);


    }

    //提交密码
    public final void resetPassword(ResetPwdApi resetPwdApi, String ep, String encryptKey, String pwd) {
        // The server receives the key alongside the encrypted password so it can match the two.
        resetPwdApi.setEncryptKey(encryptKey)
                .setUserPw(ep);

        HttpEngine.postRequest(RetrievePwdActivity.this, resetPwdApi, new SimpleHttpCallback<HttpData<LoginModel>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<LoginModel> result) {
                // Headers are refreshed first, then the new token is added under the same header
                // name to both HTTP clients before the model is saved and the login listener gets
                // the plain password; null data shows a generic failure toast.
                if (result.getData() != null) {

                    //刷新请求头数据
                    HttpEngine.refreshHeaders();
                    EasyConfig config = EasyConfig.getInstance();
                    String token = result.getData().getToken();
                    String tokenKey = StringDecoder._se_v1("").intern();
                    config.addHeader(tokenKey, token);
                    TcpHttpClient.addCommonHeader(tokenKey, result.getData().getToken());
                    SpManager.getInstance().saveLoginModel(result.getData());
                    LoginUtils.getInstance().getLoginListening().onLoginSuccess(RetrievePwdActivity.this, pwd);
                    KeyboardUtils.hideSoftInput(RetrievePwdActivity.this);//收起键盘
                } else {
                    ToastUtil.showMessage(getString(R.string.common_operate_fail));
                }

            }

        });
    }

}

/*
 * Lets the user point the app at a server in one of two ways: through an identifier on the first
 * tab, raced by EnterpriseManagerEX, or through a domain and optional port on the second tab, via
 * DirectManager. On success it saves the boot info, reinitializes HttpEngine, and then either
 * reuses the stored login or restarts LoginActivity. Both connect paths share a loading dialog and
 * a 20-second main-looper timeout: startTimeout clears timedOut and posts onConnectTimeout, and
 * each callback cancels the timer and drops its result if the timeout already fired. Boot error
 * lists published on a LiveDataBus channel accumulate in cachedList, which every connect attempt
 * clears. showCheckFailedDialog hands that list to UrlCheckActivity. A background network probe
 * fills tvNetCheck, and five quick taps on the version label export recent records.
 */
package com.alneno.login.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.dradario.network.entity.RaceOssResultEntity;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.drasano.code.ErrorCodeBuilder;
import com.drasano.util.PublicIPUtils;
import com.drasano.util.Utils;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.alneno.base.BuildConfig;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.activity.NetworkDetectionActivity;
import com.alneno.base.activity.ScanActivity;
import com.alneno.base.connect.ConnectionRecoveryCoordinator;
import com.alneno.base.racing.direct.DirectManager;
import com.alneno.base.racing.enterprise.EnterpriseManagerEX;
import com.alneno.base.racing.interfaces.DirectCallback;
import com.alneno.base.racing.interfaces.RacingCallback;
import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.RegexUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.CacheErrorPopup;
import com.alneno.base.view.NoEmptyTextWatcher;
import com.alneno.base.view.ShowDialog;
import com.alneno.base.view.SpaceInputFilter;
import com.alneno.jimsdk.dynamic.IDNodeCache;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.LoganExtInfoUtil;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.NetworkUtils;
import com.alneno.login.R;
import com.alneno.login.bean.NetTestBean;
import com.alneno.login.databinding.ActivityUrlSettingBinding;
import com.alneno.login.view.dialog.HelpDialog;

import java.util.ArrayList;
import java.util.List;

public class UrlSettingActivity extends BaseActivity<ActivityUrlSettingBinding> {
    public HelpDialog helpDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask;
    /**
     * Set by onConnectTimeout and read by both connect callbacks so that a result arriving after
     * the 20-second limit is ignored; startTimeout resets it to false.
     */
    public volatile boolean timedOut;
    /**
     * Error entries gathered from the bus since the last connect attempt. connectByDomain and
     * connectByEnterprise clear it before sending a request, and showCheckFailedDialog passes a
     * copy of it on.
     */
    public List cachedList = new ArrayList();

    @Override
    public void onDestroy() {
        // Removes the pending timeout runnable from the main-looper handler so it cannot fire
        // after this activity is gone.
        cancelTimeout();
        super.onDestroy();
        helpDialog = null;
    }

  public CacheErrorPopup cacheErrorPopup;
  @Override
  public void initView() {
    setViewNavigationHeight(mBinding.getRoot());
    mBinding.et.setFilters(new InputFilter[]{new SpaceInputFilter()});
    // Tab index 0 is the identifier input (et) and index 1 is the domain/IP input (ipLayout);
    // onSureClicked, onTabSelected and prefillFromIntent all rely on these positions.
    mBinding.tab.addTab(mBinding.tab.newTab());
    mBinding.tab.getTabAt(0).setText(R.string.login_server_title);
    mBinding.tab.addTab(mBinding.tab.newTab());
    mBinding.tab.getTabAt(1).setText(R.string.login_server_domain);
    mBinding.tab.getTabAt(0).select();
    mBinding.serverExplainTv.setText(getString(R.string.server_setting_tip));
    String language = getString(R.string.login_language);
    mBinding.language.setText(language);
    mBinding.tvVersion.setText(H9036c7ab._se_v1("").intern() + AppUtils.getAppVersionName());

    // Runs the network probe once on entry so tvNetCheck shows results without a tap.
    runNetCheck();
  }

  @Override
  public void onEvent() {
    final View rootView = getWindow().getDecorView().getRootView();
    // Detects the soft keyboard from the gap between screen height and the visible frame. For
    // example, a 2000px screen with a 1200px visible frame gives 800, which exceeds 100dp (300px
    // at density 3), so scanTv gets 800px bottom padding and the scroll view scrolls by 800. A
    // smaller gap removes the padding and scrolls back to the top.
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int heightDifference = screenHeight - rect.height();
        if (heightDifference > DensityUtil.dip2px(UrlSettingActivity.this, 100)) {
          mBinding.scanTv.setPadding(0, 0, 0, heightDifference);
          mBinding.svView.smoothScrollBy(0, heightDifference);
        } else {
          mBinding.scanTv.setPadding(0, 0, 0, 0);
          mBinding.svView.smoothScrollTo(0, 0);
        }
      }
    });

    // One watcher serves both et and ipEt, so onTextChanged has to work out which field raised the
    // change.
    mBinding.et.addTextChangedListener(inputWatcher);
    mBinding.ipEt.addTextChangedListener(inputWatcher);
    click(mBinding.language, view -> openLanguageSettings(view));
    click(mBinding.help, view -> showHelpDialog(view));
    click(mBinding.setting, view -> openSettings(view));
    click(mBinding.btProxy, view -> openProxySettings(view));
    click(mBinding.sure, view -> onSureClicked(view));
    mBinding.et.addTextChangedListener(new NoEmptyTextWatcher(mBinding.et));
    click(mBinding.scanTv, view -> openScanner(view));
    mBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Recomputes the enabled state of sure from the field that becomes visible, because
        // afterTextChanged only runs on edits and would otherwise leave the other field's state.
        if (tab.getPosition() == 0) {
          mBinding.ipLayout.setVisibility(View.GONE);
          mBinding.et.setVisibility(View.VISIBLE);
          mBinding.sure.setEnabled(!TextUtils.isEmpty(mBinding.et.getText().toString()));
        } else {
          mBinding.ipLayout.setVisibility(View.VISIBLE);
          mBinding.et.setVisibility(View.GONE);
          mBinding.sure.setEnabled(!TextUtils.isEmpty(mBinding.ipEt.getText().toString()));
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    mBinding.tvVersion.setOnClickListener(view -> onVersionClicked(view));
    click(mBinding.tvNetCheck, view -> onNetCheckClicked(view));
    //诊断设置页
    click(mBinding.btNetworkDetection, view -> onNetworkDetectionClicked(view));
    // Runs after the tab listener is attached, so selecting tab 1 here also switches field
    // visibility through onTabSelected.
    prefillFromIntent();
    // 检测时各项结果经总线发来，收集起来供失败时查看
    LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).observe(this, value -> collectBootErrors(value));
  }

  /**
   * 收集检测发布的结果（BootErrorInfo 列表的 JSON）
   */
  public final void collectBootErrors(Object value) {
    try {
      // The value arrives as a JSON array; a null value becomes the text "null", which parses to a
      // null list and is skipped. Malformed JSON throws, is logged, and adds nothing.
      List<BootErrorInfo> list = GsonUtils.getGson().fromJson(String.valueOf(value), new TypeToken<List<BootErrorInfo>>() {
      }.getType());
      if (list != null) {
        cachedList.addAll(list);
      }
    } catch (Exception e) {
      Logger.logWarn(e.getMessage());
    }
  }

  /**
   * 检测失败：弹窗提示，确定后查看各项检测结果
   */
  public final void showCheckFailedDialog(CharSequence message) {
    UrlConfirmListener listener = new UrlConfirmListener();
    // Copies cachedList so the dialog keeps this attempt's entries even if a later attempt clears
    // the list.
    listener.errorInfos = new ArrayList(cachedList);
    listener.activity = this;
    new ShowDialog.Builder(this)
            .setTitle(getString(R.string.boot_im_connect_title))
            .setContent(message)
            .setConfirmText(getString(R.string.url_check_details))
            .setListener(listener)
            .build()
            .show();
  }

  private void openLanguageSettings(View v) {
    Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("").intern());
    intent.putExtra(H9036c7ab._se_v1("").intern(), false);
    startActivity(intent);
  }

  private void showHelpDialog(View v) {
    helpDialog = new HelpDialog(this);
    helpDialog.show();
  }

  private void openSettings(View v) {
    SettingActivity.start(this);
  }

  /**
   * 跳转到代理设置页面
   */
  private void openProxySettings(View v) {
    ProxySettingActivity.start(this);
  }

  private void onSureClicked(View v) {
    // Tab 0 sends the trimmed identifier to the enterprise path. Tab 1 reports the domain as a
    // license with true, and connectByDomain then validates its format.
    if (mBinding.tab.getSelectedTabPosition() == 0) {
      String input = mBinding.et.getText().toString().trim();
      if (TextUtils.isEmpty(input)) {
        ToastUtil.show(R.string.server_setting_title);
      } else {
        connectByEnterprise(input);
      }
    } else {
      String domain = mBinding.ipEt.getText().toString().trim();
      if (TextUtils.isEmpty(domain)) {
        ToastUtil.show(R.string.server_setting_input_domain);
      } else {
        LoganExtInfoUtil.reportLicense(domain, true);
        connectByDomain(domain);
      }
    }
  }

  private void openScanner(View v) {
    ScanActivity.startWithFlag(this, true);
  }

  public int clickCount = 0; // 计数器
  public long lastClickTime = 0; // 上次点击时间
  public final int clickThreshold = 5; // 触发动作的点击次数阈值
  public final long clickIntervalMs = 3000; // 点击间隔时间阈值（毫秒）

  private void onVersionClicked(View v) {
    long currentTime = System.currentTimeMillis();

    // The interval is measured from the previous tap, not the first. For example, taps at 0, 1000,
    // 2500, 4000 and 5500 ms count 1 to 5 and trigger an export, while any gap of 3000 ms or more
    // restarts the count at 1. The count is reset only when the export task ends.
    if (currentTime - lastClickTime < clickIntervalMs) {
      clickCount++;
    } else {
      clickCount = 1; // 超过时间间隔，重置计数器
    }
    lastClickTime = currentTime;
    Logger.logDebug(String.format("", clickCount, lastClickTime));
    if (clickCount >= clickThreshold) {
      exportRecords();
    }
  }
  private void onNetCheckClicked(View v) {
    runNetCheck();
  }
  private void onNetworkDetectionClicked(View v) {
    // Passes an empty string when et has no text.
    NetworkDetectionActivity.launchActivity(this, mBinding.et.getText()==null ? "" : mBinding.et.getText().toString().trim(), true);
  }

  private void exportRecords() {
    // Joins the recent record lines with a separator and compresses them to Base64 on a cached
    // background thread. The callbacks then hide the dialog, show the result in a popup, and zero
    // clickCount on every outcome.
    ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
      @Override
      public String doInBackground() {
        StringBuilder sb = new StringBuilder();
        List<String> exportRecords = new ArrayList<>(RecordHelper.getInstance().getRecentMessages());
        for (String line : exportRecords) {
          sb.append(line).append(H9036c7ab._se_v1("").intern());
        }
        return Utils.compressToBase64(sb.toString(), false);
      }

      @Override
      public void onSuccess(String result) {
        hideDialog();
        showCacheErrorPopup(result);
        clickCount = 0;
      }

      @Override
      public void onCancel() {
        super.onCancel();
        hideDialog();
        clickCount = 0;
      }

      @Override
      public void onFail(Throwable t) {
        hideDialog();
        clickCount = 0;
      }
    });
  }

  private void showCacheErrorPopup(String message) {
    // Only one popup is shown at a time; taps while it is visible do nothing.
    if (cacheErrorPopup != null && cacheErrorPopup.isShow()) return;
    this.cacheErrorPopup = new CacheErrorPopup(this, message);
    new XPopup.Builder(this).m(false)
            .k(false)
            .e(cacheErrorPopup)
            .show();
  }

  public TextWatcher inputWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Takes just the characters inserted by this change: typing "a" at position 3 gives start 3
      // and count 1, so "a". A deletion gives count 0 and an empty string, which skips the check.
      String addText = s.subSequence(start, count + start).toString();
      if (!TextUtils.isEmpty(addText)) {
        String pattern = H9036c7ab._se_v1("").intern();
        if (!addText.matches(pattern)) {
          // 移除不符合规则的新输入内容（域名与IP输入框共用此监听，改回正在输入的那一个）
          String result = s.toString().replace(addText, "");
          // s is the field's own Editable, so the identity test picks ipEt when ipEt is edited and
          // et otherwise. The cursor is then moved to the end of the corrected text.
          EditText field = s == mBinding.ipEt.getText() ? mBinding.ipEt : mBinding.et;
          field.setText(result);
          field.setSelection(field.getText().length());
        }
      }
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Tracks whichever field changed last, independent of the selected tab.
      mBinding.sure.setEnabled(editable != null && !TextUtils.isEmpty(editable));
    }
  };

  private void cacheOssNodes(BootInfo bootInfo, String ip) {
    // Any missing link in the boot info chain, or an empty key, means nothing is cached and the
    // inputs are logged.
    if (bootInfo == null || bootInfo.getOssInfo() == null || bootInfo.getOssInfo().getEndpoints() == null || bootInfo.getOssInfo().getEndpoints().getHttp() == null || TextUtils.isEmpty(ip)) {
      Logger.warn(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bootInfo + H9036c7ab._se_v1("").intern() + ip);
      return;
    }
    List<RaceOssResultEntity.NodeInfo> ipList = bootInfo.getOssInfo().getEndpoints().getHttp().getIpList();
    List<RaceOssResultEntity.NodeInfo> dnsList = bootInfo.getOssInfo().getEndpoints().getHttp().getDnsList();
    // Merges the IP list first and the DNS list second, then stores the node IPs under the entered
    // address with the OSS refresh interval.
    List<RaceOssResultEntity.NodeInfo> isp = new ArrayList<>();
    if (ipList != null) {
      isp.addAll(ipList);
    }
    if (dnsList != null) {
      isp.addAll(dnsList);
    }
    List<String> ipStr = new ArrayList<>();
    for (RaceOssResultEntity.NodeInfo nodeInfo : isp) {
      ipStr.add(nodeInfo.getIp());
    }
    IDNodeCache.getInstance().putNodes(ip, ipStr, bootInfo.getOssInfo().getInterval());
  }

  /**
   * 从外部传入的字符串中预填充输入框
   */
  public final void prefillFromIntent() {
    Intent intent = getIntent();
    // A missing intent, missing extra, or blank text leaves the fields untouched.
    String raw = intent == null ? null : intent.getStringExtra(H9036c7ab._se_v1("").intern());
    if (TextUtils.isEmpty(raw)) {
      return;
    }

    raw = raw.trim();
    if (TextUtils.isEmpty(raw)) {
      return;
    }

    int firstColonIndex = raw.indexOf(':');
    boolean hasHostMarker = raw.contains(H9036c7ab._se_v1("").intern());
    boolean shouldSplitHostPort = hasHostMarker
            || (firstColonIndex > 0 && firstColonIndex == raw.lastIndexOf(':'));
    if (!shouldSplitHostPort) {
      mBinding.tab.getTabAt(0).select();
      mBinding.et.setText(raw);
      mBinding.et.setSelection(raw.length());
    } else {
      int lastColonIndex = raw.lastIndexOf(':');
      String ip = raw;
      String port = "";
      if (lastColonIndex > 0 && lastColonIndex == firstColonIndex) {
        ip = raw.substring(0, lastColonIndex);
        port = raw.substring(lastColonIndex + 1);
      }

      mBinding.tab.getTabAt(1).select();
      mBinding.ipEt.setText(ip);
      mBinding.ipEt.setSelection(ip.length());
      if (!TextUtils.isEmpty(port)) {
        mBinding.portEt.setText(port);
        mBinding.portEt.setSelection(port.length());
      }
    }

    // Enables sure directly, because the prefill may land in a field whose watcher state does not
    // match the selected tab.
    mBinding.sure.setEnabled(true);
    Logger.logDebug(H9036c7ab._se_v1("").intern() + raw);
  }

  public final void connectByDomain(String domain) {
    // The port is optional; an empty port leaves the saved address as the bare domain.
    String port = mBinding.portEt.getText().toString().trim();
    if (TextUtils.isEmpty(domain) || !RegexUtil.isValidAddress(domain)) {
      ToastUtil.show(R.string.server_setting_input_domain);
      return;
    }


    // The account key is read before the request so tryReuseLogin compares against the state from
    // before this connection.
    final String oldAccount = SpManager.getInstance().getCurrentAccountKey();
    cachedList.clear();
    showLoadingDialog("");
    // The timer starts before the request so that even a callback that never arrives ends in
    // onConnectTimeout.
    startTimeout();
    DirectManager.getInstance().requestBootInfoWithSuffix(getApplicationContext(), domain, port, new DirectCallback() {
      @Override
      public void onBootInfo(BootInfo bootInfo) {
        // The timer is cancelled first. If it already fired, onConnectTimeout has already
        // dismissed the dialog and shown the toast, so the result is dropped.
        cancelTimeout();
        if (timedOut) {
          Logger.i("");
          return;
        }
        hideDialog();
        LoganHelper.getInstance().getConfig().setExtraInfo(domain);
        // The domain is recorded and saved as the input address even when the boot info then turns
        // out to lack config.
        RecordHelper.getInstance().getServerRecorder().record(domain, true);
        SpManager.getInstance().saveInputAddress(domain);
        if (bootInfo.getConfigInfo() == null) {
          ToastUtil.show(R.string.network_error_check_network);
          Logger.logException("");
          showCheckFailedDialog(getString(R.string.network_error_check_network));
          return;
        }
        // Builds the stored address: the domain alone, or the domain, a separator string and the
        // port when a port was entered.
        StringBuilder fullDomain = new StringBuilder(domain);
        if (!TextUtils.isEmpty(port)) {
          fullDomain.append(H9036c7ab._se_v1("").intern()).append(port);
        }
        String targetDomain = fullDomain.toString();

        SpManager.getInstance().saveServerAddress(targetDomain);
        SpManager.getInstance().saveInputAddress(targetDomain);
        // Marks the session as direct; the enterprise path sets this flag to false.
        com.alneno.jimsdk.utils.SpManager.getInstance().setDirectConnect(true);
        SpManager.getInstance().saveBootInfo(bootInfo);
        //初始化 Http
        HttpEngine.reset();
        HttpEngine.initialize(UrlSettingActivity.this, bootInfo.getConfigInfo().getUrl());
        EnterpriseManagerEX.getInstance().start(bootInfo.getConfigInfo().getUrl());
        SpManager.getInstance().setExpireMillis(bootInfo.getConfigInfo().getGroupMessageInterval());
        LoganExtInfoUtil.reportDefaultInfo();
        // 优先走恢复路径：若地址相同且存在登录态，直接复用登录态
        if (tryReuseLogin(oldAccount, targetDomain, true)) {
          return;
        }
        connectIm(bootInfo, true);
        restartLoginActivity();
      }
    });
  }
  public final void onConnectTimeout() {
    // The runnable has now run, so the reference is dropped. If the activity is finishing,
    // timedOut stays false and the UI is left alone.
    timeoutTask = null;
    if (isFinishing() || isDestroyed()) {
      return;
    }
    timedOut = true;
    // Uses the forced hide to close the loading dialog.
    hideDialogForce();

    ToastUtil.show(R.string.network_error_check_network);
    Logger.logException(H9036c7ab._se_v1("").intern());
  }

  public final void startTimeout() {
    cancelTimeout();
    timedOut = false;
    // 20 秒内无结果则视为超时
    timeoutTask = this::onConnectTimeout;
    // 20000 ms on the main looper, so onConnectTimeout runs on the UI thread.
    handler.postDelayed(timeoutTask, 20000);
  }

  public final CharSequence getErrorMessage(ErrorCodeBuilder.ErrorCodeInfo errorInfo, String racingErrorMessage) {
    String errorType = errorInfo.getErrorTypeCode();
    // The listed type codes all collapse to the generic check-network message; any other code uses
    // the error info's own description combined with the racing message.
    if (H9036c7ab._se_v1("").intern().equals(errorType)
            || H9036c7ab._se_v1("").intern().equals(errorType)
            || H9036c7ab._se_v1("").intern().equals(errorType)
            || H9036c7ab._se_v1("").intern().equals(errorType)
            || H9036c7ab._se_v1("").intern().equals(errorType)
            || H9036c7ab._se_v1("").intern().equals(errorType)
            || H9036c7ab._se_v1("").intern().equals(errorType)) {
      return getString(R.string.network_error_check_network);
    }
    return errorInfo.getSimpleDescription(racingErrorMessage);
  }

  public final void cancelTimeout() {
    // Does nothing when no timeout is pending, so startTimeout and onDestroy can call it
    // unconditionally.
    if (timeoutTask != null) {
      handler.removeCallbacks(timeoutTask);
      timeoutTask = null;
    }
  }

  public final void connectIm(BootInfo bootInfo, boolean fromDirect){
    // The direct-mode flag is set before the TCP address and list from the boot info are handed to
    // the connection manager.
    OIM.getInstance().setDirectMode(fromDirect);
    OIM.getInstance().getConnectionManager().setTcpAddresses(bootInfo.getTcpAddress(), bootInfo.getTcpList());
  }

  public final void connectByEnterprise(String domain) {
    // The lower-cased identifier is used for every report, save and record, and for the reuse
    // comparison.
    final String domainTmp = domain.toLowerCase();
    final String oldAccount = SpManager.getInstance().getCurrentAccountKey();
    cachedList.clear();
    showLoadingDialog("");
    startTimeout();
    LoganExtInfoUtil.reportLicense(domainTmp, false);
    Logger.i(H9036c7ab._se_v1("").intern() + NetworkUtils.isNetworkConnected() + H9036c7ab._se_v1("").intern() + com.blankj.utilcode.util.NetworkUtils.getNetworkType());
    EnterpriseManagerEX.getInstance().connectSimple(getApplicationContext(), domainTmp, true, new RacingCallback() {
      @Override
      public void onRacingResult(BootInfo bootInfo, List list, String message, ErrorCodeBuilder.ErrorCodeInfo errorInfo) {
        cancelTimeout();
        if (timedOut) {
          Logger.i(H9036c7ab._se_v1("").intern());
          return;
        }

        SpManager.getInstance().saveInputAddress(domainTmp);
        LoganHelper.getInstance().getConfig().setExtraInfo(domainTmp);
        RecordHelper.getInstance().getServerRecorder().record(domainTmp, false);

        hideDialog();
        Logger.i(H9036c7ab._se_v1("").intern() + NetworkUtils.isNetworkConnected() + H9036c7ab._se_v1("").intern() + com.blankj.utilcode.util.NetworkUtils.getNetworkType());
        // On error it shows a toast, reruns the network probe, and opens the failure dialog with
        // the error text and the collected cachedList; the flag, address and boot info are not
        // updated.
        if (errorInfo != null) {
          ToastUtil.showText(getErrorMessage(errorInfo, message));
          runNetCheck();
          showCheckFailedDialog(getErrorMessage(errorInfo, message));
          return;
        }
        com.alneno.jimsdk.utils.SpManager.getInstance().setDirectConnect(false);
        SpManager.getInstance().saveServerAddress(domainTmp);

        // OSS nodes are cached under the identifier only when HttpClient reports TCP as disabled.
        if (!HttpClient.getTcpEnabled()) {
          cacheOssNodes(bootInfo, domainTmp);
        }
        HttpEngine.reset();
        // A null config or a bad URL throws inside initialize's argument or call. The listed
        // exceptions stop EnterpriseManagerEX, show an error, and return before the boot info is
        // saved.
        try {
          HttpEngine.initialize(UrlSettingActivity.this, bootInfo.getConfigInfo().getUrl());
        } catch (IllegalArgumentException | NullPointerException | ClassCastException |
                 StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException |
                 UnsupportedOperationException exception) {
          EnterpriseManagerEX.getInstance().stop();
          ToastUtil.showError(R.string.error_http_init);
          return;
        }
        SpManager.getInstance().saveBootInfo(bootInfo);
        EnterpriseManagerEX.getInstance().start(bootInfo.getConfigInfo().getUrl());
        SpManager.getInstance().setExpireMillis(bootInfo.getConfigInfo().getGroupMessageInterval());
        LoganExtInfoUtil.reportDefaultInfo();
        if (tryReuseLogin(oldAccount, domainTmp, false)) {
          return;
        }
        restartLoginActivity();
        connectIm(bootInfo, false);
      }
    });
  }

  public final void runNetCheck() {
    // When the build flag is off, the label is cleared and no probe runs.
    if (!BuildConfig.NET_CHECK_ENABLED) {
      mBinding.tvNetCheck.setText("");
      return;
    }

    mBinding.tvNetCheck.setText(H9036c7ab._se_v1("").intern());
    ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
      @Override
      public String doInBackground() {
        // TAG is the fallback text used when the public IP lookup returns empty or throws.
        final String TAG =  H9036c7ab._se_v1("").intern();
        NetTestBean netTestBean = new NetTestBean();
        // Fills NetTestBean with the connected, airplane, Wi-Fi, proxy, VPN, DNS and network-type
        // results, then returns it as JSON for the label.
        netTestBean.c = com.blankj.utilcode.util.NetworkUtils.isConnected();
        netTestBean.airplane = NetworkUtils.isAirplaneModeOn(getApplicationContext());
        netTestBean.wa = com.blankj.utilcode.util.NetworkUtils.isWifiAvailable();
        netTestBean.bp = com.blankj.utilcode.util.NetworkUtils.isBehindProxy();
        netTestBean.vpn = com.blankj.utilcode.util.NetworkUtils.isUsingVPN();
        netTestBean.dns = com.blankj.utilcode.util.NetworkUtils.isAvailableByDns(H9036c7ab._se_v1("").intern());
        netTestBean.nt = com.blankj.utilcode.util.NetworkUtils.getNetworkType().toString();
        try {
          String ip = PublicIPUtils.getInstance().fetchPublicIp();
          netTestBean.ip = TextUtils.isEmpty(ip) ? TAG : ip;
        } catch (Exception e) {
          netTestBean.ip = TAG;
        }
        return GsonUtils.getGson().toJson(netTestBean);
      }

      @Override
      public void onSuccess(String result) {
        mBinding.tvNetCheck.setText(TextUtils.isEmpty(result) ? H9036c7ab._se_v1("").intern() : result);
      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onFail(Throwable t) {
        // The failure text is a fixed prefix, followed by the throwable when there is one.
        String msg = H9036c7ab._se_v1("").intern() + (t != null ? H9036c7ab._se_v1("").intern() + t : "");
        mBinding.tvNetCheck.setText(msg);
      }
    });
  }

  /**
   * 尝试复用现有登录态
   */
  public final boolean tryReuseLogin(String oldAccount, String domain, boolean isByDomain) {
    // 优先走恢复路径：若地址相同且存在登录态，直接复用登录态
    LoginModel loginInfo = SpManager.getInstance().getLoginModel();
    // Reuse requires the stored account key to equal the target address (ignoring case, both
    // non-empty) and a stored login model with a non-empty UID.
    boolean sameAccount = !TextUtils.isEmpty(oldAccount) && !TextUtils.isEmpty(domain) && oldAccount.equalsIgnoreCase(domain);
    boolean hasToken = loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserUID());
    if (!sameAccount || !hasToken) {
      return false;
    }
    Logger.i(H9036c7ab._se_v1("").intern() + domain);
    hideDialog();
    // Opens the target activity by class name in this package, finishes this screen, and then
    // starts connection recovery with the address and the path flag.
    Intent intent = new Intent();
    intent.setClassName(getPackageName(), H9036c7ab._se_v1("").intern());
    startActivity(intent);
    finish();
    ConnectionRecoveryCoordinator.getInstance().start(getApplicationContext(), domain, isByDomain);
    return true;
  }

  public final void restartLoginActivity() {
    // Clears the login model and cache only when a model exists. It then finishes any open
    // LoginActivity, starts a new one, and finishes this screen.
    if (SpManager.getInstance().getLoginModel() != null) {
      SpManager.getInstance().clearLoginModel();
      SpManager.getInstance().clearLoginCache();
    }
    ActivityUtils.finishActivity(LoginActivity.class);
    ActivityUtils.startActivity(this, LoginActivity.class);
    finish();
  }
}

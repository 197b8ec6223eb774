/*
 * Runs a staged network diagnosis and shows each stage as a collapsible row with its log lines, a
 * state icon and a summary text. resetPage picks the row layout from the launch extras and the
 * DNS1 build config. The bottom button toggles between startCheck and resetPage.
 * ConnectCheckManager reports each step to checkListener, which posts work to the UI thread. Each
 * stage's onCheckFinish marks its row, then starts the next stage: network first, then node, DNS
 * and navigation, or server, ending in showResult. The probe fields and elapsedTicker keep the
 * live probe line on the network row updated with a running timer.
 */
package com.alneno.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradario.network.ConnectCheckManager;
import com.dradario.network.dns1.Dns1Config;
import com.dradario.network.entity.CheckBaseEntity;
import com.dradario.network.entity.CheckBaseEntity.ConnectCheckResultEntity;
import com.dradario.network.entity.CheckDNSEntity;
import com.dradario.network.entity.CheckNavEntity;
import com.dradario.network.entity.CheckNetworkEntity;
import com.dradario.network.entity.CheckNodeEntity;
import com.dradario.network.entity.CheckServerEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.util.Utils;
import com.dradario.network.interfaces.ConnectCheckListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.alneno.base.R;
import com.alneno.base.adapter.NetworkDetectionAdapter;
import com.alneno.base.databinding.ActivityNetworkDetectionBinding;
import com.alneno.base.entity.NetworkDetectionEntity;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.SpManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 网络监测
 */
public class NetworkDetectionActivity extends BaseActivity<ActivityNetworkDetectionBinding> {
    /**
     * List adapter for the stage rows; it is replaced wholesale by resetPage and read by every
     * state and content update.
     */
    public NetworkDetectionAdapter adapter;

    /**
     * Enterprise name from the launch intent; it may be empty, and that decides whether the server
     * row exists and whether the navigation stage leads on to a server check.
     */
    public String enterpriseName;

    /**
     * When DNS1 is not enabled, true adds the domain-resolution and navigation stages between the
     * network and server stages.
     */
    public boolean domainResolveEnabled;

    /**
     * 是否在检测中
     */
    public boolean running = false;

    /**
     * Read once in initView from the build config; when true, DNS and navigation events go to the
     * node row (see mapDisplayType) and the node path replaces the DNS path.
     */
    public boolean dns1Enabled = false;

    /**
     * Result of Dns1Config.isValidLabel for the enterprise name; with DNS1 enabled and no match,
     * only the network row is built and the run ends after the network stage.
     */
    public boolean dns1Match = false;

    /**
     * Main-looper handler, so elapsedTicker runs on the UI thread and can touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * SystemClock.elapsedRealtime value when the current probe began; it is not affected by
     * wall-clock changes.
     */
    public long probeStartTime = 0L;

    /**
     * URL of the probe in progress, never null (onProbeStart turns a missing URL into an empty
     * string).
     */
    public String probeUrl = "";

    /**
     * Position of the current probe, shown together with probeTotal in the live line; both come
     * from the probe-start event.
     */
    public int probeIndex = 0;

    public int probeTotal = 0;

    /**
     * Gate for elapsedTicker; only onProbeStart sets it, and stopProbe clears it.
     */
    public boolean probing = false;

    /**
     * Every 200 ms, rewrites the last line of the network row and the summary text with the time
     * since probeStartTime, then posts itself again. It stops once probing is false or stopProbe
     * removes the pending post. It rewrites rather than appends, so it relies on onProbeStart
     * having added the line first.
     */
    public final Runnable elapsedTicker = new Runnable() {
        @Override
        public void run() {
            // Guards against a post that was queued before stopProbe ran, so a finished probe's
            // line is not overwritten.
            if (!probing) return;
            String elapsed = formatElapsed(SystemClock.elapsedRealtime() - probeStartTime);
            String content = getString(R.string.network_detection_probe_running,
                    probeUrl, probeIndex, probeTotal, elapsed);
            adapter.updateLastContent(1, content, true);
            mBinding.tvType.setText(getString(R.string.network_detection_loading_elapsed, elapsed));
            handler.postDelayed(this, 200L);
        }
    };

    /**
     * Builds the intent with two extras whose keys come from StringDecoder; initView must read
     * them back with the same keys and types, or the name arrives null and the flag false.
     */
    public static void launchActivity(Context context, String enterpriseName, boolean domainResolveEnabled) {
        Intent intent = new Intent(context, NetworkDetectionActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), enterpriseName);
        intent.putExtra(StringDecoder._se_v1("").intern(), domainResolveEnabled);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Reads the launch extras and DNS1 settings before the adapter exists; resetPage, run
        // later from onEvent, uses these fields to choose the rows.
        setViewNavigationHeight(mBinding.getRoot());

        enterpriseName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        domainResolveEnabled = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        dns1Enabled = Dns1Config.fromBuildConfig().enabled;
        // Checked on every launch, even when DNS1 is disabled; the value is only used when
        // dns1Enabled is true.
        dns1Match = Dns1Config.isValidLabel(enterpriseName);

        setTitle(getString(R.string.network_detection_title));
        // The enterprise label stays in its layout visibility when no name was passed.
        if (!TextUtils.isEmpty(enterpriseName)) {
            mBinding.tvEnterprise.setVisibility(View.VISIBLE);
            mBinding.tvEnterprise.setText(getString(R.string.network_detection_enterprise, enterpriseName));
        }

        adapter = new NetworkDetectionAdapter(R.layout.item_network_detection, XPopupUtils.D(this));
        mBinding.rvNetworkDetection.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.btNext, this::onNextClick);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Runs after initView has built the adapter; resetPage needs it and the DNS1 fields to be
        // set.
        resetPage(true);
    }

    /**
     * The button is a toggle: while running it aborts (resetPage detaches the listener, so late
     * results are dropped), otherwise it starts a run. showResult also clears running, so the next
     * press after a finished run starts again.
     */
    private void onNextClick(View view) {
        if (running) {
            resetPage(false);
        } else {
            startCheck();
        }
        running = !running;
    }

    /**
     * Clears the stored stage results from any earlier run, attaches the listener, and sets every
     * row to its starting state. Only the network row is set to state 1 and left open; the others
     * go to state 0 and collapsed. Then it sets the probe targets and starts the network stage.
     */
    public final void startCheck() {
        dnsEntity = null;
        nodeEntity = null;
        // The listener must be attached before startNetworkCheck, because resetPage sets it to
        // null and early events would otherwise be lost.
        ConnectCheckManager.getInstance().setListener(checkListener);

        mBinding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_network_detection));
        mBinding.btNext.setText(getString(R.string.network_detection_quit));

        // Mutates the adapter's own entities in place, then hands the same list back through
        // setList so the rows redraw.
        List<NetworkDetectionEntity> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).clearContent();
            boolean show = list.get(i).getType() == 1;
            if (show) {
                list.get(i).setState(1);
            } else {
                list.get(i).setState(0);
            }
            list.get(i).setClose(!show);
        }
        adapter.setList(list);
        // Utils.probeTargets is a static field, assigned here before the network check is started.
        Utils.probeTargets = probeTargetsOf(SpManager.getInstance().getBootInfo());
        ConnectCheckManager.getInstance().startNetworkCheck();
    }

    /**
     * 连通探测的目标：用户设置的服务地址与竞速得到的地址
     */
    public final List<Utils.ProbeTarget> probeTargetsOf(BootInfo bootInfo) {
        List<Utils.ProbeTarget> targets = new ArrayList<>();
        RaceHttpResultEntity configInfo = bootInfo == null ? null : bootInfo.getConfigInfo();
        if (configInfo == null) {
            return targets;
        }
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        // getUrl may return null; the set accepts it, and TextUtils.isEmpty filters it out below.
        urls.add(configInfo.getUrl());
        if (configInfo.getUrlList() != null) {
            urls.addAll(configInfo.getUrlList());
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                targets.add(new Utils.ProbeTarget(Uri.parse(url).getHost(), url, false));
            }
        }
        return targets;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopProbe();
        if (running) {
            resetPage(false);
        }
    }

    @Override
    public void onDestroy() {
        stopProbe();
        ConnectCheckManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * Stops the ticker in two ways: the flag stops a run already dequeued, and removeCallbacks
     * drops the pending post. Call it before starting a new probe so two tickers never run at
     * once.
     */
    public final void stopProbe() {
        probing = false;
        handler.removeCallbacks(elapsedTicker);
    }

    /**
     * Converts milliseconds to seconds as a float; for example, 1534 ms passes 1.534 to the
     * decoded pattern. Locale.US keeps the decimal separator the same on every device.
     */
    public final String formatElapsed(long elapsedMs) {
        return String.format(Locale.US, StringDecoder._se_v1("").intern(), elapsedMs / 1000f);
    }

    /**
     * Tapping a row title collapses or expands it, but only when the row already has log lines;
     * empty rows ignore the tap.
     */
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.ll_title) {
            NetworkDetectionEntity entity = this.adapter.getItem(position);
            if (entity == null || entity.getContentList().isEmpty()) {
                return;
            }
            entity.setClose(!entity.isClose());
            this.adapter.setData(position, entity);
        }
    }

    /**
     * The parameter is a list position, not a row type; callers pass adapter.indexOfType(...), and
     * the range check drops the -1 it returns for a missing row. State 2 is shown for success, 3
     * for failure.
     */
    public final void setItemState(int type, boolean isSuccess) {
        if (type >= 0 && type < adapter.getItemCount()) {
            NetworkDetectionEntity entity = adapter.getItem(type);
            if (entity != null) {
                entity.setState(isSuccess ? 2 : 3);
                adapter.setData(type, entity);
            }
        }
    }

    /**
     * 更新列表状态（有一个成功则成功，全失败显示错误）
     *
     * @param type 列表位置
     */
    public final void updateItemState(int type) {
        // Works on a list position. Position 0 needs every log line to succeed, while every other
        // row passes if any line succeeded. resetPage always puts the network row first, so
        // position 0 is the network row.
        if (type >= 0 && type < adapter.getItemCount()) {
            NetworkDetectionEntity entity = adapter.getItem(type);
            if (entity != null) {
                boolean isSuccess;
                if (type == 0) {
                    isSuccess = entity.allSuccess();
                } else {
                    isSuccess = entity.hasSuccess();
                }
                entity.setState(isSuccess ? 2 : 3);
                adapter.setData(type, entity);
            }
        }
    }

    /**
     * Appends a (text, success) line to the row of the given type. Events for a row type absent
     * from the current layout are dropped silently, for example node events when DNS1 is on
     * without a label match.
     */
    public final void addContentToItem(int itemType, String content, boolean isSuccess) {
        int indexType = adapter.indexOfType(itemType);
        if (-1 != indexType) {
            NetworkDetectionEntity entity = adapter.getItem(indexType);
            if (entity != null) {
                entity.addContent(new Pair<>(content, isSuccess));
                adapter.setData(indexType, entity);
            }
        }
    }

    /**
     * Rebuilds the rows from scratch and detaches the listener, so results still arriving from an
     * aborted run are ignored. The layout depends on the settings: DNS1 on with a match gives
     * network, node, server; DNS1 on without a match gives network only; domain resolution gives
     * network, DNS, navigation, plus server if an enterprise name exists; otherwise network and
     * server.
     */
    public final void resetPage(boolean isFirst) {
        stopProbe();
        ConnectCheckManager.getInstance().setListener(null);
        // nodeEntity is cleared here, but dnsEntity is cleared only in startCheck, and
        // networkEntity is overwritten by the next network result.
        nodeEntity = null;
        List<NetworkDetectionEntity> list = new ArrayList<>();
        list.add(new NetworkDetectionEntity(1, getString(R.string.network_detection_net_connection_status),
                0, true));
        if (dns1Enabled) {
            if (dns1Match) {
                list.add(new NetworkDetectionEntity(5, getString(R.string.network_detection_node_acquisition),
                        0, true));
                list.add(new NetworkDetectionEntity(4, getString(R.string.network_detection_server_connection),
                        0, true));
            }
        } else if (domainResolveEnabled) {
            list.add(new NetworkDetectionEntity(2, getString(R.string.network_detection_domain_name_resolution),
                    0, true));
            list.add(new NetworkDetectionEntity(3, getString(R.string.network_detection_navigation_connection),
                    0, true));
            if (!TextUtils.isEmpty(enterpriseName)) {
                list.add(new NetworkDetectionEntity(4, getString(R.string.network_detection_server_connection),
                        0, true));
            }
        } else {
            list.add(new NetworkDetectionEntity(4, getString(R.string.network_detection_server_connection),
                    0, true));
        }

        adapter.setList(list);
        mBinding.tvResult.setText(getString(R.string.network_detection_title));
        mBinding.tvType.setText(getString(R.string.network_detection_ready));
        // The first build shows the start caption; later resets, after an abort or pause, show
        // retry.
        if (isFirst) {
            mBinding.btNext.setText(getString(R.string.network_detection_start));
        } else {
            mBinding.btNext.setText(getString(R.string.network_detection_retry));
        }
    }

    /**
     * Final step of every path: stops the ticker, clears running so the next press starts a new
     * run, and reports success or the number of failed rows from the adapter.
     */
    public final void showResult() {
        stopProbe();
        running = false;
        int errorCount = adapter.countErrorStates();
        if (errorCount == 0) {
            mBinding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_network_detection_success));
            mBinding.tvType.setText(getString(R.string.network_detection_good));
            mBinding.tvResult.setText(getString(R.string.network_detection_result_good));
        } else {
            mBinding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_network_detection_error));
            mBinding.tvType.setText(getString(R.string.network_detection_bad, "" + errorCount));
            mBinding.tvResult.setText(getString(R.string.network_detection_result_bad));
            // Writes the count into the summary, then colours that count; highlightText must run
            // after setText because it reads the text already in the view.
            highlightText("" + errorCount, R.color.color_F93A2F);
        }
        mBinding.btNext.setText(getString(R.string.network_detection_retry));
    }

    /**
     * Rebuilds the summary text with the first occurrence of highLight shown bold and in the given
     * colour. The span is placed at the position where the highlight is appended, so it covers
     * exactly those characters. For example, "x 3 y" with highlight "3" spans 2 to 3.
     */
    public final void highlightText(String highLight, int color) {
        String valueStr = mBinding.tvType.getText().toString();
        int start = valueStr.indexOf(highLight);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(valueStr.substring(0, start));
        int position = builder.length();
        int end = highLight.length() + position;
        builder.append(highLight);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(color)), position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(valueStr.substring(start + highLight.length()));
        mBinding.tvType.setText(builder);
    }

    /**
     * Stage results kept between callbacks: the navigation stage reads dnsEntity for merging, and
     * the node and DNS stages read the region from networkEntity.
     */
    public CheckDNSEntity dnsEntity;
    public CheckNodeEntity nodeEntity;
    public CheckNetworkEntity networkEntity;

    /**
     * Receives progress and stage-finished events from the manager; onCheckResult hops to the UI
     * thread before touching views, and onCheckFinish drives the stage chain.
     */
    public final ConnectCheckListener checkListener = new ConnectCheckListener() {

        @Override
        public void onCheckResult(ConnectCheckResultEntity entity) {
            runOnUiThread(() -> handleResult(entity));
        }

        // Turns each event code into a log line on a row. Network events go to row 1, node events
        // to row 5 and server events to row 4. DNS and navigation events pass through
        // mapDisplayType, so with DNS1 on they land on the node row. Probe start and end events
        // drive the live timer line instead. Unknown codes are ignored.
        public final void handleResult(ConnectCheckResultEntity entity) {
            int type = entity.getType();
            if (type == ConnectCheckResultEntity.TYPE_NETWORK_PROBE_START) {
                onProbeStart(entity);
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_PROBE_END) {
                onProbeEnd(entity);
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_PERMISSIONS) {
                addContentToItem(1, getString(R.string.network_detection_net_permission_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_INTERNET) {
                addContentToItem(1, getString(R.string.network_detection_net_device_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_CONNECT) {
                addContentToItem(1, getString(R.string.network_detection_net_connect_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_FAIL_PERMISSIONS) {
                addContentToItem(1, getString(R.string.network_detection_net_permission_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_FAIL_INTERNET) {
                addContentToItem(1, getString(R.string.network_detection_net_device_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NETWORK_FAIL_CONNECT) {
                addContentToItem(1, getString(R.string.network_detection_net_connect_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_SUCCESS_INDEPENDENT) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_independent_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_SUCCESS_FIRST) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_first_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_SUCCESS_MAIN) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_main_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_SUCCESS_BACKUP) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_sub_success), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_FAIL_INDEPENDENT) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_independent_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_FAIL_FIRST) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_first_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_FAIL_MAIN) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_main_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_DNS_FAIL_BACKUP) {
                addContentToItem(mapDisplayType(2), getString(R.string.network_detection_dns_sub_fail), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_SUCCESS_NORMAL) {
                // The time taken is turned into a string before formatting, so the resource gets
                // text rather than a number.
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_success,
                        entity.getUrl(), entity.getTimeConsuming() + ""), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_SUCCESS_FALLBACK) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fallback_success,
                        entity.getUrl(), entity.getTimeConsuming() + ""), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_SUCCESS_OSS) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_oss_success,
                        entity.getUrl(), entity.getTimeConsuming() + ""), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_DISABLED) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fail_disabled,
                        entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_TIMEOUT) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fail_timeout,
                        entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_STATE_CODE) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fail_error,
                        entity.getUrl(), entity.getStatusCode()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_DISABLED) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fallback_fail_disabled,
                        entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_TIMEOUT) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fallback_fail_timeout,
                        entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_STATE_CODE) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_fallback_fail_error,
                        entity.getUrl(), entity.getStatusCode()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_OSS_DISABLED) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_oss_fail_disabled,
                        entity.getUrl(), entity.getStatusCode()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_OSS_TIMEOUT) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_oss_fail_timeout,
                        entity.getUrl(), entity.getStatusCode()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NAV_FAIL_OSS_STATE_CODE) {
                addContentToItem(mapDisplayType(3), getString(R.string.network_detection_nav_oss_fail_error,
                        entity.getUrl(), entity.getStatusCode()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_SOURCE_SUCCESS) {
                addContentToItem(5, getString(R.string.network_detection_node_source_success,
                        entity.getUrl(), entity.getStatusCode(), entity.getTimeConsuming() + ""), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_SOURCE_FAIL) {
                addContentToItem(5, getString(R.string.network_detection_node_source_fail, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_SOURCE_NO_NODE) {
                addContentToItem(5, getString(R.string.network_detection_node_source_no_node, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_PROBE_SUCCESS) {
                addContentToItem(5, getString(R.string.network_detection_node_probe_success,
                        entity.getUrl(), entity.getTimeConsuming() + ""), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_PROBE_TIMEOUT) {
                addContentToItem(5, getString(R.string.network_detection_node_probe_timeout, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_PROBE_KEY) {
                addContentToItem(5, getString(R.string.network_detection_node_probe_key, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_PROBE_UNREACHABLE) {
                addContentToItem(5, getString(R.string.network_detection_node_probe_unreachable, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_PROBE_UNKNOWN) {
                addContentToItem(5, getString(R.string.network_detection_node_probe_unknown, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_NODE_LEGACY_FALLBACK) {
                addContentToItem(5, getString(R.string.network_detection_node_legacy_fallback), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_SERVER_SUCCESS) {
                addContentToItem(4, getString(R.string.network_detection_server_success,
                        entity.getUrl(), entity.getTimeConsuming() + ""), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT) {
                addContentToItem(4, getString(R.string.network_detection_server_fail_disabled, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_SERVER_KEY) {
                addContentToItem(4, getString(R.string.network_detection_server_fail_key, entity.getUrl()), entity.isSuccess());
            } else if (type == ConnectCheckResultEntity.TYPE_SERVER_LEGACY_FALLBACK) {
                addContentToItem(4, getString(R.string.network_detection_server_legacy_fallback), entity.isSuccess());
            }
        }

        @Override
        public void onCheckFinish(CheckBaseEntity entity) {
            String highlight = StringDecoder._se_v1("").intern();
            if (entity instanceof CheckNetworkEntity) {
                CheckNetworkEntity networkEntity = (CheckNetworkEntity) entity;
                NetworkDetectionActivity.this.networkEntity = networkEntity;
                setItemState(adapter.indexOfType(1), networkEntity.isSuccess());
                if (dns1Enabled) {
                    if (dns1Match) {
                        // The node row is replaced with a checking entity before startNodeCheck,
                        // so its first events already find the row in that state.
                        adapter.updateItemByType(5, new NetworkDetectionEntity(5,
                                getString(R.string.network_detection_node_acquisition), 1, true));
                        mBinding.tvType.setText(getString(R.string.network_detection_loading, highlight));
                        highlightText(highlight, R.color.colorPrimary);
                        ConnectCheckManager.getInstance().startNodeCheck(enterpriseName, networkEntity.getRegion());
                    } else {
                        // With DNS1 on but no label match, the layout has only the network row, so
                        // the run ends here.
                        showResult();
                    }
                } else if (domainResolveEnabled) {
                    /*
                     * 网络状态下，根据type查找对应的item，并更新状态为checking
                     * 域名解析
                     */
                    adapter.updateItemByType(2, new NetworkDetectionEntity(
                            2, getString(R.string.network_detection_domain_name_resolution), 1, true));
                    if (TextUtils.isEmpty(enterpriseName)) {
                        String dnsHighlight = StringDecoder._se_v1("").intern();
                        mBinding.tvType.setText(getString(R.string.network_detection_loading, dnsHighlight));
                        highlightText(dnsHighlight, R.color.colorPrimary);
                    } else {
                        String dnsHighlight = StringDecoder._se_v1("").intern();
                        mBinding.tvType.setText(getString(R.string.network_detection_loading, dnsHighlight));
                        highlightText(dnsHighlight, R.color.colorPrimary);
                    }
                    // The region from the network result is passed to the DNS stage; networkEntity
                    // was stored just above.
                    ConnectCheckManager.getInstance().startDnsCheck(enterpriseName, networkEntity.getRegion());
                } else {
                    /*
                     * 网络状态下，根据type查找对应的item，并更新状态为checking
                     * 默认域名检测
                     */
                    adapter.updateItemByType(4, new NetworkDetectionEntity(
                            4, getString(R.string.network_detection_server_connection), 1, true));
                    mBinding.tvType.setText(getString(R.string.network_detection_loading, highlight));
                    highlightText(highlight, R.color.colorPrimary);
                    //不启导航
                    ConnectCheckManager.getInstance().startServerCheck(SpManager.getInstance().getBootInfo().getIMServerListEntity());
                }
            } else if (entity instanceof CheckDNSEntity) {
                CheckDNSEntity dnsEntity = (CheckDNSEntity) entity;
                NetworkDetectionActivity.this.dnsEntity = dnsEntity;
                // DNS row passes if any of its lines succeeded; the navigation check then gets the
                // DNS result and the region stored by the network stage.
                updateItemState(adapter.indexOfType(2));

                /*
                 * DNS检测结果展示
                 * 导航
                 */
                adapter.updateItemByType(3, new NetworkDetectionEntity(
                        3, getString(R.string.network_detection_navigation_connection), 1, true));
                if (TextUtils.isEmpty(enterpriseName)) {
                    String navHighlight = StringDecoder._se_v1("").intern();
                    mBinding.tvType.setText(getString(R.string.network_detection_loading, navHighlight));
                    highlightText(navHighlight, R.color.colorPrimary);
                } else {
                    mBinding.tvType.setText(getString(R.string.network_detection_loading, highlight));
                    highlightText(highlight, R.color.colorPrimary);
                }
                ConnectCheckManager.getInstance().startNavCheck(enterpriseName,
                        networkEntity.getRegion(), dnsEntity.getDnsResult());
            } else if (entity instanceof CheckNodeEntity) {
                String serverHighlight = StringDecoder._se_v1("").intern();
                CheckNodeEntity nodeEntity = (CheckNodeEntity) entity;
                NetworkDetectionActivity.this.nodeEntity = nodeEntity;
                // The node result supplies the server list for startServerCheckWithHost, together
                // with the enterprise name and the stored region.
                updateItemState(adapter.indexOfType(5));

                adapter.updateItemByType(4, new NetworkDetectionEntity(
                        4, getString(R.string.network_detection_server_connection), 1, true));
                mBinding.tvType.setText(getString(R.string.network_detection_loading, serverHighlight));
                highlightText(serverHighlight, R.color.colorPrimary);
                ConnectCheckManager.getInstance().startServerCheckWithHost(nodeEntity.getServerList(),
                        enterpriseName, networkEntity.getRegion());
            } else if (entity instanceof CheckNavEntity) {
                /*
                 * 导航检测结束
                 * 服务器
                 */
                String serverHighlight = StringDecoder._se_v1("").intern();
                CheckNavEntity navEntity = (CheckNavEntity) entity;
                // The first two branches together cover every case with an empty enterprise name,
                // and both end the run. Only with a name does it merge DNS endpoints into the
                // navigation result and start the server check with it.
                updateItemState(adapter.indexOfType(3));
                if (TextUtils.isEmpty(enterpriseName) && !dns1Enabled) {
                    showResult();
                } else if (dns1Enabled && TextUtils.isEmpty(enterpriseName)) {
                    showResult();
                } else {
                    adapter.updateItemByType(4, new NetworkDetectionEntity(
                            4, getString(R.string.network_detection_server_connection), 1, true));
                    mBinding.tvType.setText(getString(R.string.network_detection_loading, serverHighlight));
                    highlightText(serverHighlight, R.color.colorPrimary);
                    // The merge must run before getNavResult is read on the next line: it may
                    // replace a null result with the DNS result, or rewrite the endpoint list in
                    // place.
                    mergeNavResult(dnsEntity, navEntity);
                    ConnectCheckManager.getInstance().startServerCheck(navEntity.getNavResult());
                }
            } else if (entity instanceof CheckServerEntity) {
                /*
                 * 服务器检测结束
                 */
                updateItemState(adapter.indexOfType(4));
                /*
                 * 显示检测结果
                 */
                showResult();
            }
        }
    };

    /**
     * 将导航结果与 DNS 独立解析结果合并，按 TCP 地址去重。
     */
    public final void mergeNavResult(CheckDNSEntity checkDNSEntity, CheckNavEntity checkNavEntity) {
        IMServerListEntity navEntity = checkNavEntity.getNavResult();
        IMServerListEntity dnsEntity = checkDNSEntity == null ? null : checkDNSEntity.getIndependentlyDnsResult();
        if (navEntity == null) {
            checkNavEntity.setNavResult(dnsEntity);
            return;
        }
        if (dnsEntity == null) {
            return;
        }

        List<IMServerListEntity.IMServerEndpoint> navServers = navEntity.getImServers();
        List<IMServerListEntity.IMServerEndpoint> dnsServers = dnsEntity.getImServers();
        // With both lists null, the navigation result is left untouched instead of being given an
        // empty list.
        if (navServers == null && dnsServers == null) {
            return;
        }

        Stream<IMServerListEntity.IMServerEndpoint> stream = Stream.concat(
                Optional.ofNullable(navServers)
                        .map(java.util.Collection::stream)
                        .orElse(Stream.empty()),
                Optional.ofNullable(dnsServers)
                        .map(java.util.Collection::stream)
                        .orElse(Stream.empty())
        );
        // The merge function keeps the earlier endpoint, and LinkedHashMap preserves insertion
        // order, so navigation endpoints win ties and stay in front.
        List<IMServerListEntity.IMServerEndpoint> merged = stream
                .filter(Objects::nonNull)
                .filter(endpoint -> endpoint.getTcpUrl() != null)
                .collect(Collectors.toMap(
                        IMServerListEntity.IMServerEndpoint::getTcpUrl,
                        imServerEndpoint -> imServerEndpoint,
                        (imServerEndpoint, imServerEndpoint2) -> imServerEndpoint,
                        LinkedHashMap::new
                ))
                .values()
                .stream()
                .collect(Collectors.toCollection(ArrayList::new));
        navEntity.setImServers(merged);
    }

    /**
     * Cancels any earlier timer, records the probe details, and appends a new line at 0 elapsed to
     * the network row. The ticker's first tick is then scheduled 200 ms later. The line must be
     * appended before the ticker starts, because the ticker only rewrites the last line.
     */
    public final void onProbeStart(ConnectCheckResultEntity entity) {
        stopProbe();
        probeUrl = TextUtils.isEmpty(entity.getUrl()) ? "" : entity.getUrl();
        probeIndex = entity.getProbeIndex();
        probeTotal = entity.getProbeTotal();
        probeStartTime = SystemClock.elapsedRealtime();
        probing = true;
        String elapsed = formatElapsed(0L);
        addContentToItem(1, getString(R.string.network_detection_probe_running,
                probeUrl, probeIndex, probeTotal, elapsed), true);
        mBinding.tvType.setText(getString(R.string.network_detection_loading_elapsed, elapsed));
        handler.postDelayed(elapsedTicker, 200L);
    }

    /**
     * Stops the timer and replaces the live line with the final outcome. The elapsed time here
     * comes from the event's own duration, not the local clock. Success shows the probe detail as
     * the path; failure turns the detail into a readable reason.
     */
    public final void onProbeEnd(ConnectCheckResultEntity entity) {
        stopProbe();
        String url = TextUtils.isEmpty(entity.getUrl()) ? "" : entity.getUrl();
        String elapsed = formatElapsed(entity.getTimeConsuming());
        String content;
        if (entity.isSuccess()) {
            String path = TextUtils.isEmpty(entity.getProbeDetail()) ? "" : entity.getProbeDetail();
            content = getString(R.string.network_detection_probe_success, url,
                    path, elapsed);
        } else {
            content = getString(R.string.network_detection_probe_fail, url,
                    toProbeFailReason(entity.getProbeDetail()), elapsed);
        }
        adapter.updateLastContent(1, content, entity.isSuccess());
        mBinding.tvType.setText(getString(R.string.network_detection_loading_elapsed, elapsed));
    }

    /**
     * Maps the failure detail to a message: empty detail gives the short generic text, and each of
     * five exact decoded values has its own message. A detail beginning with the decoded prefix
     * has its first five characters dropped, and the rest is shown in the HTTP-code message.
     * Anything else falls back to the generic text.
     */
    public final String toProbeFailReason(String probeDetail) {
        if (TextUtils.isEmpty(probeDetail)) {
            return getString(R.string.network_detection_probe_fail_short);
        }
        if (probeDetail.equals(StringDecoder._se_v1("").intern())) {
            return getString(R.string.network_detection_probe_timeout);
        } else if (probeDetail.equals(StringDecoder._se_v1("").intern())) {
            return getString(R.string.network_detection_probe_connect_fail);
        } else if (probeDetail.equals(StringDecoder._se_v1("").intern())) {
            return getString(R.string.network_detection_probe_no_country);
        } else if (probeDetail.equals(StringDecoder._se_v1("").intern())) {
            return getString(R.string.network_detection_probe_dns_fail);
        } else if (probeDetail.equals(StringDecoder._se_v1("").intern())) {
            return getString(R.string.network_detection_probe_ssl_fail);
        }
        if (probeDetail.startsWith(StringDecoder._se_v1("").intern())) {
            return getString(R.string.network_detection_probe_http_code, probeDetail.substring(5));
        }
        return getString(R.string.network_detection_probe_fail_short);
    }

    /**
     * With DNS1 on, types 2 and 3 become 5, so DNS and navigation lines land on the node row (for
     * example 3 gives 5). Otherwise, and for every other type, the value is returned unchanged.
     */
    public final int mapDisplayType(int type) {
        if (dns1Enabled && (type == 2 || type == 3)) {
            return 5;
        }
        return type;
    }
}

/*
 * Fetches startup configuration and then a list of TCP addresses, and hands the combined BootInfo
 * back to a caller on the main thread. requestBootInfo runs on the IO pool and calls
 * loadConfigInfo once or twice depending on the URL prefix. When the config carries a URL, it then
 * calls loadTcpList with that URL. Both loaders submit a Callable to the same IO pool and block on
 * its Future. They turn each outcome into BootErrorInfo records, which are serialized to JSON and
 * posted to a LiveDataBus channel from the UI thread. The caller's DirectCallback is invoked
 * whether or not config was found.
 */
package com.alneno.base.racing.direct;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.util.IMServerListUtils;
import com.drasano.Logger;
import com.alneno.base.racing.interfaces.DirectCallback;
import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.base.racing.models.TcpBean;
import com.alneno.base.racing.models.TcpResponse;
import com.alneno.base.utils.DeviceUtils;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.model.BootInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * description:直连数据
 *
 **/
public class DirectManager {

    private DirectManager() {
    }

    /**
     * Holder class initialization creates the single instance on the first call to getInstance,
     * and the JVM's class-init locking guards that creation.
     */
    public static class Holder {
        public static final DirectManager INSTANCE = new DirectManager();
    }

    public static DirectManager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * desc 查询cfy数据
     */
    public static RaceHttpResultEntity queryConfigInfo(DirectManager manager, Context context, String url) {
        return manager.loadConfigInfo(context, url);
    }

    /**
     * desc 查询tcp列表
     */
    public static List queryTcpList(DirectManager manager, String address) {
        return manager.loadTcpList(address);
    }

    /**
     * desc 回调接口返回数据
     */
    public static void deliverBootInfo(DirectManager manager, BootInfo bootInfo, DirectCallback listener) {
        manager.notifyBootCallback(bootInfo, listener);
    }


    /**
     * The listener may be null, and the check runs inside the posted Runnable, so the post still
     * happens but nothing is delivered. Posting makes onBootInfo run on the main thread even when
     * this is called from the IO pool.
     */
    public final void notifyBootCallback(final BootInfo bootInfo, final DirectCallback listener) {
        //回到主线程返回数据
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onBootInfo(bootInfo);
                }
            }
        });
    }

    public void requestBootInfo(Context mContext, String url, DirectCallback directCallback) {
        // All network work runs off the caller's thread, so this method returns at once and the
        // result arrives only through directCallback.
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {

                RaceHttpResultEntity bootInfo;
                Logger.logDebug(StringDecoder._se_v1("").intern() + url);
                //初始化证书
                try {
                    // A certificate setup failure is only logged, so the config request still goes
                    // ahead.
                    HttpsManager.getInstance().initRemoteCertificate();
                } catch (Exception e) {
                    Logger.logInfo(StringDecoder._se_v1("").intern() + url + StringDecoder._se_v1("").intern() + e);
                }
                String fallbackPrefix = StringDecoder._se_v1("").intern();
                String firstPrefix = StringDecoder._se_v1("").intern();
                // A URL that already carries either prefix is queried as given. Otherwise the
                // first prefix is tried, and the fallback prefix is tried only when that result is
                // null or has no URL. For example, a bare host h is tried as firstPrefix+h, then
                // fallbackPrefix+h.
                if (url.startsWith(fallbackPrefix) || url.startsWith(firstPrefix)) {
                    bootInfo = DirectManager.queryConfigInfo(DirectManager.this, mContext, url);
                } else {
                    String firstUrl = firstPrefix + url;
                    String fallbackUrl = fallbackPrefix + url;
                    bootInfo = DirectManager.queryConfigInfo(DirectManager.this, mContext, firstUrl);
                    if (!(bootInfo != null && bootInfo.getUrl() != null)) {
                        bootInfo = DirectManager.queryConfigInfo(DirectManager.this, mContext, fallbackUrl);
                    }
                }


                // The BootInfo is built even on failure; its config info may then be null and no
                // TCP lookup happens.
                BootInfo info = new BootInfo();
                info.setConfigInfo(bootInfo);
                if (bootInfo != null && bootInfo.getUrl() != null) {
                    // Only a result with a non-null URL is saved.
                    SpManager.getInstance().saveBootInfo(info);

                    //tcp 地址为空时
                    List addresses = DirectManager.queryTcpList(DirectManager.this, bootInfo.getUrl());
                    // loadTcpList returns an empty list rather than null on failure, so isEmpty is
                    // safe here. The first address becomes the primary TCP address, or an empty
                    // string when none came back.
                    if (!addresses.isEmpty()) {
                        info.setTcpAddress((String) addresses.get(0));
                    } else {
                        info.setTcpAddress("");
                    }
                    info.setTcpList(addresses);
                    info.setIMServerListEntity(IMServerListUtils.buildServerEntity(bootInfo.getUrl(), addresses));
                    DirectManager.deliverBootInfo(DirectManager.this, info, directCallback);
                } else {
                    // On failure the callback still fires with the unsaved BootInfo, so callers
                    // must check its config info themselves.
                    DirectManager.deliverBootInfo(DirectManager.this, info, directCallback);
                }

            }
        });


    }

    /**
     * description: 接口加了后缀 均可以使用此方法
     */
    public void requestBootInfoWithSuffix(Context mContext, String url, String suffix, DirectCallback directCallback) {
        Logger.logDebug(StringDecoder._se_v1("").intern() + url + StringDecoder._se_v1("").intern() + url);
        // The separator is added only for a non-empty suffix, so a null or empty suffix leaves the
        // URL unchanged. For example, url u and suffix s give u + separator + s.
        StringBuilder requestUrl = new StringBuilder(url);
        if (!TextUtils.isEmpty(suffix)) {
            requestUrl.append(StringDecoder._se_v1("").intern()).append(suffix);
        }
        requestBootInfo(mContext, requestUrl.toString(), directCallback);
    }


    /**
     * description  拉取配置数据
     */
    public final RaceHttpResultEntity loadConfigInfo(Context mContext, final String url) {
        Logger.logDebug(StringDecoder._se_v1("").intern() + url);
        BootErrorInfo configInfo;
        // The trace id is a UUID with the current millisecond time appended; it travels with the
        // request and its error record.
        String traceId = DeviceUtils.generateUuid() + System.currentTimeMillis();
        //线程池
        Future<BootErrorInfo> submit = ThreadUtils.getIoPool().submit(new ConfigInfoCall(url, traceId));
        List<BootErrorInfo> list = new ArrayList<>();
        String message;
        try {
            // get() has no timeout, so this thread blocks until ConfigInfoCall completes or
            // throws.
            configInfo = submit.get();
            list.add(configInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder._se_v1("").intern() + e.getLocalizedMessage());
            message = e.getMessage();
            configInfo = new BootErrorInfo();
            configInfo.setType(StringDecoder._se_v1("").intern()).setUrl(url)
                    .setServerMsg(message).setCode(StringDecoder._se_v1("").intern()).setSuccess(false).setTraceId(traceId);
            list.add(configInfo);
        }

        // Both branches add exactly one record, so the published list always has one entry.
        // Publishing is posted to the UI thread.
        ThreadUtils.runOnUiThread(() -> publishConfigErrors(list));
        Logger.logDebug(StringDecoder._se_v1("").intern() + url + StringDecoder._se_v1("").intern() + configInfo);
        BootInfo data = configInfo.getData();
        // Returns null when the call produced no data, which requestBootInfo treats as failure.
        return data == null ? null : data.getConfigInfo();
    }


    /**
     * Each publisher serializes the record list with the shared Gson and sets it on its own bus
     * channel. Callers post them through runOnUiThread.
     */
    public static void publishConfigErrors(List list) {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern())
                .setValue(GsonUtils.getGson().toJson(list));
    }

    public static void publishTcpSuccess(List list) {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern())
                .setValue(GsonUtils.getGson().toJson(list));
    }

    public static void publishTcpFailure(List list) {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern())
                .setValue(GsonUtils.getGson().toJson(list));
    }


    public final List loadTcpList(final String address) {
        Logger.logNetty(StringDecoder._se_v1("").intern() + address);
        String message = "";
        TcpBean tcpBean = new TcpBean(address);
        String traceId = DeviceUtils.generateUuid() + System.currentTimeMillis();
        //线程池
        Future<TcpResponse> submit = ThreadUtils.getIoPool().submit(new TcpInfoCall(tcpBean, traceId));
        List<BootErrorInfo> list = new ArrayList<>();
        TcpResponse tcpResponse = null;
        // Only ExecutionException and InterruptedException are caught. message keeps the exception
        // text for the failure record and stays empty if the call returned normally.
        try {
            tcpResponse = submit.get();
            list.add(tcpResponse.getBootErrorInfo());
        } catch (ExecutionException e) {
            message = e.getMessage();
            e.printStackTrace();
            Logger.logNettyEvent(StringDecoder._se_v1("").intern() + e.getLocalizedMessage());
        } catch (InterruptedException e) {
            message = e.getMessage();
            e.printStackTrace();
            Logger.logNettyEvent(StringDecoder._se_v1("").intern() + e.getLocalizedMessage());

        }

        // A missing response or missing record sends a synthetic failed record to the failure
        // channel. A non-2xx HTTP reply still comes back with a record whose success flag is
        // false, so it is published through publishTcpSuccess.
        if (tcpResponse == null || tcpResponse.getBootErrorInfo() == null) {
            BootErrorInfo configInfo = new BootErrorInfo();
            configInfo.setType(StringDecoder._se_v1("").intern())
                    .setUrl(address)
                    .setServerMsg(message).setCode(StringDecoder._se_v1("").intern()).setSuccess(false).setTraceId(traceId);
            list.add(configInfo);
            ThreadUtils.runOnUiThread(() -> publishTcpFailure(list));
        } else {

            ThreadUtils.runOnUiThread(() -> publishTcpSuccess(list));
        }
        Logger.logNetty(StringDecoder._se_v1("").intern() + tcpResponse);

        // 请求失败时返回空列表
        if (tcpResponse == null || tcpResponse.getList() == null) {
            // Returning an empty list instead of null lets requestBootInfo call isEmpty and get
            // without a null check.
            return new ArrayList();
        }
        return tcpResponse.getList();
    }


}

/*
 * Fetches a module strategy from the server, applies it to local module settings and a config
 * store, and reschedules itself. run() sends the request with this object as the callback.
 * onResponse parses and applies the bytes, saves them when something changed, and reschedules;
 * onFailure only reschedules. b() applies a strategy saved earlier, without saving it again. The
 * field d records whether any applied value changed: each helper sets it, and the public apply
 * methods return it.
 */
package com.tencent.beacon.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.H9036c7ab;

import com.tencent.beacon.base.net.RequestType;
import com.tencent.beacon.base.net.call.Callback;
import com.tencent.beacon.base.net.call.JceRequestEntity;
import com.tencent.beacon.module.StrategyModule;
import com.tencent.beacon.pack.CommonStrategy;
import com.tencent.beacon.pack.ModuleStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class i implements Runnable, Callback<byte[]> {
    private final Context a_3;
    private boolean d;
    /**
     * Set to true at the start of run() and cleared in c() after the next run is scheduled; a()
     * exposes it to callers.
     */
    private volatile boolean c_3 = false;
    private final StrategyModule b_3;

    public i(StrategyModule strategyModule) {
        this.b_3 = strategyModule;
        this.a_3 = com.tencent.beacon.a.c.c.c().b();
    }

    private void a(e holder, b config, ModuleStrategy detail) {
        if (detail.detail != null) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), detail.mId);
            holder.a(detail.detail);
            config.a(detail.detail);
            this.d = true;
        }
    }

    /**
     * An onOff of 1 enables the module and any other value disables it. The holder is updated and
     * a change recorded only when this differs from holder.c().
     */
    private void a(e holder, ModuleStrategy strategy) {
        boolean z = strategy.onOff == 1;
        if (holder.c() != z) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), strategy.mId, Boolean.valueOf(z));
            holder.a(z);
            this.d = true;
        }
    }

    /**
     * The URL is normalized before the comparison, so a value equal to the current one after
     * normalizing counts as no change.
     */
    private void a(ModuleStrategy strategy) {
        String url = com.tencent.beacon.base.net.b.b.a(strategy.url);
        if (!com.tencent.beacon.base.net.b.b.a(true).equals(url)) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), strategy.mId, strategy.url);
            com.tencent.beacon.base.net.b.b.b(url);
            this.d = true;
        }
    }

    /**
     * Returns true whenever the map is non-null, even if its contents match what is stored, so any
     * cloudParas map marks the strategy as changed.
     */
    private boolean a(Map<String, String> map, a configStore) {
        if (configStore == null) {
            return false;
        }
        if (map != null) {
            configStore.a(map);
            return true;
        }
        return false;
    }

    /**
     * A null or empty list leaves the existing prevent codes on holder and config untouched, so
     * the server cannot clear them with an empty list.
     */
    private void b(e holder, b config, ModuleStrategy strategy) {
        ArrayList<String> arrayList = strategy.preventEventCode;
        if (arrayList != null && !arrayList.isEmpty()) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), strategy.mId);
            this.d = true;
            holder.a(com.tencent.beacon.base.util.b.a(strategy.preventEventCode));
            config.a(com.tencent.beacon.base.util.b.a(strategy.preventEventCode));
        }
    }

    /**
     * The next run is scheduled before the busy flag is cleared.
     */
    private void c() {
        f();
        this.c_3 = false;
    }

    private void c(e holder, b config, ModuleStrategy strategy) {
        ArrayList<String> arrayList = strategy.sampleEvent;
        if (arrayList != null && !arrayList.isEmpty()) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), strategy.mId);
            this.d = true;
            holder.b(com.tencent.beacon.base.util.b.a(strategy.sampleEvent));
            config.b(com.tencent.beacon.base.util.b.a(strategy.sampleEvent));
        }
    }

    /**
     * Posts event 7 with a FALSE value. It is used when the response has no module list.
     */
    private void d() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(H9036c7ab._se_v1("").intern(), Boolean.FALSE);
        com.tencent.beacon.a.a.b.a().a(new com.tencent.beacon.a.a.c(7, hashMap));
    }

    /**
     * Posts event 10 and is called from b()'s finally block, so it fires even when loading or
     * parsing fails.
     */
    private void e() {
        com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), new Object[0]);
        com.tencent.beacon.a.a.b.a().a(new com.tencent.beacon.a.a.c(10));
    }

    /**
     * The interval is multiplied by 60000, so a value of 30 gives a delay of 1,800,000 that is
     * passed with this runnable to the executor.
     */
    private void f() {
        long delay = ((long) this.b_3.a().b()) * 60000;
        com.tencent.beacon.a.b.b.a().a(delay, this);
        com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), Long.valueOf(delay));
    }

    /**
     * If either check on k is true, no request is sent. The module is marked through b_3.a(true)
     * and no reschedule happens here.
     */
    private void g() {
        if (k.b() || k.c()) {
            com.tencent.beacon.base.util.c.e(H9036c7ab._se_v1("").intern(), new Object[0]);
            this.b_3.a(true);
            return;
        }
        com.tencent.beacon.a.c.e instance = com.tencent.beacon.a.c.e.l();
        com.tencent.beacon.a.c.g info = com.tencent.beacon.a.c.g.e();
        JceRequestEntity entity = JceRequestEntity.builder().a(RequestType.STRATEGY).a(100).b(101)
                .a(com.tencent.beacon.a.c.c.c().e()).b(com.tencent.beacon.base.net.b.b.b(false))
                .a(com.tencent.beacon.base.net.b.b.b(true), 8081)
                .b(H9036c7ab._se_v1("").intern(), com.tencent.beacon.a.c.c.c().k()).b(
                        H9036c7ab._se_v1("").intern(), info.b()).b(
                        H9036c7ab._se_v1("").intern(), info.d()).b(
                        H9036c7ab._se_v1("").intern(), info.f()).b(
                        H9036c7ab._se_v1("").intern(), instance.d()).b(
                        H9036c7ab._se_v1("").intern(),
                        com.tencent.beacon.a.c.c.c().a(com.tencent.beacon.a.c.c.c().e())).b(
                        H9036c7ab._se_v1("").intern(), instance.p()).b(
                        H9036c7ab._se_v1("").intern(), instance.q()).b(
                        H9036c7ab._se_v1("").intern(),
                        com.tencent.beacon.a.c.b.f(this.a_3) ? H9036c7ab._se_v1("").intern() :
                                H9036c7ab._se_v1("").intern()).b(
                        H9036c7ab._se_v1("").intern(),
                        com.tencent.beacon.a.c.b.c(this.a_3)).b(
                        H9036c7ab._se_v1("").intern(),
                        String.valueOf(com.tencent.beacon.a.c.b.b(this.a_3))).b(
                        H9036c7ab._se_v1("").intern(),
                        com.tencent.beacon.a.c.b.d ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern())
                .a(com.tencent.beacon.a.c.i.d()).a();
        // This object is the callback, so exactly one of onResponse or onFailure continues the
        // cycle.
        com.tencent.beacon.base.net.c.d().b(entity).b(this);
    }

    @Override
    public void onResponse(byte[] bArr) {
        // true marks the bytes as fresh from the network, so they may be saved and k.d() is
        // called.
        a(bArr, true);
        this.b_3.a(true);
        c();
    }

    /**
     * Any parse or apply error is caught and logged. When z is true, k.d() is skipped on such an
     * error because the exception jumps past it.
     */
    public void a(byte[] bArr, boolean z) {
        try {
            CommonStrategy commonStrategy = new CommonStrategy();
            commonStrategy.readFrom(new com.tencent.beacon.pack.a(bArr));
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), commonStrategy);
            if (a(commonStrategy, a.a())) {
                if (z) {
                    SharedPreferences.Editor edit = com.tencent.beacon.base.store.a.a().edit();
                    if (com.tencent.beacon.base.util.b.a(edit)) {
                        // Encodes with flag 0 (DEFAULT), the same flag b() uses to decode the
                        // saved string.
                        edit.putString(H9036c7ab._se_v1("").intern(), Base64.encodeToString(bArr, 0)).apply();
                    }
                }
            }
            if (z) {
                k.d();
            }
        } catch (Throwable th) {
            com.tencent.beacon.base.util.c.a(th);
            com.tencent.beacon.base.util.c.b(H9036c7ab._se_v1("").intern(), new Object[0]);
        }
    }

    public boolean a() {
        return this.c_3;
    }

    /**
     * Returns false without touching anything when either argument is null. Otherwise the URL, the
     * query interval, the module list and the cloud parameters are each applied in turn, and any
     * change sets d.
     */
    public boolean a(CommonStrategy commonStrategy, a configStore) {
        if (commonStrategy == null || configStore == null) {
            return false;
        }
        String url = com.tencent.beacon.base.net.b.b.a(commonStrategy.url);
        if (!url.equals(com.tencent.beacon.base.net.b.b.b(true))) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), commonStrategy.url);
            this.d = true;
            com.tencent.beacon.base.net.b.b.d(url);
        }
        if (commonStrategy.queryInterval != configStore.b()) {
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), Integer.valueOf(commonStrategy.queryInterval));
            this.d = true;
            configStore.a(commonStrategy.queryInterval);
        }
        if (a(commonStrategy.moduleList)) {
            this.d = true;
        }
        if (a(commonStrategy.cloudParas, configStore)) {
            this.d = true;
        }
        return this.d;
    }

    /**
     * A null list disables the module and posts event 7, returning false no matter what d holds.
     * Only entries whose mId equals holder.b() are applied, so if several match, the later ones
     * overwrite the earlier ones.
     */
    public boolean a(ArrayList<ModuleStrategy> arrayList) {
        e holder = this.b_3.a().d();
        if (arrayList == null) {
            holder.a(false);
            d();
            return false;
        }
        b config = this.b_3.b();
        for (ModuleStrategy moduleStrategy : arrayList) {
            if (moduleStrategy.mId == holder.b()) {
                a(holder, moduleStrategy);
                a(moduleStrategy);
                a(holder, config, moduleStrategy);
                b(holder, config, moduleStrategy);
                c(holder, config, moduleStrategy);
            }
        }
        return this.d;
    }

    public void b() {
        try {
            com.tencent.beacon.base.store.a store = com.tencent.beacon.base.store.a.a();
            byte[] bArr = null;
            String string = store.getString(H9036c7ab._se_v1("").intern(), "");
            // Prefer the cached copy; otherwise fall back to the stored strategy record.
            if (!TextUtils.isEmpty(string)) {
                bArr = Base64.decode(string, 0);
            } else {
                // Record type 101 is the same value passed to the request builder in g().
                j record = k.a(this.a_3, 101);
                if (record != null) {
                    bArr = record.c;
                }
            }
            if (bArr != null) {
                // false means this saved copy is not written back and k.d() is not called.
                a(bArr, false);
            } else {
                com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), new Object[0]);
            }
        } catch (Exception e) {
            com.tencent.beacon.base.util.c.a(e);
        } finally {
            e();
        }
    }

    @Override
    public void onFailure(com.tencent.beacon.base.net.d failure) {
        c();
    }

    /**
     * When b_3.a().e() is true, no request is sent, and nothing in this method reschedules the
     * task or clears c_3.
     */
    @Override
    public void run() {
        this.c_3 = true;
        if (!this.b_3.a().e()) {
            g();
        }
    }
}

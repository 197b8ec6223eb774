/*
 * Assigns sequence numbers to events, with one instance per appId, and keeps three counters:
 * normal types use q, realtime types use r, and immediate types use s. Each numbered event widens
 * the min/max range of its type and sets p, the last event time, to the current time. When the
 * date check in e() fails for p, c() reports the collected ranges and restarts them with g(). The
 * first call to a(String, EventType) triggers a(), which loads the state from shared preferences.
 * After each event, the e task posted to the handler saves that state, and it reads the private
 * fields through the static accessors.
 */
package com.tencent.beacon.event.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.H9036c7ab;

import com.tencent.beacon.a.b.i;
import com.tencent.beacon.event.open.EventType;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class g {
    /**
     * This is a static field shared by all instances and is set in a(); a(String, EventType) posts
     * to it only after that initialization.
     */
    private static volatile Handler b_3;
    private final Context m;
    private final String n;
    // event state
    // state
    private long p;
    /**
     * These hold the min/max cursor per type: t/u for realtime, v/w for normal and x/y for
     * immediate; 0 means unset.
     */
    private long t;
    private long u;
    private long v;
    private long w;
    private long x;
    private long y;

    private final String c_3 = H9036c7ab._se_v1("").intern();
    private final String d = H9036c7ab._se_v1("").intern();
    private final String e = H9036c7ab._se_v1("").intern();
    private final String f_2 = H9036c7ab._se_v1("").intern();
    private final String g = H9036c7ab._se_v1("").intern();
    private final String h = H9036c7ab._se_v1("").intern();
    private final String i_2 = H9036c7ab._se_v1("").intern();
    private final String j = H9036c7ab._se_v1("").intern();
    private final String k = H9036c7ab._se_v1("").intern();
    private final String l = H9036c7ab._se_v1("").intern();

    // blocked eventcodes
    private final List<String> o = new ArrayList<>();

    /**
     * Restored from preferences in d(); incrementAndGet means the first event after a zero value
     * gets 1.
     */
    private AtomicLong q = new AtomicLong(0);
    private AtomicLong r = new AtomicLong(0);
    private AtomicLong s = new AtomicLong(0);
    private volatile boolean A;
    /**
     * One saving task per instance, reposted after every numbered event.
     */
    private final Runnable z = new e(this);
    /**
     * Instances by appId, created only through the synchronized static a(Context, String).
     */
    private static final Map<String, g> a_3 = new ConcurrentHashMap<>(5);

    private g(Context context, String appId) {
        this.m = context;
        this.n = appId;

    }


    /**
     * Types not listed return -1 without touching a counter. Starting from q=0, NORMAL, DT_NORMAL
     * and NORMAL get 1, 2 and 3.
     */
    private long a(EventType eventType) {
        long next=-1;
        switch (eventType) {
            case DT_NORMAL:
            case NORMAL:
                next= q.incrementAndGet();
                break;
            case DT_REALTIME:
            case REALTIME:
                next= r.incrementAndGet();
                break;
            case IMMEDIATE_MSF:
                next= s.incrementAndGet();
                break;
            case IMMEDIATE:
                next= s.incrementAndGet();
                break;
        }
        return next;
    }

    /**
     * Synchronized so two threads asking for the same appId share one instance; the Context from
     * the first call is kept.
     */
    public static synchronized g a(Context context, @NonNull String appId) {
        g instance = a_3.get(appId);
        if (instance == null) {
            a_3.put(appId, instance = new g(context, appId));
        }
        return instance;
    }

    public static  AtomicLong a(g param) {
        return param.r;
    }

    /**
     * A value of 0 counts as unset: a first cursor of 5 sets both min and max to 5, and a later 7
     * raises the max to 7 while the min stays 5.
     */
    private void a(long cursor, EventType eventType) {
        if (eventType == EventType.REALTIME || eventType == EventType.DT_REALTIME) {
            u = u == 0 ? cursor : Math.max(cursor, u);
            t = t == 0 ? cursor : Math.min(cursor, t);
        }
        else if (eventType == EventType.NORMAL || eventType == EventType.DT_NORMAL) {
            w = w == 0 ? cursor : Math.max(cursor, w);
            v = v == 0 ? cursor : Math.min(cursor, v);
        }
        else if (eventType == EventType.IMMEDIATE_MSF || eventType == EventType.IMMEDIATE) {
            y = y == 0 ? cursor : Math.max(cursor, y);
            x = x == 0 ? cursor : Math.min(cursor, x);
        }
    }

    public static AtomicLong b(g param) {
        return param.q;
    }

    public static String c(g param) {
        return param.n;
    }

    // reports the sequence ranges collected since the last report
    private void c() {
        if (e()) {
            String eventTime = String.valueOf(p);
            String appVer = com.tencent.beacon.a.c.b.c(m);
            String pkgName = m.getPackageName();
            // Each min is reported minus one, so t=5 gives "4"; an unset value gives an empty
            // string.
            String minRealValue = t == 0 ? "" : String.valueOf(t - 1);
            String maxRealValue = u == 0 ? "" : String.valueOf(u);
            String minPriValue = v == 0 ? "" : String.valueOf(v - 1);
            String maxPriValue = w == 0 ? "" : String.valueOf(w);
            String minIstValue = x == 0 ? "" : String.valueOf(x - 1);
            String maxIstValue = y == 0 ? "" : String.valueOf(y);
            String rawStatus = H9036c7ab._se_v1("").intern() + appVer
                    + H9036c7ab._se_v1("").intern() + minRealValue
                    + H9036c7ab._se_v1("").intern() + maxRealValue
                    + H9036c7ab._se_v1("").intern() + minPriValue
                    + H9036c7ab._se_v1("").intern() + maxPriValue
                    + H9036c7ab._se_v1("").intern() + minIstValue
                    + H9036c7ab._se_v1("").intern() + maxIstValue
                    + H9036c7ab._se_v1("").intern() + eventTime.substring(0, eventTime.length() - 3)
                    + H9036c7ab._se_v1("").intern() + n
                    + H9036c7ab._se_v1("").intern() + pkgName;

            i.e().a(H9036c7ab._se_v1("").intern(), rawStatus);
            g();
        }
    }

    public static AtomicLong d(g param) {
        return param.s;
    }

    /**
     * Each missing key reads as 0, so with no stored state the counters restart at zero and all
     * ranges are unset.
     */
    private void d() {
        SharedPreferences sp = com.tencent.beacon.base.store.a.a();
        p = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        r.set(sp.getLong(H9036c7ab._se_v1("").intern(), 0));
        q.set(sp.getLong(H9036c7ab._se_v1("").intern(), 0));
        s.set(sp.getLong(H9036c7ab._se_v1("").intern(), 0));
        t = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        u = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        v = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        w = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        x = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        y = sp.getLong(H9036c7ab._se_v1("").intern(), 0);
        com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern() + n + H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern(), new Object[]{p, r.get(), q.get(), s.get()});
    }

    public static long e(g param) {
        return param.y;
    }

    /**
     * True only when p is set and the util check comparing the current time against p fails.
     */
    private boolean e() {
        long dateTime = com.tencent.beacon.base.util.b.d();
        return p != 0 && !com.tencent.beacon.base.util.b.a(dateTime, p);
    }

    public static long f(g param) {
        return param.x;
    }

    /**
     * Sends a code 14 event carrying the appId to the dispatcher returned by
     * com.tencent.beacon.a.a.b.a().
     */
    private void f() {
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put(H9036c7ab._se_v1("").intern(), n);
        com.tencent.beacon.a.a.b.a().a(new com.tencent.beacon.a.a.c(14, reportMap));
    }

    public static long g(g param) {
        return param.w;
    }

    // the next report starts right after the last reported maximum
    private void g() {
        // If u=20, t becomes 21 and the next report's min reads "20". A type with no events (max
        // 0) gets a min of 1, which later cursors only lower.
        t = u + 1;
        v = w + 1;
        x = y + 1;
    }

    public static long h(g param) {
        return param.v;
    }

    public static long i(g param) {
        return param.u;
    }

    public static long j(g param) {
        return param.t;
    }

    public static long k(g param) {
        return param.p;
    }

    /**
     * Returns "" for blocked codes, otherwise the new cursor as text. Locking keeps numbering,
     * reporting and range updates in one step.
     */
    public synchronized String a(String userEventCode, EventType eventType) {
        if(!A) {
            this.a();
            A=true;
        }
        String eventCode = userEventCode;
        String result="";
        // Blocked codes consume no sequence number and post no save.
        if (o.contains(eventCode)) return result;
        long cursor = a(eventType);
        // report the collected ranges before the last event time moves on
        c();
        // Set after c(), so the date check compares against the previous event's time.
        p = com.tencent.beacon.base.util.b.d();
        a(cursor, eventType);

        com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern() + n + H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern(), new Object[]{eventType, userEventCode, cursor});

        b_3.post(z);
        return String.valueOf(cursor);
    }

    public synchronized void a() {

        // The flag prevents loading twice, which would re-add the blocked codes and overwrite the
        // live counters with stored values.
        if(A) return;
        com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern(), new Object[]{n});
        b_3 = com.tencent.beacon.a.b.b.a().a(113);
        // blocked events
        o.add(H9036c7ab._se_v1("").intern());
        o.add(H9036c7ab._se_v1("").intern());
        // load state
        d();
        // Runs after d(), once per instance.
        f();
        A = true;

    }

    public synchronized boolean b() {
        return A;
    }
}

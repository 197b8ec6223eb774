/*
 * Keeps a lazily created, shared instance that holds a few string values and derives an encrypted,
 * Base64-encoded form of a generated value. The constructor submits a task of type f, built with
 * this instance, to the shared executor. c() reloads one value from the store and then calls g(),
 * while c(String) sets a new value and submits a task of type g only when the value changed. All
 * getters and setters except those for i go through the instance lock.
 */
package com.tencent.beacon.d;

import android.content.Context;
import android.util.Base64;

import apkmanager.stringen.v1.H9036c7ab;

public class h {
    private static volatile h a_3;
    private d c_3;
    private String i;
    private final String b_3 =
            H9036c7ab._se_v1("").intern();
    private String d = "";
    private boolean e = true;
    private int f = 8081;
    private String g = "";
    private String h = "";

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static h d() {
        if (a_3 == null) {
            synchronized (h.class) {
                if (a_3 == null) {
                    a_3 = new h();
                }
            }
        }
        return a_3;
    }

    private h() {
        f task = new f(this);
        com.tencent.beacon.a.b.b.a().a(task);
    }

    public synchronized String a() {
        return this.h;
    }

    public void a(d listener) {
        this.c_3 = listener;
    }

    public void a(String str) {
        this.i = str;
    }

    public String b() {
        return this.i;
    }

    public synchronized void b(String str) {
        this.d = str;
    }

    public synchronized void c() {
        a(com.tencent.beacon.base.store.a.a().getString(H9036c7ab._se_v1("").intern(), ""));
        g();
    }

    /**
     * A null or unchanged value is ignored, so repeated calls with the same string submit no
     * further background work.
     */
    public void c(String str) {
        if (str != null && !str.equals(b())) {
            a(str);
            com.tencent.beacon.a.b.b.a().a(new g(this, str));
        }
    }

    public synchronized String e() {
        return this.d;
    }

    public synchronized String f() {
        return this.g;
    }

    /**
     * Returns without changing anything when no Context is available yet. When encryption yields
     * null, h keeps its new value but g keeps its old one, and the failure is logged and reported.
     */
    public synchronized void g() {
        Context context = com.tencent.beacon.a.c.c.c().b();
        if (context == null) {
            return;
        }
        this.h = com.tencent.beacon.base.util.b.b();
        byte[] encrypted = com.tencent.beacon.base.net.b.c.a(context, this.h);
        if (encrypted != null) {
            // Flag 2 is Base64.NO_WRAP, so the encoded result has no line breaks.
            this.g = Base64.encodeToString(encrypted, 2);
            return;
        }
        com.tencent.beacon.base.util.c.b(H9036c7ab._se_v1("").intern(), new Object[0]);
        com.tencent.beacon.a.b.j.e().a(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
    }
}

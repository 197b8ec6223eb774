/*
 * Saves a snapshot of g's three sequence counters and, when any counter differs from the snapshot
 * taken on the previous run, writes the counters to shared preferences. The write also covers g's
 * last event time and each type's min and max values, and the method logs them afterwards. The
 * work runs under g's monitor, so it never interleaves with g's synchronized numbering of events.
 */
package com.tencent.beacon.event.c;

import android.content.SharedPreferences;

import apkmanager.stringen.v1.H9036c7ab;

// Persists the counters of g whenever one of them has changed since the last run.
class e implements Runnable {
    /**
     * Counter values seen on the previous run; they start at zero, so a run while all three
     * counters are still zero writes nothing.
     */
    private volatile long a_3;
    private volatile long b_3;
    private volatile long c_3;
    final g d;

    public e(g counter) {
        this.d = counter;
        // init values
        a_3 = 0;
        b_3 = 0;
        c_3 = 0;
    }

    @Override
    public void run() {
        // Locks the same monitor as g's synchronized methods, so the counters and ranges are read
        // as one consistent set.
        synchronized (d) {
            long realtime = g.a(d).get();
            long normal = g.b(d).get();
            long immediate = g.d(d).get();
            if (a_3 == realtime
                    && b_3 == normal
                    && c_3 == immediate) return;

            a_3 = realtime;
            b_3 = normal;
            c_3 = immediate;

            SharedPreferences.Editor editor = com.tencent.beacon.base.store.a.a().edit();
            // The values are written only when the util check on the editor passes, and the log
            // call below runs either way.
            if (com.tencent.beacon.base.util.b.a(editor)) {
                editor.putLong(H9036c7ab._se_v1("").intern(), g.k(d))
                        .putLong(H9036c7ab._se_v1("").intern(), a_3)
                        .putLong(H9036c7ab._se_v1("").intern(), b_3)
                        .putLong(H9036c7ab._se_v1("").intern(), c_3)
                        .putLong(H9036c7ab._se_v1("").intern(), g.j(d))
                        .putLong(H9036c7ab._se_v1("").intern(), g.i(d))
                        .putLong(H9036c7ab._se_v1("").intern(), g.h(d))
                        .putLong(H9036c7ab._se_v1("").intern(), g.g(d))
                        .putLong(H9036c7ab._se_v1("").intern(), g.f(d))
                        .putLong(H9036c7ab._se_v1("").intern(), g.e(d))
                        .apply();
            }
            com.tencent.beacon.base.util.c.a(H9036c7ab._se_v1("").intern() + g.c(d) + H9036c7ab._se_v1("").intern(),
                    H9036c7ab._se_v1("").intern(),
                    new Object[]{g.k(d), a_3, b_3, c_3});
        }
    }
}

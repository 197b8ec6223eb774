// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.winq;

public class Pragma {
    /** The pragma that the app configures on each handle. */
    public static final Pragma k0 = new Pragma("page_size");

    private final String mName;

    public Pragma(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

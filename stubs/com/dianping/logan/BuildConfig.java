/*
 * Stand-in for Logan's BuildConfig (Logan, the file log library, is not served): its one flag,
 * read by the public-IP fetchers to bypass the proxy in debug builds of the library.
 */
package com.dianping.logan;

public final class BuildConfig {
    public static final boolean a = false;

    private BuildConfig() {
    }
}

/*
 * Prints a line built from two fixed pieces around index plus one, so index 0 prints 1.
 */
package com.alneno.jimsdk.jetim.utils;

import apkmanager.stringen.v1.StringDecoder;

class CThreadPoolExecutor$3 implements Runnable {
    public int index;

    @Override
    public void run() {
        System.out.println(StringDecoder._se_v1("").intern() + (index + 1) + StringDecoder._se_v1("").intern());
    }
}

package com.alibaba.pdns.jni;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.log.Logger;

public final class a {

    static {
        try {
            System.loadLibrary(StringDecoder._se_v1("").intern());
        } catch (Throwable throwable) {
            if (Logger.IS_DEBUG) {
                throwable.printStackTrace();
            }
        }
    }

    public static int a() {
        try {
            return Jni.getNetworkStack();
        } catch (Throwable throwable) {
            if (Logger.IS_DEBUG) {
                throwable.printStackTrace();
            }
            return 0;
        }
    }

}
